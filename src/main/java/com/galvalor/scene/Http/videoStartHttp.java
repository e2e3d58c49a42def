/*
 * Posts token, userId, roomId and projectId to the videoStart URL and reports back only on
 * failure. The callback reads the integer code, and 0 needs nothing more. Codes 2 or 3 set the
 * saved userId and token to null and start LoginActivity. Any other code calls onFail and shows
 * the server message. A network error calls onFail and then shows a fixed toast. onFail is empty
 * here and there is no success hook, so a subclass that overrides onFail is the only way to learn
 * of a failure.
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

public class videoStartHttp implements MyHttp {
    private Context mContext;
    private String userId, token, roomId, projectId;

    /**
     * Takes userId before token; projectId is the one field the other video requests do not send.
     */
    public videoStartHttp(Context mContext, String userId, String token, String roomId, String projectId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.roomId = roomId;
        this.projectId = projectId;
    }

    @Override
    public void execute() {
        OkHttpUtils.post().url(UrlCollection.videoStart())
                .addParams("token", token)
                .addParams("userId", userId)
                .addParams("roomId", roomId)
                .addParams("projectId", projectId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("videoStartHttp", "--->" + response);
                        int code=99;
                        // Stays null unless the code is nonzero and the reply carries a message
                        // key.
                        String message=null;
                        try {
                            // code may also come as a string or a decimal; anything unparsable
                            // keeps the 99 default and takes the failure branch.
                            code = new JSONObject(response).getInt("code");
                            if (code!=0){
                                message = new JSONObject(response).getString("message");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // success needs no handling
                        }else{
                            // For codes 2 and 3 onFail does not run; only the credential reset and
                            // the login screen follow.
                            if(code==3|code==2){
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext,"userId",null);
                                ConfigUtils.setString(mContext,"token",null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else{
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
}
