/*
 * Fetches the details of one rectification record by posting its id with the saved userId and
 * token. The reply's "code" field decides the path. Code 0 is parsed whole into
 * GetRectifyRecordTheDetailsModel and passed to onSucess. Codes 2 and 3 clear the stored
 * credentials and open LoginActivity. Other codes, unreadable bodies and transport errors call
 * onFail and show a toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRectifyRecordTheDetailsModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRectifyRecordTheDetailsHttp implements MyHttp {
    private String id;
    private Context mContext;

    /**
     * The record id comes before the Context.
     */
    public GetRectifyRecordTheDetailsHttp(String id, Context mContext) {
        this.id = id;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        // Unlike its sibling requests, nothing is logged before sending.
        OkHttpUtils
                .post()
                .url(UrlCollection.getRectifyRecordTheDetails())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure calls onFail and then toasts a fixed message.
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("get111", "--->" + response);

                        // 99 stays the code if the body is not JSON or lacks an integer "code", so
                        // that reply reaches onFail with a null message.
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
                            GetRectifyRecordTheDetailsModel bean = new Gson().fromJson(response, GetRectifyRecordTheDetailsModel.class);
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
     * Gets the parsed details on code 0; empty unless overridden.
     */
    public void onSucess(GetRectifyRecordTheDetailsModel bean) {

    }
}
