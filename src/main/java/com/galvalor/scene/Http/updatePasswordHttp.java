/*
 * Submits a password change for the user whose userId and token are saved through ConfigUtils,
 * sending the old password, the new one and its confirmation. On a reply with code 0, Gson maps
 * the whole body into updatePasswordModel and passes it to onSucess. Codes 2 and 3 set the saved
 * credentials to null and open LoginActivity. Any other code, an unparsable body or a network
 * error calls onFail. onFail and onSucess are empty, so a subclass must override them to see the
 * result.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.updatePasswordModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class updatePasswordHttp implements MyHttp {
    /**
     * password is sent under the confirmPassword key; newPassword and oldPassword go under their
     * own names.
     */
    private String oldPassword, password,newPassword;
    private Context mContext;

    /**
     * Unlike the other requests here, no userId or token is passed in; both are read from
     * ConfigUtils when execute runs.
     */
    public updatePasswordHttp(Context mContext,String oldPassword, String password,String newPassword) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.newPassword=newPassword;
        this.mContext=mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.getUpdatePasswordsysuser())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("oldPassword", oldPassword)
                .addParams("confirmPassword", password)
                .addParams("newPassword", newPassword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response", "--->" + response);
                        // A body without a readable code keeps 99 and takes the onFail path with
                        // message still null.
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
                            DLog.i("response", "--->" + response);
                            // Gson parses the raw string a second time, so the model is filled
                            // from the full reply, not only from code.
                            updatePasswordModel bean = new Gson().fromJson(response, updatePasswordModel.class);
                            onSucess(bean);
                        } else {
                            if (code == 3 | code == 2) {
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext, "userId", null);
                                ConfigUtils.setString(mContext, "token", null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }
                        }

                    }
                });


    }

    @Override
    public void onFail() {

    }

    public void onSucess(updatePasswordModel bean){

    }
}
