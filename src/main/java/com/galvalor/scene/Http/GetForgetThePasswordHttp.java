/*
 * Posts iCode, tel, password and passwordConfirm to the forget-password endpoint without any
 * stored userId or token. The reply's code then selects the outcome. For 0, onSucess receives a
 * parsed GetForgetThePasswordModel. For 2 or 3, the stored credentials are cleared and
 * LoginActivity is opened. For anything else, onFail runs and the server message is toasted.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetForgetThePasswordModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取忘记密码接口
 */

public class GetForgetThePasswordHttp implements MyHttp {
    private String iCode;
    private String tel;
    private String password;
    private String passwordConfirm;
    private Context mContext;


    /**
     * Context is used only in the code 2/3 branch, because the request itself reads nothing from
     * ConfigUtils.
     */
    public GetForgetThePasswordHttp(Context mContext, String iCode, String tel, String password, String passwordConfirm) {
        this.iCode = iCode;
        this.tel = tel;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        // password and passwordConfirm go out as separate fields; whether they match is not
        // checked here.
        OkHttpUtils.post()
                .url(UrlCollection.getForgetThePassword())
                .addParams("iCode", iCode)
                .addParams("tel", tel)
                .addParams("password", password)
                .addParams("passwordConfirm", passwordConfirm)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A toast, and onFail.
                        ToastUtil.show("网络异常请稍后重试");
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String message = null;
                        // Stays 99 if the body can't be parsed, sending control to onFail with a
                        // null message.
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
                            // The raw response is logged only on the success path.
                            DLog.i("respone", "--->" + response);
                            GetForgetThePasswordModel bean = new Gson().fromJson(response, GetForgetThePasswordModel.class);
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
    public void onSucess(GetForgetThePasswordModel bean) {

    }
}
