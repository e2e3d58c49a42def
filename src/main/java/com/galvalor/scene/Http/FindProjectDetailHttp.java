/*
 * Fetches one project's details by posting the stored userId and token with a project id, then
 * sorts the JSON reply by its code field. Code 0 becomes a FidProjectDetailModel passed to
 * onSucess. Codes 2 and 3 clear userId and token and open LoginActivity. Any other result calls
 * onFail and shows a toast. The two hooks do nothing until overridden.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.FidProjectDetailModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情接口
 *
 */

public class FindProjectDetailHttp implements MyHttp {
    private String projectId;
    private Context mContext;

    public FindProjectDetailHttp(Context mContext,String projectId) {
        this.projectId = projectId;
        this.mContext=mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getFindProjectDetail())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("projectId",projectId)
                .addParams("token", ConfigUtils.getString(mContext,"token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onFail is called before the fixed network-error toast, and the exception
                        // itself is not passed on.
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("11111212","--->"+response);
                        String message = null;
                        // Stays 99 when parsing fails, which lands in the final else with message
                        // null.
                        int code = 99;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if(code != 0){
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The Gson mapping sits outside the try block, so the JSONException
                        // handler above does not cover it.
                        if(code ==0){
                           FidProjectDetailModel bean = new Gson().fromJson(response,FidProjectDetailModel.class);
                            onSucess(bean);
                        }else if(code == 2 | code == 3){
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext,"userId",null);
                            ConfigUtils.setString(mContext,"token",null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else{
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }
    @Override
    public void onFail() {

    }

    /*
         成功后回调的方法
      */
    public void onSucess(FidProjectDetailModel bean) {

    }

}
