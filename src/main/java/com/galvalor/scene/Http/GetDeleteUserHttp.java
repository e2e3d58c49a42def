/*
 * Posts only the stored userId and token to the delete-user endpoint, with no other argument. The
 * reply's code drives the result: 0 goes to onSucess with a GetDeleteUserModel, 2 or 3 forces a
 * re-login, and anything else goes to onFail plus a toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetDeleteUserModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取删除用户
 */

public class GetDeleteUserHttp implements MyHttp {

    /**
     * Needed both to read the stored credentials and to start LoginActivity when the code is 2 or
     * 3.
     */
    private Context mContext;

    public GetDeleteUserHttp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getDeleteUser())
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
                        // The initial 99 is what a non-JSON or code-less body leaves behind, and
                        // it routes the reply to onFail.
                        int code = 99;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetDeleteUserModel bean = new Gson().fromJson(response, GetDeleteUserModel.class);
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

    @Override
    public void onFail() {

    }
    /**
     * Empty success hook; it receives the Gson-parsed model only when code is 0.
     */
    public void onSucess(GetDeleteUserModel bean) {

    }
}
