/*
 * Lists users for a roleId, using the stored userId and token. Code 0 is parsed into
 * listUsersModel for onSucess. Code 2 or 3 clears the stored credentials and opens LoginActivity
 * without calling onFail. Other codes and unreadable replies call onFail and toast the server
 * message.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.listUsersModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class listUsersHttp implements MyHttp {
    private Context mContext;
    private String roleId;

    /**
     * Unlike the other constructors here, this one takes the context last. roleId is stored and
     * later sent unchanged.
     */
    public listUsersHttp(String roleId, Context mContext) {
        this.roleId = roleId;
        this.mContext = mContext;
    }

    public void onSucess(listUsersModel bean) {

    }

    @Override
    public void onFail() {
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.listUsers())
                .addParams("roleId", roleId)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .build()
                .execute(new StringCallback() {
                    // Network errors toast and call onFail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("网络异常请稍后重试");
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 marks an unread code. A reply that is not JSON, or one without code,
                        // takes the final else branch with message still null.
                        int code=99;
                        String message=null;
                        try {
                            code=new JSONObject(response).getInt("code");
                            if(code!=0){
                                message=new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // Gson parses the whole reply again. A malformed body throws an
                            // unchecked exception outside the JSONException catch.
                            listUsersModel bean=new Gson().fromJson(response,listUsersModel.class);
                            onSucess(bean);
                        }else if(code==3|code==2) {
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            ToastUtil.show("请重新登录");
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }
}
