/*
 * Posts token, userId and csLogId to the screencapEnd URL and turns the JSON reply into one of
 * three outcomes. execute returns at once, and the anonymous StringCallback later reads the
 * integer code. A code of 0 leads to onSucess, and 2 or 3 sets the saved userId and token to null
 * and opens LoginActivity. Any other value leads to onFail plus a toast of the server's message.
 * onFail and onSucess are empty here, so a caller sees results only by overriding them in a
 * subclass.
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
 * Tells the server that the screen capture session identified by csLogId has ended. Success calls
 * onSucess; failures appear as toasts or as a redirect to login.
 */
public class screencapEndHttp implements MyHttp {
    private Context mContext;
    private String token,userId,csLogId;

    /**
     * Takes userId before token, unlike screencapStartHttp, which takes token first; all are
     * strings, so a swap compiles but sends each value under the other's key.
     */
    public screencapEndHttp(Context mContext,String userId,String token,String csLogId) {
        this.mContext=mContext;
        this.userId=userId;
        this.token=token;
        this.csLogId=csLogId;
    }

    @Override
    public void execute() {
        DLog.d("token","--->"+userId+"  "+csLogId);
        OkHttpUtils.post().url(UrlCollection.screencapEnd())
                .addParams("token",token)
                .addParams("userId",userId)
                .addParams("csLogId",csLogId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error shows a toast and calls onFail.
                        ToastUtil.show("网络异常请稍后重试");
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("screencapEnd","--->"+response);
                        // 99 is the fallback: if the body is not JSON or lacks code, code stays 99
                        // and message stays null, and the reply lands in the onFail branch.
                        int code=99;
                        String message=null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code!=0){
                                // The message is read only for nonzero codes, so a success reply
                                // needs no message key.
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code!=0){
                            // On codes 2 and 3 neither onFail nor onSucess runs; the stored userId
                            // and token are set to null before the login screen starts.
                            if (code==3|code==2){
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext,"userId",null);
                                ConfigUtils.setString(mContext,"token",null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else{
                                onFail();
                                ToastUtil.show(message);
                            }

                        }else{
                            onSucess();
                        }



                    }
                });

    }

    @Override
    public void onFail() {

    }

    public void onSucess(){};
}
