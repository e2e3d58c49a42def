/*
 * Asks the server to delete the role with the given id, sending the stored userId and token, and
 * dispatches on the reply's code. A zero code yields a GetDeleteRoleModel for onSucess. Codes 2
 * and 3 end the session and open LoginActivity. Other codes and transport errors reach onFail with
 * a toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetDeleteRoleModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统管理/角色管理/删除角色接口
 */

public class GetDeleteRoleHttp implements MyHttp {
    private String roleId;
    private Context mContext;

    /**
     * Takes roleId first and Context second, the reverse of the Context-first constructors beside
     * it.
     */
    public GetDeleteRoleHttp(String roleId, Context mContext) {
        this.roleId = roleId;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getDeleteRole())
                .addParams("roleId", roleId)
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
                        String message = null;
                        // Any response without a parsable integer code keeps 99 and is treated as
                        // a generic failure.
                        int code = 99;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Example: a body with code 0 skips the message lookup, is mapped by Gson
                        // onto GetDeleteRoleModel and delivered to onSucess; no toast is shown for
                        // success.
                        if (code == 0) {
                            GetDeleteRoleModel bean = new Gson().fromJson(response, GetDeleteRoleModel.class);
                            onSucess(bean);

                        } else if (code == 2 | code == 3) {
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
     * Empty by default; runs on network errors and on codes other than 0, 2 and 3.
     */
    @Override
    public void onFail() {

    }

    /*
        成功后回调的方法
     */
    public void onSucess(GetDeleteRoleModel bean) {

    }
}
