/*
 * Logs a user in by posting the user name, the password and the push client id. When the reply
 * code is 0, the parsed LoginModel is passed to onSucess. Any other code, including a missing one,
 * calls onFail and toasts the server message. There is no special branch for codes 2 or 3.
 */
package com.galvalor.scene.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.LoginModel;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回数据
 */
public class LoginHttp implements MyHttp {
    private String clientId;
    private Context mContext;
    private String userName, password;
    Gson gson;

    public LoginHttp(Context mContext, String userName, String password) {
        this.userName = userName;
        this.password = password;
        this.mContext = mContext;
    }

    @Override
    public void execute() {

        // The client id is fetched from PushManager on each execute, so the value current at login
        // time is sent with the credentials.
        clientId = PushManager.getInstance().getClientid(mContext);
        OkHttpUtils.post()
                .url(UrlCollection.getLogin())
                .addParams("userName", userName)
                .addParams("password", password)
                .addParams("clientId", clientId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors call onFail, log the exception and show a retry toast.
                        onFail();
                        DLog.i("FAIL", "--->" + e);
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("sss", "--->" + response);
                        int code = 99;
                        String msg = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            // message is read for every code. If a success reply lacks it, the
                            // exception is thrown after code is already set, so code stays 0 and
                            // the success path still runs.
                            msg = new JSONObject(response).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            LoginModel bean = new Gson().fromJson(response, LoginModel.class);

                            onSucess(bean);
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
     * Receives the Gson-parsed login reply, and does nothing unless overridden.
     */
    public void onSucess(LoginModel bean) {

    }

}
