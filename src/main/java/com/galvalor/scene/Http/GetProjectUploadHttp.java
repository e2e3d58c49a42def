/*
 * Uploads one local file for a project as a multipart post carrying pId, userId and token. It
 * reports progress and outcome through overridable hooks. While the upload runs, the library's
 * progress callback is forwarded straight to onProgress. When the upload finishes, the reply's
 * "code" field picks one path: onSucess, a forced re-login for codes 2 and 3, or onFail with the
 * server message. The response body is never parsed into a model, so success carries no data.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProjectUploadHttp implements MyHttp {
    private String pId;
    private Context mContext;
    /**
     * url is a local file path that is wrapped in a File. name is the file name sent with the
     * "file" part.
     */
    private String url, name;


    /**
     * pId comes before the Context here, unlike the other requests in this package.
     */
    public GetProjectUploadHttp(String pId, Context mContext, String url, String name) {
        this.pId = pId;
        this.mContext = mContext;
        this.url = url;
        this.name = name;
    }

    @Override
    public void execute() {
        DLog.i("detail", "--->" + pId + "  " + url + "  " + ConfigUtils.getString(mContext, "userId"));

        // The File is built from url with no existence check in this class.
        OkHttpUtils
                .post()
                .url(UrlCollection.GetProjectUpload())
                .addParams("pId", pId)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addFile("file", name, new File(url))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DLog.i("FAIL", "--->" + e);
                        onFail();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        onProgress(progress);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("ProjectUpload", "--->" + response);
                        // 99 stays the code when the body is not JSON or has no integer "code",
                        // sending it to onFail with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // onSucess takes no arguments because this reply is only checked for
                            // its code.
                            onSucess();
                        } else if (code == 3 | code == 2) {
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    public void onSucess() {

    }

    /**
     * Called for every progress update; empty unless overridden.
     */
    public void onProgress(float progress) {

    }

}
