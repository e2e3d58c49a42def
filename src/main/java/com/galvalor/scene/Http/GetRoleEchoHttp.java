/*
 * Requests the record for the roleId given at construction, posting it with the userId and token
 * saved in ConfigUtils. The reply is sorted by its JSON code inside the library callback. Only a
 * code-0 reply yields a GetRoleEchoModel; a session-expiry code logs the user out and opens
 * LoginActivity.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRoleEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoleEchoHttp implements MyHttp {

    private String roleId;
    private Context mContext;

    /**
     * roleId is stored without checks and sent as the roleId form field when execute() runs.
     */
    public GetRoleEchoHttp(String roleId,Context mContext){
        this.roleId=roleId;
        this.mContext=mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getRoleEcho())
                .addParams("roleId",roleId)
                .addParams("userId", ConfigUtils.getString(mContext,"userId"))
                .addParams("token",ConfigUtils.getString(mContext,"token"))
                .build()
                .execute(new StringCallback() {
                    // A network error shows a toast and calls onFail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                       ToastUtil.show("网络异常请稍后重试");
                       onFail();
                    }

                    // Only code 0 is parsed into GetRoleEchoModel and passed to onSucess. Codes 2
                    // and 3 end the session, and any other reply calls onFail with its message.
                    @Override
                    public void onResponse(String response, int id) {
                        // 99 stays when the reply is not JSON or lacks an integer code. It matches
                        // no special case and so reaches onFail with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                // A missing message key throws after code is set; for example
                                // {"code":4} keeps code 4 with message null.
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetRoleEchoModel bean = new Gson().fromJson(response, GetRoleEchoModel.class);
                            onSucess(bean);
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
    /**
     * Empty hook; override it to receive the parsed model.
     */
    public void onSucess(GetRoleEchoModel bean){

    }
    public void onFail(){

    }
}
