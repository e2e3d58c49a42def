/*
 * Posts userId, token and roomId to the videoHeartBeat URL and reacts only when the reply is not a
 * success. Code 0 is ignored, while 2 or 3 sets the stored credentials to null and opens
 * LoginActivity. Any other code, an unparsable reply included, calls onFail and shows the server
 * message. A network failure calls onFail and shows a fixed toast. Each execute sends exactly one
 * request, so any repetition has to come from whoever calls execute.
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

public class videoHeartBeatHttp implements MyHttp {
    private Context mContext;
    private String userId, token, roomId;

    /**
     * Takes userId before token, matching videoEndHttp's constructor.
     */
    public videoHeartBeatHttp(Context mContext, String userId, String token, String roomId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.roomId = roomId;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.videoHeartBeat())
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("roomId", roomId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("videoHeart", "--->" + response);
                        // Default 99 keeps an unreadable reply out of the success branch and sends
                        // it to onFail with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            // success needs no handling
                        } else {
                            // On codes 2 and 3 onFail does not run; the stored userId and token
                            // are set to null before the login screen starts.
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

    public void onSucess(){};
}
