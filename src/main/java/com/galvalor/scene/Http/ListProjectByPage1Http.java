/*
 * Requests one page of projects filtered by project name and delivers the parsed page to
 * onSuccess. The no-argument execute is empty, so the request is sent only by the four-argument
 * overload, which posts its arguments directly. There is no session-expiry branch: any non-zero
 * code goes to onFail, with the server message shown as a toast.
 */
package com.galvalor.scene.Http;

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

public class ListProjectByPage1Http implements MyHttp {

    /**
     * Required by MyHttp but sends nothing; callers must use the overload that takes arguments.
     */
    @Override
    public void execute() {

    }

    public void execute(String userId, String token, String current, String projectName) {


        // current and projectName are posted as given, and no limit field is sent.
        OkHttpUtils.post()
                .url(UrlCollection.getListProjectByPage())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("current",current)
                .addParams("projectName",projectName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ListProjectByPage1Http.this.onFail();
                        DLog.i("fail", "--->11");
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An unparsable body keeps code 99, so it ends in onFail with a null toast
                        // message.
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
                            DLog.i("page111", "--->" + response);
                            ListProjectByPageModel bean = new Gson().fromJson(response, ListProjectByPageModel.class);
                            onSuccess(bean);
                        } else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    /**
     * Called only for code 0, with the Gson-parsed page, and does nothing unless overridden.
     */
    public void onSuccess(ListProjectByPageModel bean) {

    }

    @Override
    public void onFail() {

    }

}
