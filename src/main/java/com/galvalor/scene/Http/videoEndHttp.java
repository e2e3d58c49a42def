/*
 * Posts userId, token and roomId to the videoEnd URL and acts only when the reply is not a
 * success. The callback reads the integer code, and 0 ends the work with no further call. Codes 2
 * or 3 set the saved userId and token to null and open LoginActivity. Any other code calls onFail
 * and shows the server message prefixed with VideoEnd. A network error calls onFail before a fixed
 * toast. The class offers no success hook, so onFail is its only override point.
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

public class videoEndHttp implements MyHttp {
    private Context mContext;
    private String userId, token, roomId;

    /**
     * Order is userId then token, the same as the other video requests but not screencapStartHttp.
     */
    public videoEndHttp(Context mContext, String userId, String token, String roomId) {
        this.mContext = mContext;
        this.userId = userId;
        this.token = token;
        this.roomId = roomId;
    }

    @Override
    public void execute() {
        DLog.i("canshu", "--->" + userId + "    " + roomId);
        OkHttpUtils.post().url(UrlCollection.videoEnd())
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
                        DLog.i("videoEnd", "--->" + response);
                        // 99 is the fallback for a reply whose code cannot be read, which then
                        // takes the onFail path with a null message.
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
                        if (code==0){
                            // success needs no handling
                        }else {
                            // For codes 2 and 3 onFail does not run; only the credential reset and
                            // the login screen follow.
                            if (code == 3 | code == 2) {
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext, "userId", null);
                                ConfigUtils.setString(mContext, "token", null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            } else {
                                onFail();
                                // The prefix is joined with no separator, e.g. a message x appears
                                // as VideoEndx, and a null message becomes VideoEndnull.
                                ToastUtil.show("VideoEnd"+message);
                            }
                        }

                    }
                });

    }

    @Override
    public void onFail() {

    }


}
