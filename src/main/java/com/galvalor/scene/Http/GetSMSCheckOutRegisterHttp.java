/*
 * Posts a search value together with iCode to UrlCollection.getSMSCheckOutRegister(), sending no
 * saved credentials, and routes the JSON reply by its code. Code 0 is mapped with Gson to
 * GetSMSCheckOutRegisterModel and passed to onSucess. Codes 2 and 3 wipe the saved userId and
 * token and start LoginActivity, and every other outcome calls onFail.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetSMSCheckOutRegisterModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSMSCheckOutRegisterHttp implements MyHttp {
    private String search,iCode;
    private Context mContext;

    /**
     * The constructor takes iCode before search. Both are stored without checks and posted as the
     * search and iCode fields.
     */
    public GetSMSCheckOutRegisterHttp(Context mContext,String iCode,String search){
        this.search=search;
        this.mContext=mContext;
        this.iCode=iCode;
    }

    @Override
    public void execute() {
       DLog.i("phone","--->"+search+iCode);
        OkHttpUtils
                .post()
                .url(UrlCollection.getSMSCheckOutRegister())
                .addParams("search",search)
                .addParams("iCode",iCode)
                .build()
                .execute(new StringCallback() {
                    // A network error shows a toast and calls onFail, as a reply with an
                    // unexpected code does.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                       ToastUtil.show("网络异常请稍后重试");
                       onFail();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("SMS", "--->" + response);
                        // Default 99 survives a non-JSON reply or a missing integer code. It
                        // matches only the last branch and so triggers onFail with message null.
                        int code=99;
                        String message = null;
                        try {
                            code= new JSONObject(response).getInt("code");
                            if(code!=0){
                                // A code that is present with no message key keeps its value; for
                                // example {"code":7} reaches onFail with message null.
                                message= new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            DLog.i("SMS","--->"+response);
                            GetSMSCheckOutRegisterModel bean=new Gson().fromJson(response, GetSMSCheckOutRegisterModel.class);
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
     * Empty hook; override it to receive the model parsed from a code-0 reply.
     */
    public void onSucess(GetSMSCheckOutRegisterModel bean){

    }

    public void onFail(){

    }
}
