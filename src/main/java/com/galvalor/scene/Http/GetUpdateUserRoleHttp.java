/*
 * Posts a role id for the logged-in user to the update-role endpoint and hands the parsed reply to
 * hooks that a subclass can override. execute adds the userId and token saved in ConfigUtils, and
 * the callback branches on the JSON "code". A code of 0 becomes a GetUpdateUserRoleModel for
 * onSucess. A code of 2 or 3 wipes the saved session and opens LoginActivity. Other values call
 * onFail and toast the server message.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetUpdateUserRoleModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑用户身份
 */
public class GetUpdateUserRoleHttp implements MyHttp {
    private Context mContext;
    private String roleId;

    public GetUpdateUserRoleHttp(String roleId, Context mContext) {
        this.roleId = roleId;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        // Session values are read when the request is built, not in the constructor.
        OkHttpUtils.post()
                .url(UrlCollection.getUpdateUserRole())
                .addParams("roleId", roleId)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error reaches onFail without any body parsing, then shows a
                        // retry toast.
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Because the default is 99, a body that fails to parse ends in the onFail
                        // branch, where msg is null.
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
                            GetUpdateUserRoleModel bean = new Gson().fromJson(response, GetUpdateUserRoleModel.class);
                            onSucess(bean);
                        } else if (code == 3 | code == 2) {
                            ToastUtil.show("请重新登录");
                            // Both keys are set to null before LoginActivity starts, and onFail is
                            // not called on this path.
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

    public void onSucess(GetUpdateUserRoleModel bean) {

    }
}
