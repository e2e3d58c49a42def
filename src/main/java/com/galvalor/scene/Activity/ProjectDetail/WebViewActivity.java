/*
 * Shows a web page in a window without a title bar, loading the URL from the "url" intent extra.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;

import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;

public class WebViewActivity extends AppCompatActivity {
    private Context mContext;
    private WebView mWebView;
    private boolean fullscreen = false;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web_view);
        mContext = this;
        mWebView = (WebView)findViewById(R.id.mWebView);
        url = getIntent().getStringExtra("url");
        DLog.i("URL","--->"+url);
        // The page loads with the WebView's default settings, as none are changed here.
        mWebView.loadUrl(url);
    }
}
