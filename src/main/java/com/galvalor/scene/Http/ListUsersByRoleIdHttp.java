/*
 * Fetches the users with a given role id at a given level and hands the parsed list to onSucess.
 * Only roleId and level are posted, with no userId or token, yet a reply of 2 or 3 still clears
 * the stored session and opens LoginActivity. Code 0 is parsed into ListUsersByRoleIdModel. Other
 * codes call onFail and toast the server message.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.ListUsersByRoleIdModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户列表
 */
public class ListUsersByRoleIdHttp implements MyHttp {
    private Context mContext;
    private String roleId, level;

    /**
     * Both strings are posted exactly as given; mContext is used only on the session-expiry
     * branch.
     */
    public ListUsersByRoleIdHttp(Context mContext, String roleId, String level) {
        this.mContext = mContext;
        this.roleId = roleId;
        this.level = level;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.listUsersByRoleId())
                .addParams("roleId", roleId)
                .addParams("level", level)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures only notify onFail, with no toast.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stays 99 if the body cannot be parsed, which routes the reply to onFail
                        // with a null message.
                        int code = 99;
                        DLog.i("listusersByRoleId", "--->" + response);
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
                            ListUsersByRoleIdModel bean = new Gson().fromJson(response, ListUsersByRoleIdModel.class);
                            onSucess(bean);
                        } else if (code == 3 | code == 2) {
                            // The stored userId and token are set to null and LoginActivity is
                            // started; onFail is not called on this path.
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            ToastUtil.show("请重新登录");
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
     * Receives the model only for code 0, and does nothing unless overridden.
     */
    public void onSucess(ListUsersByRoleIdModel bean) {

    }
}
