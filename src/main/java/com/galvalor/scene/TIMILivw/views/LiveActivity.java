package com.galvalor.scene.TIMILivw.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.TitleBuilder;

/**
 * 视频通话
 */
public class LiveActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private TextView tv_room;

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
        titleBuilder = new TitleBuilder(this);
        tv_room = findViewById(R.id.tv_room);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("视频通话").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_room.setText("房间号：" + ConfigUtils.getString(this, "roomId"));
    }
}
