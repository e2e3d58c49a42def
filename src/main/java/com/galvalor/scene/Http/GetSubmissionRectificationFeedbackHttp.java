/*
 * Submits a rectification feedback description for one rectification record, with the userId and
 * token that ConfigUtils holds when execute runs. On a reply with code 0, Gson parses the whole
 * response into GetSubmissionRectificationFeedbackModel and passes it to onSucess(bean). Codes 2
 * and 3 clear the stored userId and token and start LoginActivity without calling either hook. Any
 * other code, or a reply whose code cannot be read, calls onFail and toasts the server message.
 * The two hooks are empty, so callers override them to act on the outcome.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetSubmissionRectificationFeedbackModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交整改反馈
 */

public class GetSubmissionRectificationFeedbackHttp implements MyHttp {
    private String rectificationId;
    private String feedbackDescr;// 反馈描述
    private Context mContext;

    /**
     * Context is the last argument here, unlike most sibling requests. It is needed both to read
     * the credentials and to start the login redirect.
     */
    public GetSubmissionRectificationFeedbackHttp(String rectificationId, String feedbackDescr, Context mContext) {
        this.rectificationId = rectificationId;
        this.feedbackDescr = feedbackDescr;// 反馈描述
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getSubmissionRectificationFeedback())
                .addParams("rectificationId", rectificationId)
                .addParams("feedbackDescr", feedbackDescr)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("sresponse","--->"+response);
                        // If getInt throws, code stays 99 and falls into the final else. message
                        // also stays null, because it is read only for nonzero codes that parsed.
                        int code = 99;
                        String message = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DLog.i("code","--->");
                        if (code == 0) {
                            DLog.i("response","--->"+response);
                            // The response is parsed a second time, into the model, only after the
                            // code check has confirmed success.
                            GetSubmissionRectificationFeedbackModel bean = new Gson().fromJson(response, GetSubmissionRectificationFeedbackModel.class);
                            onSucess(bean);
                        } else if (code == 3 | code == 2) {// 账号失效
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }

    @Override
    public void onFail() {

    }

    public void onSucess(GetSubmissionRectificationFeedbackModel bean) {

    }
}
