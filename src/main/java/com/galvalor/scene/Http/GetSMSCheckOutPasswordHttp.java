/*
 * Posts a single search value to UrlCollection.getSMSCheckOutPassword() and reports the parsed
 * reply through hooks. Code 0 yields a GetSMSCheckOutPasswordModel for onSucess, and codes 2 and 3
 * clear any saved login and open LoginActivity. Other codes, unreadable replies and network errors
 * call onFail.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetSMSCheckOutPasswordModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSMSCheckOutPasswordHttp implements MyHttp {
    private String search;
    private Context mContext;

    public GetSMSCheckOutPasswordHttp(Context mContext,String search){
        this.search=search;
        this.mContext=mContext;
    }

    @Override
    public void execute() {
        DLog.i("phone","--->"+search);
        // This request sends no userId or token; only search is posted.
        OkHttpUtils
                .post()
                .url(UrlCollection.getSMSCheckOutPassword())
                .addParams("search",search)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                      onFail();
                       ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("response","--->"+response);
                        // 99 remains for a non-JSON reply or a missing integer code, and ends in
                        // onFail with message null.
                        int code=99;
                        String message = null;
                        try {
                            code= new JSONObject(response).getInt("code");
                            if(code!=0){
                                // If message is absent, the code already read is kept; for example
                                // {"code":1} gives code 1, message null, and then onFail.
                                message= new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0){
                            DLog.i("respone","--->"+response);
                            GetSMSCheckOutPasswordModel bean=new Gson().fromJson(response, GetSMSCheckOutPasswordModel.class);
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
         * Empty hook; the parsed model reaches a caller only through an override.
         */
        public void onSucess(GetSMSCheckOutPasswordModel bean){

    }
    public void onFail(){

    }
}
