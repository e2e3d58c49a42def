/*
 * Shows an incoming video call screen with accept and decline buttons: accepting opens
 * LiveActivity and closes this screen, while declining just closes it.
 */
package com.galvalor.scene.Activity.ProjectDetail.location;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.R;
import com.galvalor.scene.TIMILivw.views.LiveActivity;

public class ReceiveVideoCallActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_receive;
    private Button btn_unreceive;
    private ImageView iv_head;
    private TextView tv_name;
    private Button btn_cancle;
    private TextView tv_invite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_video_call;
    }

    /**
     * These lookups return null unless the layout from getLayoutId is already set when init runs.
     */
    @Override
    protected void init() {
        super.init();
        btn_receive = (Button) findViewById(R.id.btn_receive);
        btn_unreceive = (Button) findViewById(R.id.btn_unReceive);
        iv_head = (ImageView)findViewById(R.id.iv_head);
        tv_name = (TextView)findViewById(R.id.tv_name);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        tv_invite = (TextView)findViewById(R.id.tv_invite) ;
    }

    @Override
    protected void initAfterSetContentView() {
        // Listeners are attached here, so init must already have filled the button fields; only
        // the accept and decline buttons get a listener.
        super.initAfterSetContentView();
        btn_unreceive.setOnClickListener(this);
        btn_receive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through to the default branch and does nothing.
        switch (v.getId()){
            case R.id.btn_receive:
                startActivity(LiveActivity.class);
                // Finishing after LiveActivity starts removes this screen, so going back from the
                // call does not return to the accept prompt.
                finish();
                break;
            case R.id.btn_unReceive:
                finish();
                break;
            default:
                break;
        }
    }
}
