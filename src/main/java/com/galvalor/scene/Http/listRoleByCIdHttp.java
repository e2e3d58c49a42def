/*
 * Looks up roles for a companyId and level, and is the only request in this package that sends no
 * userId or token. Code 0 becomes a listRoleByCIdModel for onSucess. Code 2 or 3 clears the stored
 * credentials and opens LoginActivity. Other codes and unreadable replies call onFail with the
 * server message. A network error calls onFail without a toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.listRoleByCIdModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class listRoleByCIdHttp implements MyHttp {
    private String companyId;
    private String level;
    private Context mContext;

    /**
     * companyId and level are sent as given. The context is used only by the code 2 or 3 branch.
     */
    public listRoleByCIdHttp(Context context, String companyId, String level) {
        this.mContext = context;
        this.companyId = companyId;
        this.level = level;
    }

    public void onSucess(listRoleByCIdModel bean) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.listRoleByCId())
                .addParams("companyId",companyId)
                .addParams("level",level)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 marks an unread code, so a reply that is not JSON reaches onFail with
                        // message still null.
                        int code=99;
                        String message=null;
                        try {
                            // getInt also reads a code sent as a string or a decimal.
                            code=new JSONObject(response).getInt("code");
                            if(code!=0){
                                message=new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // Gson parses the whole reply again, and its unchecked exceptions are
                            // not caught here.
                            listRoleByCIdModel bean=new Gson().fromJson(response,listRoleByCIdModel.class);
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
