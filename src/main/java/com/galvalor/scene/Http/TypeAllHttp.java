/*
 * Requests data with the stored token and userId and hands a code-0 reply, parsed into
 * TypeAllModel, to onSucess. The success path runs inside the try block. The block after it
 * handles only non-zero codes: 2 or 3 clear the credentials and open LoginActivity, and the others
 * call onFail and toast the message. A network error calls onFail without a toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.TypeAllModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeAllHttp implements MyHttp {
    private Context mContext;

    public TypeAllHttp(Context context) {
        this.mContext = context;
    }

    public void onSucess(TypeAllModel bean) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.typeAll())
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("userSig","--->"+response);
                        int code=99;
                        String message=null;
                        try {
                            // If this throws, code stays 99, so the block after the catch takes
                            // the onFail branch.
                            code=new JSONObject(response).getInt("code");
                            if(code!=0){
                                message=new JSONObject(response).getString("message");
                            }
                            else{
                                // Gson's exceptions are unchecked, so a malformed body escapes
                                // this catch.
                                TypeAllModel bean=new Gson().fromJson(response,TypeAllModel.class);
                                onSucess(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Code 0 was fully handled inside the try, so only failures reach here.
                        if (code!=0){
                            // Codes 2 and 3 clear the stored userId and token and open
                            // LoginActivity without calling onFail.
                            if(code==3|code==2){
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext, "userId", null);
                                ConfigUtils.setString(mContext, "token", null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else{
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    }
                });
    }
}
