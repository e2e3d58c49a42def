/*
 * Shows one image full screen, with no title bar or status bar, loaded by Glide from the "url"
 * string extra of the starting intent; tapping the back image closes the activity. onCreate sets
 * the window features, then the layout, then calls initView, which reads the extra, finds both
 * image views and binds the image and the back click.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;

public class BigImageViewActivity extends Activity {
    private ImageView iv_back;
    private ImageView iv_picture;
    private Context mContext;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // requestWindowFeature only works before setContentView, which is why the window setup
        // comes first here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        setContentView(R.layout.activity_big_image_view);
        initView();
    }

    /** 初始化控件 */
    public void initView() {
        url = this.getIntent().getStringExtra("url");
        DLog.i("url", "--->" + url);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        Glide.with(mContext).load(url).into(iv_picture);
        iv_back.setOnClickListener(new View.OnClickListener(){//左边按钮
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
