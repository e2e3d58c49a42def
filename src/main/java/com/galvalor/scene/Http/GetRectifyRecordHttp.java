/*
 * Loads one page of rectification records for a project. It posts the page index, the project id,
 * a fixed page size and the saved session credentials. The reply's "code" decides the outcome.
 * Code 0 parses into GetRectifyRecordModel for onSucess. Codes 2 and 3 clear userId and token and
 * open login. Other codes and transport errors go to onFail with a toast. A caller paging through
 * records creates a new instance per page with a new current value.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRectifyRecordModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRectifyRecordHttp implements MyHttp {
    private String projectId;
    private Context mContext;
    private String current;

    /**
     * current, the page index, comes first, then projectId and the Context.
     */
    public GetRectifyRecordHttp(String current, String projectId, Context mContext) {
        this.current = current;
        this.projectId = projectId;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        DLog.i("current11","--->"+current);
        // current is sent as the given string and limit is always "20". Callers change only the
        // page index, never the page size.
        OkHttpUtils
                .post()
                .url(UrlCollection.getRectifyRecord())
                .addParams("current",current)
                .addParams("projectId", projectId)
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("limit", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("respone", "--->" + response);

                        // 99 stays the code when the body is not JSON or has no integer "code", so
                        // such a reply reaches onFail with a null message.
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
                            GetRectifyRecordModel bean = new Gson().fromJson(response, GetRectifyRecordModel.class);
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
     * Receives one parsed page on code 0; does nothing unless overridden.
     */
    public void onSucess(GetRectifyRecordModel bean) {

    }
}
