/*
 * Creates a role by posting its name, description and menu id string with the stored userId and
 * token, then handles the JSON reply by code. Code 0 is mapped with Gson to GetInsertRoleModel for
 * onSucess. Codes 2 and 3 discard the credentials and start LoginActivity. Any other code calls
 * onFail and toasts the server's message.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetInsertRoleModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统管理/角色管理/新建角色接口
 */

public class GetInsertRoleHttp implements MyHttp {
    private String roleName;
    private String roleDescr;
    private String roleMenuId;
    private Context mContext;

    /**
     * All three role values are kept as passed and later sent as single form fields exactly as
     * given.
     */
    public GetInsertRoleHttp(Context mContext, String roleName, String roleDescr, String roleMenuId) {
        this.mContext = mContext;
        this.roleName = roleName;
        this.roleDescr = roleDescr;
        this.roleMenuId = roleMenuId;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getInsertRole())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("roleName", roleName)
                .addParams("roleDescr", roleDescr)
                .addParams("roleMenuId", roleMenuId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A toast here, and onFail, as for nonzero codes other than 2 and 3.
                        ToastUtil.show("网络异常请稍后重试");
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String message = null;
                        // If the reply is not JSON or has no integer code, 99 remains and the
                        // final else runs with message null.
                        int code = 99;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0) {
                                // Reading message can throw on its own. Because code is already
                                // set by then, a {"code":2} body with no message still reaches the
                                // re-login branch.
                                message = new JSONObject(response).getString("message");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 0) {
                            GetInsertRoleModel bean = new Gson().fromJson(response, GetInsertRoleModel.class);
                            onSucess(bean);

                        } else if (code == 2 | code == 3) {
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
        /*
        成功后回调的方法
     */
    public void onSucess(GetInsertRoleModel bean) {

    }
}
