package com.galvalor.scene.Http;

import android.content.Context;

import com.google.gson.Gson;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRoleEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Fetches one role by roleId using the stored session credentials.
 */
public class GetRoleEchoHttp implements MyHttp {

    private String roleId;
    private Context mContext;

    public GetRoleEchoHttp(String roleId,Context mContext){
        this.roleId=roleId;
        this.mContext=mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getRoleEcho())
                .addParams("roleId",roleId)
                .addParams("userId", ConfigUtils.getString(mContext,"userId"))
                .addParams("token",ConfigUtils.getString(mContext,"token"))
                .build()
                .execute(new StringCallback() {
                    // A network error only shows a toast, so this class never calls onFail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                       ToastUtil.show("网络异常请稍后重试");
                    }

                    // There is no code check here. Every reply body, including an error reply, is
                    // parsed straight into GetRoleEchoModel and passed to onSucess.
                    @Override
                    public void onResponse(String response, int id) {
                        GetRoleEchoModel bean = new Gson().fromJson(response, GetRoleEchoModel.class);
                        onSucess(bean);
                    }
                });
    }
    public void onSucess(GetRoleEchoModel bean){

    }
    public void onFail(){

    }
}
