/*
 * Requests role data from UrlCollection.getRolePageAll(), posting only the saved userId and token,
 * and routes the JSON reply by its code. Code 0 becomes a GetRolePageAllModel for onSucess. Codes
 * 2 and 3 clear the saved userId and token and open LoginActivity. Any other code, an unreadable
 * reply or a network error calls onFail.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRolePageAllModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRolePageAllHttp implements MyHttp {

    private Context mContext;

    public GetRolePageAllHttp(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public void execute() {
        // No paging parameters are sent; the request carries only userId and token, read from
        // ConfigUtils when execute() runs.
        OkHttpUtils
                .post()
                .url(UrlCollection.getRolePageAll())
                .addParams("userId", ConfigUtils.getString(mContext,"userId"))
                .addParams("token",ConfigUtils.getString(mContext,"token"))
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
                        // Default 99 covers a non-JSON reply or a missing integer code, and leads
                        // to onFail with message left null.
                        int code=99;
                        String message = null;
                        try {
                            code= new JSONObject(response).getInt("code");
                            if(code!=0){
                                message= new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0){
                            GetRolePageAllModel bean = new Gson().fromJson(response, GetRolePageAllModel.class);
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
     * Empty hook; overriding it is the only way to use the parsed model.
     */
    public void onSucess(GetRolePageAllModel bean){

    }
    public void onFail(){

    }
}
