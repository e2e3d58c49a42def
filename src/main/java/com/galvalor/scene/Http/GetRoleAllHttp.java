/*
 * Fetches role data for the logged-in user by posting only the saved userId and token, and passes
 * the parsed GetRoleAllModel to onSucess when the reply's code is 0. Codes 2 and 3 wipe the saved
 * userId and token and start LoginActivity. A network error, an unparseable reply or any other
 * code calls onFail and shows a toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRoleAllModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRoleAllHttp implements MyHttp {
    private Context mContext;

    public GetRoleAllHttp(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public void execute() {
        // userId and token are read from ConfigUtils on each execute(), not at construction, so a
        // login completed after this object was built is picked up.
        OkHttpUtils
                .post()
                .url(UrlCollection.getRoleAll())
                .addParams("userId", ConfigUtils.getString(mContext,"userId"))
                .addParams("token",ConfigUtils.getString(mContext,"token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that is not JSON or has no integer code leaves code at 99, which
                        // falls through to the onFail branch with message null.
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
                            // Gson is given the whole reply string, not a nested part of it, and
                            // this runs only for code 0.
                            GetRoleAllModel bean = new Gson().fromJson(response, GetRoleAllModel.class);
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
     * Empty hook; overriding it is the only way to receive the parsed model.
     */
    public void onSucess(GetRoleAllModel bean){

    }
    public void onFail(){

    }
}
