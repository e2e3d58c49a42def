/*
 * Posts role id, true name and status filters plus the stored userId and token to the account-list
 * echo endpoint, then picks a path from the reply's code. Code 0 parses a GetAccountListEchoModel
 * for onSucess. Code 2 or 3 erases the stored credentials and launches LoginActivity. Anything
 * else calls onFail and toasts the server message. Both hooks are empty until a subclass overrides
 * them.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetAccountListEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统管理/用户管理/下载用户回显接口
 */

public class GetAccountListEchoHttp implements MyHttp {
    private String roleId;
    private String trueName;
    private String status;
    private Context mContext;
    private String userId;


    /**
     * The three filters are stored as given and sent unchanged, with no check here for null or
     * empty values.
     */
    public GetAccountListEchoHttp(Context mContext, String roleId, String trueName, String status) {
        this.roleId = roleId;
        this.trueName = trueName;
        this.status = status;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getAccountListEcho())
                .addParams("roleId", roleId)
                .addParams("trueName", trueName)
                .addParams("status", status)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .build()
                .execute(new StringCallback() {
                    // A toast here, and onFail, as for nonzero codes other than 2 and 3.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("网络异常请稍后重试");
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String message = null;
                        // Fallback code: a body that fails JSON parsing keeps 99 and goes to the
                        // generic failure branch.
                        int code = 99;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                // message is fetched only for nonzero codes. If that field is
                                // missing, the exception is swallowed, message stays null, and
                                // code keeps the value already read.
                                message = new JSONObject(response).getString("message");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetAccountListEchoModel bean = new Gson().fromJson(response, GetAccountListEchoModel.class);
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

    /*
        成功后回调的方法
     */
    public void onSucess(GetAccountListEchoModel bean) {

    }
}
