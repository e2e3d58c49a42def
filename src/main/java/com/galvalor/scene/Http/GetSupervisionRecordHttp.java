/*
 * Fetches one page of inspection records for a project, filtered by file category, using the
 * stored userId and token read at execute time. The page number comes from current, and the page
 * size is fixed at 20 in the request. A reply with code 0 is parsed by Gson into
 * GetSupervisionRecordModel and handed to onSucess(bean). Codes 2 and 3 clear the stored session
 * and open LoginActivity, while other codes, parse failures and network errors call onFail. A
 * subclass overrides the empty hooks to receive the outcome.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetSupervisionRecordModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡查记录
 */

public class GetSupervisionRecordHttp implements MyHttp {
    private String offset;
    private String current;
    private String projectId;
    private String fileCategory;
    private Context mContext;

    /**
     * All arguments are strings, and current is the page number to request.
     */
    public GetSupervisionRecordHttp(Context mContext, String offset, String current, String projectId, String fileCategory) {
        this.mContext = mContext;
        this.offset = offset;
        this.current = current;
        this.projectId = projectId;
        this.fileCategory = fileCategory;
    }

    @Override
    public void execute() {
        DLog.i("sss","--->"+current);
        // current is concatenated onto an empty string, so a null current is sent as the text
        // "null" rather than left out. limit is always the literal "20".
        OkHttpUtils.post()
                .url(UrlCollection.getSupervisionRecord())
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("current", ""+current)
                .addParams("projectId", projectId)
                .addParams("limit", "20")
                .addParams("fileCategory", fileCategory)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("responseqqqq","--->"+response);
                        // A code of 99 matches neither the success nor the expiry test, so an
                        // unreadable reply ends in onFail.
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
                        if (code == 0) {
                            GetSupervisionRecordModel bean = new Gson().fromJson(response, GetSupervisionRecordModel.class);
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

    public void onSucess(GetSupervisionRecordModel bean) {
    }
}
