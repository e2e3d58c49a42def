/*
 * Shows the current upload queue and refreshes it five times a second. A Timer thread posts a
 * message every 200 ms to a Handler, which on the main thread tells the adapter to redraw and
 * switches between the list and the empty view ll_1 by how many upload requests UploadSingleton
 * holds. The timer starts in init and is cancelled in onDestroy.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.UploadDetailAdapter;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.UploadSingleton;

import java.util.Timer;
import java.util.TimerTask;

public class UploadDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private ListView mListView;
    private TextView tv_none;
    private UploadDetailAdapter uploadDetailAdapter;
    private Context mContext;
    private LinearLayout ll_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_detail;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        mListView = (ListView) findViewById(R.id.myListView);
        tv_none = (TextView)findViewById(R.id.tv_none);
        uploadDetailAdapter = new UploadDetailAdapter(mContext);
        ll_1 = (LinearLayout)findViewById(R.id.ll_1);
        mListView.setAdapter(uploadDetailAdapter);
        // First tick after 200 ms, then every 200 ms; timer and task are field initializers, so
        // they exist before init runs.
        timer.schedule(task, 200, 200);

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("正在上传").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * 定时刷新上传列表
     */
    Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread, so it only sends a message and leaves view updates to
     * mHandler, which is assigned during construction, before the first tick.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops scheduling further ticks once the activity is destroyed.
        timer.cancel();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uploadDetailAdapter.notifyDataSetChanged();
                    // Zero queued requests show ll_1 and hide the list; any other count shows the
                    // list.
                    if(UploadSingleton.getInstance().getUploadRequestModels().size()==0){
                        ll_1.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }else {
                        ll_1.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        }
    });
}
