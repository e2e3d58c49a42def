/*
 * Sends a new real name for the logged-in user to the update-user endpoint and passes the outcome
 * to hooks that can be overridden. execute posts trueName along with the userId and token kept in
 * ConfigUtils. The callback then reads the JSON "code". A code of 0 is parsed into
 * GetUpdateUserModel and passed to onSucess. A code of 2 or 3 clears the stored session and opens
 * LoginActivity. Any other code calls onFail and toasts the server message.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetUpdateUserModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户信息
 */
public class GetUpdateUserHttp implements MyHttp {
    private Context mContext;
    private String trueName;

    public GetUpdateUserHttp(String trueName, Context mContext) {
        this.trueName = trueName;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        // userId and token are read from ConfigUtils when execute runs, so the session current at
        // that moment is sent.
        OkHttpUtils.post()
                .url(UrlCollection.getUpdateUser())
                .addParams("trueName", trueName)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // If the body is not JSON or has no integer "code", 99 is kept and the
                        // last branch runs with msg still null.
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
                            GetUpdateUserModel bean = new Gson().fromJson(response, GetUpdateUserModel.class);
                            onSucess(bean);
                        } else if (code == 3 | code == 2) {
                            // Codes 2 and 3 do not call onFail; the stored session is cleared and
                            // LoginActivity is started instead.
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    /**
     * Receives the parsed model only for code 0, and does nothing unless overridden.
     */
    public void onSucess(GetUpdateUserModel bean) {

    }
}
