/*
 * Reports a user's longitude and latitude to the position endpoint. userId and token are passed to
 * the constructor instead of being read from ConfigUtils, so all five values are fixed at
 * construction. A reply with code 0 calls the no-argument onSucess. Code 2 or 3 clears the stored
 * session and opens LoginActivity. Other codes, and network errors, call onFail without a toast.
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

public class GetUserPositionHttp implements MyHttp {
    private Context mContext;
    private String userId, lng, lat, token;

    /**
     * lng and lat are strings and are posted as given, with no range or format check.
     */
    public GetUserPositionHttp(Context mContext, String userId, String lng, String lat, String token) {
        this.userId = userId;
        this.lng = lng;
        this.lat = lat;
        this.token = token;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        DLog.i("userIDDDD", "--->" + userId);
        OkHttpUtils.post()
                .url(UrlCollection.getUserPosition())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("lng", lng)
                .addParams("lat", lat)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No toast is shown on a transport failure; only the onFail hook is told.
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response2121", "--->" + response);
                        // A body that cannot be parsed keeps code 99 and falls through to onFail;
                        // the message read for non-zero codes is not shown.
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
                            // No model is built, so success carries no data to the hook.
                            onSucess();
                        } else if (code == 3 | code == 2) {
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            onFail();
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
