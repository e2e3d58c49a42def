/*
 * Posts a safety-inspection confirmation for a project and turns the server's JSON reply into one
 * of three outcomes. The caller passes the user id and token directly, along with the project id,
 * a call id and a JSON string, and execute sends all of them as form parameters. The reply's code
 * selects the path: 0 calls onSucess, 2 or 3 clears the stored session and opens the login screen,
 * and any other value calls onFail, including a reply that cannot be parsed. Both hooks are empty
 * here, so a caller learns the outcome only by overriding them in a subclass.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全巡检确认
 */

public class GetSecurityConfirmationHttp implements MyHttp {
    private String useId;
    private String token;
    private String projectId;
    private String callId;
    private String strJson;
    private Context mContext;

    /**
     * Context comes first and is used only when the session has expired, to clear the stored
     * credentials and start the login screen.
     */
    public GetSecurityConfirmationHttp(Context mContext,String useId, String token, String projectId, String callId,String strJson) {
        this.mContext = mContext;
        this.useId = useId;
        this.token = token;
        this.projectId = projectId;// 项目id
        this.callId = callId;
        this.strJson = strJson;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getSecurityConfirmation())
                .addParams("userId", useId)
                .addParams("token", token)
                .addParams("projectId", projectId)
                .addParams("callId", callId)
                .addParams("strJson", strJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("confirmation","--->"+response);
                        // 99 is the fallback value: if parsing throws before code is set, code
                        // stays 99 and the reply is handled as a failure.
                        int code = 99;
                        String message = null;
                        try {
                            // getInt also reads a code sent as a string or a decimal; a missing or
                            // non-numeric one throws JSONException, which this catch handles.
                            code = new JSONObject(response).getInt("code");
                            // Unlike the sibling requests, message is read for every code. Because
                            // code is assigned first, a reply with code 0 but no message still
                            // counts as success, and message stays null.
                            message = new JSONObject(response).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            onSucess();
                            ToastUtil.show(message);
                        } else if (code == 3 | code == 2) {// 账号失效
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    public void onSucess() {

    }
}
