/*
 * Posts an audit result for one rectification record, identified by id, together with the saved
 * userId and token. The reply is routed by its "code" field. Code 0 is parsed into
 * GetRectifyRecordAuditModel for onSucess. Codes 2 and 3 clear the stored session and open
 * LoginActivity. Any other code, a body without a readable code, or a transport error reaches
 * onFail with a toast. auditResult is sent exactly as given.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRectifyRecordAuditModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRectifyRecordAuditHttp implements MyHttp {
    private String auditResult;
    private Context mContext;
    private String id;

    /**
     * auditResult comes first and the record id last, so callers must keep this order.
     */
    public GetRectifyRecordAuditHttp(String auditResult, Context mContext, String id) {
        this.auditResult = auditResult;
        this.mContext = mContext;
        this.id = id;
    }

    @Override
    public void execute() {
        // The record id here is the field. Inside the callbacks below, the int id parameter
        // shadows that field.
        OkHttpUtils.post()
                .url(UrlCollection.getRectifyRecordAudit())
                .addParams("id",id)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("auditResult", auditResult)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure calls onFail and then shows a fixed toast.
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("audit","--->"+response);
                        // 99 stays the code if the body is not JSON or lacks an integer "code", so
                        // that reply ends in onFail with a null message.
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
                        if (code == 0) {
                            GetRectifyRecordAuditModel bean = new Gson().fromJson(response, GetRectifyRecordAuditModel.class);
                            onSucess(bean);
                        } else if (code == 3 | code == 2) {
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

    /**
     * Receives the parsed audit reply on code 0; empty unless a caller overrides it.
     */
    public void onSucess(GetRectifyRecordAuditModel bean) {

    }
}
