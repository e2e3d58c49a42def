/*
 * Fetches the user positions for one project and passes the parsed list model to a hook that can
 * be overridden. projectId, userId and token are all given to the constructor and posted as form
 * fields. The raw reply is logged, and its JSON "code" decides the outcome. A code of 0 builds a
 * GetUsersPositionModel for onSucess. A code of 2 or 3 clears the stored userId and token and
 * opens LoginActivity. Other codes call onFail and toast the server message.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetUsersPositionModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户位置列表
 */
public class GetUsersPositionHttp implements MyHttp {
    private Context mContext;
    private String projectId;
    private String userId;
    private String token;

    /**
     * The session is taken from the caller, yet an expired-session reply still clears the copy
     * stored in ConfigUtils.
     */
    public GetUsersPositionHttp(Context mContext, String projectId, String userId, String token) {
        this.projectId = projectId;
        this.userId = userId;
        this.token = token;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getUsersPosition())
                .addParams("projectId", projectId)
                .addParams("userId", userId)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only calls onFail; no toast is shown.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("usersPosition", "--->" + response);
                        // If the body is not JSON, code stays 99, so onFail runs and the toast
                        // shows a null msg.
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
                            // Gson maps the whole body onto the model, not just one field of it.
                            GetUsersPositionModel getUsersPositionModel = new Gson().fromJson(response, GetUsersPositionModel.class);
                            onSucess(getUsersPositionModel);
                        } else if (code == 3 | code == 2) {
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
     * Gets the model only for code 0, and does nothing unless overridden.
     */
    public void onSucess(GetUsersPositionModel bean) {

    }
}
