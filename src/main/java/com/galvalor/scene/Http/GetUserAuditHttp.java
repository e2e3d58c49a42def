/*
 * Submits an audit result string for the current user and dispatches the server's answer. execute
 * posts userId and token from ConfigUtils, plus result. A reply with code 0 is parsed with Gson
 * into GetUserAuditModel and passed to onSucess. Codes 2 and 3 clear the saved userId and token
 * and launch LoginActivity. Any other code calls onFail and toasts the "message" field. onFail and
 * onSucess are empty here.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetUserAuditModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交用户审核结果
 */
public class GetUserAuditHttp implements MyHttp {
    private Context mContext;
    private String result;

    /**
     * result is sent unchanged as the "result" form parameter.
     */
    public GetUserAuditHttp(Context mContext, String result) {
        this.mContext = mContext;
        this.result = result;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getUserAudit())
                .addParams("userId",ConfigUtils.getString(mContext,"userId"))
                .addParams("token",ConfigUtils.getString(mContext,"token"))
                .addParams("result",result)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onFail runs before the toast, so an overriding hook sees the failure
                        // first.
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 is the fallback when parsing throws: a plain-text body, for example,
                        // leaves code at 99 and msg null, so onFail runs and the toast is given
                        // null.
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
                            GetUserAuditModel bean = new Gson().fromJson(response, GetUserAuditModel.class);
                            onSucess(bean);
                        } else if (code == 3 | code == 2) {
                            // onFail is not called for codes 2 and 3; the session is dropped and
                            // LoginActivity is started from mContext.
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

    public void onSucess(GetUserAuditModel bean) {

    }
}
