/*
 * Edits an existing role by posting its id, new name, description and menu ids, together with the
 * stored userId and token. On code 0, Gson parses the reply into GetUpdateRoleModel and passes it
 * to onSucess(bean). Codes 2 and 3 clear the stored credentials and open LoginActivity. Other
 * codes, unreadable replies and network errors call onFail with a toast. The hooks are empty, so a
 * subclass overrides them to react.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetUpdateRoleModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色管理
 * 编辑
 */

public class GetUpdateRoleHttp implements MyHttp {
    private Context mContext;
    private String id;
    private String roleName;
    private String roleDescr;
    private String roleMenuId;

    /**
     * The constructor order is id, roleMenuId, roleName, roleDescr, which differs from the field
     * order, so callers must pass the menu ids second.
     */
    public GetUpdateRoleHttp(Context mContext, String id, String roleMenuId, String roleName, String roleDescr) {
        this.mContext = mContext;
        this.id = id;
        this.roleName = roleName;
        this.roleDescr = roleDescr;
        this.roleMenuId = roleMenuId;
    }

    @Override
    public void execute() {
        OkHttpUtils.post()
                .url(UrlCollection.getUpdateRole())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("id", id)
                .addParams("roleName", roleName)
                .addParams("roleDescr", roleDescr)
                .addParams("roleMenuId", roleMenuId)
                .build()
                .execute(new StringCallback() {
                    // Inside the callback, the int parameter named id hides the role id field; the
                    // field can be reached as GetUpdateRoleHttp.this.id.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // code keeps 99 if parsing fails, which sends the reply to onFail.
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
                            GetUpdateRoleModel bean = new Gson().fromJson(response, GetUpdateRoleModel.class);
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

    public void onSucess(GetUpdateRoleModel bean) {

    }
}
