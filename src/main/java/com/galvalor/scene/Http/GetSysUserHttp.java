/*
 * Loads the user list for account management, sending only the userId and token read from
 * ConfigUtils when execute runs. A reply with code 0 is parsed by Gson into GetSysUserModel and
 * passed to onSucess(bean). Codes 2 and 3 clear the stored credentials and open LoginActivity.
 * Other codes and unreadable replies call onFail and toast the server message. Both hooks are
 * empty, so a subclass decides what to do with the result.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetSysUserModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 * 用户列表
 */

public class GetSysUserHttp implements MyHttp {
    private Context mContext;

    /**
     * The Context is the only input. It supplies the credentials at execute time and starts the
     * login screen when the session has expired.
     */
    public GetSysUserHttp(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getSysUser())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Here the toast is shown before onFail runs, the reverse of most sibling
                        // requests.
                        ToastUtil.show("网络异常请稍后重试");
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("sss","--->"+response);
                        // If the reply is not JSON or has no numeric code, code keeps 99, and the
                        // final else calls onFail with message still null.
                        int code = 99;
                        String message = null;
                        try {
                            // getInt also reads a code sent as a string or a decimal; a missing or
                            // non-numeric one throws JSONException, which this catch handles.
                            code = new JSONObject(response).getInt("code");
                            if(code!=0){
                                message = new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            DLog.i("response","--->"+response);
                            GetSysUserModel bean = new Gson().fromJson(response, GetSysUserModel.class);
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

    public void onSucess(GetSysUserModel bean) {

    }
}
