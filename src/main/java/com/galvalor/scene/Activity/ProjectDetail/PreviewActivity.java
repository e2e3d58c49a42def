/*
 * Shows the page at the "url" string extra in a WebView under a title bar with a back arrow. init
 * reads the extra and finds the views; initAfterSetContentView then builds the title bar and loads
 * the url.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.TitleBuilder;

public class PreviewActivity extends BaseActivity {
    private WebView mWebView;
    private String url;
    private TitleBuilder titleBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mWebView = (WebView) findViewById(R.id.WebView);
        url = this.getIntent().getStringExtra("url");

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("图片预览").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener(){//左边按钮
            @Override
            public void onClick(View v){
                finish();
            }
        });
        // url was read in init, so it is already set when it is loaded here, after the title bar
        // is built.
        mWebView.loadUrl(url);


    }
}
