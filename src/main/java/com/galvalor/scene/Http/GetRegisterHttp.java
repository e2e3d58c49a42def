/*
 * Submits a registration form: role, company, name, phone, a code, and the password with its
 * confirmation. Unlike the other requests here, it sends no userId or token. The reply is still
 * routed by its "code" field the same way. Code 0 parses into GetRegisterModel for onSucess. Codes
 * 2 and 3 clear any stored session and open LoginActivity. Anything else calls onFail with the
 * server message. Both outcomes reach the caller only through hooks that do nothing unless
 * overridden.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetRegisterModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRegisterHttp implements MyHttp {
    private String roleId;
    private String passwordConfirm;
    private String iCode;
    private String password;
    private String trueName;
    private String tel;
    private String companyId;
    private Context mContext;

    /**
     * The Context comes first; the remaining arguments follow the field order from roleId to
     * companyId.
     */
    public GetRegisterHttp(Context mContext, String roleId, String passwordConfirm, String iCode, String password, String trueName, String tel, String companyId) {
        this.roleId = roleId;
        this.passwordConfirm = passwordConfirm;
        this.iCode = iCode;
        this.password = password;
        this.trueName = trueName;
        this.tel = tel;
        this.companyId = companyId;
        this.mContext = mContext;
    }

    @Override
    public void execute() {
        // password and passwordConfirm are both sent as given; nothing here checks that they
        // match.
        OkHttpUtils
                .post()
                .url(UrlCollection.getRegister())
                .addParams("roleId",roleId)
                .addParams("passwordConfirm",passwordConfirm)
                .addParams("iCode",iCode)
                .addParams("password",password)
                .addParams("trueName",trueName)
                .addParams("tel",tel)
                .addParams("companyId",companyId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error shows a toast and calls onFail.
                        ToastUtil.show("网络异常请稍后重试");
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 stays the code when the body is not JSON or has no integer "code",
                        // sending it to onFail with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            if (code != 0){
                                message = new JSONObject(response).getString("message");
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        // The response is logged only on this success path.
                        if (code == 0){
                            DLog.i("respone","--->"+response);
                            GetRegisterModel bean = new Gson().fromJson(response,GetRegisterModel.class);
                            onSucess(bean);
                        }else if (code == 3|code ==2){
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext,"userId",null);
                            ConfigUtils.setString(mContext,"token",null);
                            mContext.startActivity(new Intent(mContext,LoginActivity.class));
                        }else {
                            // onFail runs before the server message is toasted.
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
     * Receives the parsed registration reply on code 0; empty unless a caller overrides it.
     */
    public void onSucess(GetRegisterModel bean){

    }
}
