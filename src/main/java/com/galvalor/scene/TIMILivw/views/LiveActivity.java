/*
 * Runs one video call screen. init reads the user, token, room, call and project from stored
 * config, and initAfterSetContentView uses those values, so init must run first. On setup the
 * screen tells the server the call has started, posts a heartbeat every 10 seconds, and loads the
 * safety options, building one answer entry per option. The record button toggles screen recording
 * and keeps the server's log id in csLogId and in config. Hang-up stops the heartbeat, ends any
 * recording, sends the end-of-call request and closes the screen.
 */
package com.galvalor.scene.TIMILivw.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Activity.ProjectDetail.UploadActivity;
import com.galvalor.scene.Adapter.SecurityAdapter;
import com.galvalor.scene.Http.GetSecurityConfirmationEchoHttp;
import com.galvalor.scene.Http.GetSecurityConfirmationHttp;
import com.galvalor.scene.Http.GetSendAMessageHttp;
import com.galvalor.scene.Http.screencapEndHttp;
import com.galvalor.scene.Http.screencapStartHttp;
import com.galvalor.scene.Http.videoEndHttp;
import com.galvalor.scene.Http.videoHeartBeatHttp;
import com.galvalor.scene.Http.videoStartHttp;
import com.galvalor.scene.Model.SecurityConfirmationModel;
import com.galvalor.scene.Model.SecurityConfirmationsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.TIMILivw.model.CurLiveInfo;
import com.galvalor.scene.TIMILivw.model.GetSecurityConfirmationEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.WrapContentListView;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 视频通话：开始、心跳、挂断；录屏；安全确认；给被呼叫人留言；上传通话文件
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener {
    /** 心跳间隔 */
    private static final int HEART_BEAT = 10000;
    private TitleBuilder titleBuilder;
    private TextView tv_room;
    private TextView tv_host;
    private Button btn_record, btn_message, btn_upload, btn_safety, btn_hangup;
    private WrapContentListView mListView;
    private Context mContext;
    /**
     * csLogId is null while no recording runs; during a recording it holds the server's log id as
     * text, and onClick picks start or stop from this field.
     */
    private String userId, token, roomId, callId, projectId, csLogId;
    /**
     * Its list stays null until the options arrive, and the safety button checks for that before
     * sending.
     */
    private SecurityConfirmationsModel securityConfirmationsModel = new SecurityConfirmationsModel();
    private Handler handler = new Handler();
    /**
     * Each run sends one beat and then re-posts itself, so a single post gives a beat every 10,000
     * ms; the first beat comes 10 s after start. The beats continue until removeCallbacks runs.
     */
    private Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            new videoHeartBeatHttp(mContext, userId, token, roomId).execute();
            handler.postDelayed(this, HEART_BEAT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        tv_room = findViewById(R.id.tv_room);
        tv_host = findViewById(R.id.tv_host);
        btn_record = findViewById(R.id.btn_record);
        btn_message = findViewById(R.id.btn_message);
        btn_upload = findViewById(R.id.btn_upload);
        btn_safety = findViewById(R.id.btn_safety);
        btn_hangup = findViewById(R.id.btn_hangup);
        mListView = findViewById(R.id.mListView);
        userId = ConfigUtils.getString(mContext, "userId");
        token = ConfigUtils.getString(mContext, "token");
        roomId = ConfigUtils.getString(mContext, "roomId");
        callId = ConfigUtils.getString(mContext, "callId");
        // 被呼叫方的项目来自推送，发起方的项目是当前打开的项目
        boolean join = ConfigUtils.getString(mContext, "roomState").equals("join");
        projectId = join ? CurLiveInfo.getProjectId() : ConfigUtils.getString(mContext, "projectId");
        // Writing the chosen id back means CurLiveInfo holds this call's project on both sides.
        CurLiveInfo.setProjectId(projectId);
        btn_message.setVisibility(join ? View.GONE : View.VISIBLE);
        // The calling side instead shows the "location" extra from the starting Intent.
        tv_host.setText(join ? CurLiveInfo.getHostName() + "：" + CurLiveInfo.getTitle() : getIntent().getStringExtra("location"));
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("视频通话").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow hangs up, so leaving this way also sends the end-of-call
                        // request.
                        hangUp();
                    }
                });
        tv_room.setText("房间号：" + roomId);
        btn_record.setOnClickListener(this);
        btn_message.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        btn_safety.setOnClickListener(this);
        btn_hangup.setOnClickListener(this);
        new videoStartHttp(mContext, userId, token, roomId, projectId).execute();
        handler.postDelayed(heartBeat, HEART_BEAT);
        new GetSecurityConfirmationEchoHttp(mContext, userId, token) {
            @Override
            public void onSucess(GetSecurityConfirmationEchoModel bean) {
                super.onSucess(bean);
                ArrayList<SecurityConfirmationModel> models = new ArrayList<>();
                // Only the option id is set. Entries line up by index with bean.getData(), and
                // both are given to SecurityAdapter.
                for (int i = 0; i < bean.getData().size(); i++) {
                    SecurityConfirmationModel model = new SecurityConfirmationModel();
                    model.setOptionId("" + bean.getData().get(i).getId());
                    models.add(model);
                }
                securityConfirmationsModel.setSecurityConfirmationModels(models);
                mListView.setAdapter(new SecurityAdapter(mContext, bean, securityConfirmationsModel));
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                if (csLogId == null) {
                    new screencapStartHttp(mContext, token, userId, callId) {
                        @Override
                        public void onSucess(int data) {
                            super.onSucess(data);
                            // The int log id is turned into text, so csLogId is no longer null and
                            // the next tap ends the recording.
                            csLogId = "" + data;
                            ConfigUtils.setString(mContext, "csLogId", csLogId);
                            btn_record.setText("结束录屏");
                        }
                    }.execute();
                } else {
                    endScreencap();
                }
                break;
            case R.id.btn_message:
                // The recipient is read from config at click time, not kept from init.
                new GetSendAMessageHttp(mContext, ConfigUtils.getString(mContext, "toUserId"), projectId).execute();
                break;
            case R.id.btn_upload:
                ConfigUtils.setString(mContext, "uploadModel", "2");
                startActivity(UploadActivity.class);
                break;
            case R.id.btn_safety:
                // A tap before the options have loaded sends nothing.
                if (securityConfirmationsModel.getSecurityConfirmationModels() != null) {
                    new GetSecurityConfirmationHttp(mContext, userId, token, projectId, callId,
                            new Gson().toJson(securityConfirmationsModel.getSecurityConfirmationModels())).execute();
                }
                break;
            case R.id.btn_hangup:
                hangUp();
                break;
            default:
                break;
        }
    }

    private void endScreencap() {
        // The request takes the current id, so it must be sent before the id is cleared; the null
        // value removes the config key.
        new screencapEndHttp(mContext, userId, token, csLogId).execute();
        csLogId = null;
        ConfigUtils.setString(mContext, "csLogId", null);
        btn_record.setText("开始录屏");
    }

    private void hangUp() {
        // The heartbeat is stopped first so no beat follows the end request; a running recording
        // is ended before the call.
        handler.removeCallbacks(heartBeat);
        if (csLogId != null) {
            endScreencap();
        }
        new videoEndHttp(mContext, userId, token, roomId).execute();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers a screen that closes without hangUp; removing callbacks that were already
        // removed does nothing.
        handler.removeCallbacks(heartBeat);
    }
}
