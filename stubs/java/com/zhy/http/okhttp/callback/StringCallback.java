package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Replacement for okhttputils' StringCallback: the response body as text, errors, and upload
 * progress (0..1), all delivered on the main thread by OkHttpUtils.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);

    public void inProgress(float progress, long total, int id) {

    }
}
