/*
 * Fetches one page of entries inside a single inspection record, identified by ids, project id and
 * time. The session's userId and token are taken from ConfigUtils at execute time. The page number
 * current is sent as given, and the page size is fixed at 20. On code 0, Gson parses the reply
 * into GetSupervisionRecordTheDetailsModel and passes it to onSucess(bean). Codes 2 and 3 clear
 * the stored credentials and start LoginActivity, and everything else calls onFail. Subclasses
 * override the empty hooks to receive the outcome.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetSupervisionRecordTheDetailsModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查记录- 里面的一条-详情
 */

public class GetSupervisionRecordTheDetailsHttp implements MyHttp {
    private String offset;
    private String current;
    private String ids;
    private String projectId;
    private String time;// 时间
    private Context mContext;

    /**
     * No offset argument is taken. The parameters after Context are current, ids, projectId and
     * time, in that order.
     */
    public GetSupervisionRecordTheDetailsHttp(Context mContext, String current, String ids, String projectId, String time) {
        this.mContext = mContext;
        this.offset = offset;
        this.current = current;
        this.ids = ids;
        this.projectId = projectId;
        this.time = time;
    }

    @Override
    public void execute() {
        // Each call to execute builds and sends a fresh request, so running it again on the same
        // object repeats the query with whatever credentials are stored at that moment.
        OkHttpUtils.post()
                .url(UrlCollection.getSupervisionRecordTheDetails())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("current", current)
                .addParams("ids", ids)
                .addParams("projectId", projectId)
                .addParams("time", time)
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
                        DLog.i("idss","--->"+response);
                        int code = 99;
                        String message = null;
                        try {
                            // getInt also reads a code sent as a string or a decimal; a missing or
                            // non-numeric one throws JSONException, which this catch handles.
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only this branch builds the model. The failure branch toasts message,
                        // which is null when the code could not be read.
                        if (code == 0) {
                            GetSupervisionRecordTheDetailsModel bean = new Gson().fromJson(response, GetSupervisionRecordTheDetailsModel.class);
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

    public void onSucess(GetSupervisionRecordTheDetailsModel bean) {
    }
}
