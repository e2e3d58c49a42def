/*
 * Posts a single search field to the invitation-code endpoint, with no stored credentials, and
 * classifies the reply by its code. Code 0 becomes a GetInvitationCodeModel for onSucess. Codes 2
 * and 3 clear userId and token and open LoginActivity. Every other result calls onFail and shows a
 * fixed toast instead of the server message.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetInvitationCodeModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 */

public class GetInvitationCodeHttp implements MyHttp {
    private String search;
    private Context mContext;
    private String iCode;

    public GetInvitationCodeHttp(Context mContext, String iCode,String search) {
        this.search = search;
        this.mContext = mContext;
        this.iCode = iCode;
    }

    @Override
    public void execute() {
        DLog.i("icode", "--->" + iCode + search);
        // The form field named search is filled from iCode.
        OkHttpUtils.post()
                .url(UrlCollection.getInvitationCode())
                .addParams("search", iCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("resssss", "--->" + response);
                        String message = null;
                        // 99 marks a body with no readable integer code and leads to the final
                        // else.
                        int code = 99;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                // message is read for nonzero codes but never shown, since the
                                // final else uses its own fixed text.
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetInvitationCodeModel bean = new Gson().fromJson(response, GetInvitationCodeModel.class);
                            onSucess(bean);

                        } else if (code == 2 | code == 3) {
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            // Because fixed text replaces the server message, every failure code
                            // other than 2 or 3 looks the same to the user.
                            ToastUtil.show("请检查邀请码是否正确");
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
    public void onSucess(GetInvitationCodeModel bean) {

    }
}
