/*
 * Requests the security confirmation record using a userId and token supplied by the caller, not
 * the ones saved in ConfigUtils, and reports the JSON reply by its code. Code 0 is mapped with
 * Gson to GetSecurityConfirmationEchoModel and handed to onSucess. Codes 2 and 3 clear the saved
 * userId and token and open LoginActivity, and any other outcome calls onFail.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.TIMILivw.model.GetSecurityConfirmationEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSecurityConfirmationEchoHttp implements MyHttp{
    private String userId,token;
    private Context mContext;

    /**
     * userId and token are stored as passed and sent unchanged; this class never reads the login
     * saved in ConfigUtils.
     */
    public GetSecurityConfirmationEchoHttp(Context mContext,String userId,String token){
        this.userId=userId;
        this.token=token;
        this.mContext=mContext;

    }
    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getSecurityConfirmationEcho())
                .addParams("userId",userId)
                .addParams("token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                       onFail();
                      ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("security","--->"+response);
                        // A reply that is not JSON or has no integer code keeps 99 and reaches
                        // onFail with message null.
                        int code=99;
                        String message = null;
                        try {
                            code= new JSONObject(response).getInt("code");
                            if(code!=0){
                                // If message is missing, code keeps the value already read; for
                                // example {"code":6} gives onFail with message null.
                                message= new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            DLog.i("response","--->"+response);
                            GetSecurityConfirmationEchoModel bean=new Gson().fromJson(response, GetSecurityConfirmationEchoModel.class);
                            onSucess(bean);
                        } else if (code == 3 | code == 2) {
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

    /**
     * Empty hooks; overriding them is how a caller gets the model or learns of a failure.
     */
    public void onSucess(GetSecurityConfirmationEchoModel bean){}
    public void onFail(){}
}
