/*
 * Posts the caller's userId, token and targetId plus the stored projectId, then turns the JSON
 * reply into one of three outcomes. Code 0 is parsed with Gson into RIdAndPushInfoModel and passed
 * to onSucess. Code 2 or 3 clears the stored userId and token and opens LoginActivity without
 * calling onFail. Any other code, including an unreadable reply, calls onFail and toasts the
 * server message. A network error calls onFail and shows a retry toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.RIdAndPushInfoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RIdAndPushInfoHttp implements MyHttp {
    private Context mContext;
    private String targetId;
    private String userId;
    private String token;

    /**
     * userId and token come from the caller. projectId is instead read from stored config when
     * execute runs.
     */
    public RIdAndPushInfoHttp(Context context, String targetId,String userId,String token) {
        this.targetId=targetId;
        this.userId=userId;
        this.token=token;
        this.mContext = context;
    }

    public void onSucess(RIdAndPushInfoModel bean) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getRIdAndPushInfo())
                .addParams("userId",userId)
                .addParams("token",token)
                .addParams("targetId",targetId)
                .addParams("projectId", ConfigUtils.getString(mContext,"projectId"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("RIdAndPushInfoHttp","--->"+response);
                        // Starts at 99, so a reply without a readable code falls to the final else
                        // branch with message still null.
                        int code=99;
                        String message=null;
                        try {
                            // getInt also reads a code sent as a string or a decimal.
                            code=new JSONObject(response).getInt("code");
                            if(code!=0){
                                // message is read only for non-zero codes. For code 2 or 3 it is
                                // fetched but not shown.
                                message=new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // Gson parses the whole reply text a second time. Its exceptions are
                            // unchecked, so the JSONException catch above does not cover them.
                            RIdAndPushInfoModel bean=new Gson().fromJson(response,RIdAndPushInfoModel.class);
                            onSucess(bean);
                        }  else if (code == 3 | code == 2) {
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else{
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }
}
