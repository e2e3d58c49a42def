/*
 * Submits a rectification notice for a project as a form POST and reports the outcome through
 * hooks that a subclass overrides. The constructor only stores the five form values; execute()
 * adds the userId and token read from ConfigUtils at send time. The library callback then sorts
 * the JSON reply by its integer code. Code 0 is mapped with Gson to
 * GetReleaseRectificationNoticeModel and handed to onSucess, codes 2 and 3 clear the saved session
 * and open LoginActivity, and every other outcome, including a network error, calls onFail.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetReleaseRectificationNoticeModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReleaseRectificationNoticeHttp implements MyHttp {
    private Context mContext;
    private String rectificationTitle,observationItem,nonconformance,projectId,typeId;

    /**
     * Arguments are stored as given, without checks. The parameter order differs from the field
     * declaration: typeId comes first and mContext last.
     */
    public GetReleaseRectificationNoticeHttp(String typeId,String projectId,String rectificationTitle,String nonconformance,String observationItem,Context mContext){
        this.projectId=projectId;
        this.rectificationTitle=rectificationTitle;
        this.observationItem=observationItem;
        this.nonconformance=nonconformance;
        this.mContext=mContext;
        this.typeId=typeId;
    }

    @Override
    public void execute() {
        DLog.i("useridsss","--->"+ConfigUtils.getString(mContext,"userId"));
        OkHttpUtils
                .post()
                .url(UrlCollection.getReleaseRectificationNotice())
                .addParams("projectId",projectId)
                .addParams("typeId",typeId)
                .addParams("rectificationTitle",rectificationTitle)
                .addParams("observationItem",observationItem)
                .addParams("nonconformance",nonconformance)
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
                        // 99 is the fallback when the reply is not JSON or lacks an integer code.
                        // It matches none of 0, 2 or 3, so it ends in the onFail branch with
                        // message still null.
                        int code=99;
                        String message = null;
                        try {
                            code= new JSONObject(response).getInt("code");
                            if(code!=0){
                                // If code is present but the message key is missing, getString
                                // throws after code was already assigned; for example {"code":5}
                                // leaves code 5 and message null.
                                message= new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0){
                               DLog.i("responserr","--->"+response);
                              GetReleaseRectificationNoticeModel bean=new Gson().fromJson(response, GetReleaseRectificationNoticeModel.class);
                              onSucess(bean);
                        } else if (code == 3 | code == 2) {
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            // This branch calls neither onSucess nor onFail, so a caller that
                            // waits on one of them gets no callback.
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
    public void onSucess(GetReleaseRectificationNoticeModel bean){

    }
    public void onFail(){

    }
}
