/*
 * Posts token, userId and callId to the screencapStart URL and hands the integer under data in a
 * successful reply to onSucess(int). The callback parses code first, and only when it is 0 does it
 * parse the body again for data. Codes 2 and 3 set the stored userId and token to null and open
 * LoginActivity, while every other code calls onFail and shows the server message. onFail and
 * onSucess are empty, so results reach a caller only through a subclass that overrides them.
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

public class screencapStartHttp implements MyHttp {
    private Context mContext;
    private String token, userId, callId;

    /**
     * Argument order is token then userId, the reverse of screencapEndHttp.
     */
    public screencapStartHttp(Context mContext, String token, String userId, String callId) {
        this.mContext = mContext;
        this.token = token;
        this.userId = userId;
        this.callId = callId;
    }

    @Override
    public void execute() {
        DLog.i("callId", "--->" + callId);
        OkHttpUtils.post().url(UrlCollection.screencapStart())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("callId", callId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("screencapStart", "--->" + response);
                        // Stays 99 when the body cannot be parsed, routing the reply to the onFail
                        // branch with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            // getInt also reads a code sent as a string or a decimal; one that
                            // cannot be read throws JSONException, handled below.
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            try {
                                // get returns the value as parsed, so the cast works only when
                                // data was read as an Integer, e.g. 42 but not "42" or 4.2; a
                                // missing data key throws JSONException, caught below, and then
                                // onSucess is not called.
                                int data = (Integer) new JSONObject(response).get("data");
                                onSucess(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // Codes 2 and 3 call neither onFail nor onSucess; only the credential
                            // reset and the login screen follow.
                            if (code == 3 | code == 2) {
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext, "userId", null);
                                ConfigUtils.setString(mContext, "token", null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                onFail();
                                ToastUtil.show(message);
                            }

                        }

                    }
                });
    }

    @Override
    public void onFail() {

    }

    public void onSucess(int data) {
    }
}
