/*
 * Posts the stored userId and token together with a file id to the appraise-echo endpoint and
 * routes the JSON reply by its integer code. Code 0 is parsed with Gson into an AppraiseEchoModel
 * and handed to onSucess. Codes 2 and 3 wipe the stored credentials and start LoginActivity. Every
 * other outcome, including a transport error, calls onFail. Callers override the two empty hooks
 * and then call execute.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.AppraiseEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *评审任务/获取评论内容
 */

public class AppraiseEchoHttp implements MyHttp {

    private Context mContext;
    private String fileId;

    public AppraiseEchoHttp(Context mContext,String fileId) {
        this.mContext = mContext;
        this.fileId=fileId;

    }

    @Override
    public void execute() {
        // The credentials are read from ConfigUtils when execute runs, not when the object is
        // built.
        OkHttpUtils.post()
                .url(UrlCollection.appraiseEcho())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext,"token"))
                .addParams("fileId",fileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DLog.i("onFail", "--->" + e);
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        DLog.i("userSig","--->"+response);
                        String message = null;
                        // 99 survives when the body is not JSON or has no integer code, so control
                        // falls to onFail, and the toast is then given a message that is still
                        // null.
                        int code = 99;
                        try {
                            code = new JSONObject(response).getInt("code");
                            // The server message is kept for every nonzero code and shown by the
                            // failure branch below.
                            if(code != 0){
                                message = new JSONObject(response).getString("message");
                            }else{
                                AppraiseEchoModel bean = new Gson().fromJson(response,AppraiseEchoModel.class);
                                // Called inside the try while code is 0, so the nonzero check
                                // below is skipped and a success never also reaches onFail.
                                onSucess(bean);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code != 0){
                            // Example: {"code":3} with no message field makes getString throw
                            // after code is already set, and this branch still signs the user out;
                            // onFail is not called on this path.
                            if(code == 2 | code == 3){
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext,"userId",null);
                                ConfigUtils.setString(mContext,"token",null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else{
                                onFail();
                                ToastUtil.show(message);
                            }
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
    public void onSucess(AppraiseEchoModel bean) {

    }
}
