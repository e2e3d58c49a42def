/*
 * Requests a page of projects with a fixed limit of "20" and sorts the reply into three hooks that
 * can be overridden. Only the three-argument execute sends anything, and its userId, token and
 * page number go straight into the form. Code 0 is parsed into ListProjectByPageModel for
 * onSuccess. Codes 2 and 3 call onSucess1 without touching the stored session. Other codes call
 * onFail and toast the server message.
 */
package com.galvalor.scene.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.ListProjectByPageModel;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ListProjectByPageHttp implements MyHttp {
    private Context context;
    private String current;
    private String projectName =null;

    @Override
    public void execute() {

    }

    /**
     * The current parameter hides the field of the same name, so both the request and the error
     * log inside the callback use the argument.
     */
    public void execute(String userId, String token, String current) {
        DLog.i("current", "--->" + userId);
        OkHttpUtils.post()
                .url(UrlCollection.getListProjectByPage())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("current", current)
                .addParams("limit", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ListProjectByPageHttp.this.onFail();
                        DLog.i("shibaile", "--->"+current);
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("sucess", "--->"+response);
                        // An unparsable body leaves code at 99 and reaches onFail with msg null.
                        int code = 99;
                        String msg = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                msg = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            ListProjectByPageModel bean = new Gson().fromJson(response, ListProjectByPageModel.class);
                            onSuccess(bean);
                        } else if (code == 3 | code == 2) {
                            // Session expiry is reported through this hook rather than by opening
                            // LoginActivity, so the overriding code decides how to react.
                            onSucess1();
                        } else {
                            ListProjectByPageHttp.this.onFail();
                           ToastUtil.show(msg);
                        }
                    }
                });
    }

    public void onSuccess(ListProjectByPageModel bean) {

    }

    /**
     * Reached only for codes 2 and 3, and does nothing unless overridden.
     */
    public void onSucess1() {

    }

    @Override
    public void onFail() {

    }
}
