/*
 * Fetches a signature for a userId and token passed to the constructor rather than read from
 * stored config. Code 0 is parsed into UserSigModel and passed to onSucess inside the try. After
 * it, codes 2 and 3 clear the stored userId and token and open LoginActivity. Any other non-zero
 * code calls onFail and toasts the server message, including the 99 left by an unreadable reply. A
 * network error calls onFail and shows a retry toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.UserSigModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSigHttp implements MyHttp {
    private Context mContext;
    private String userId;
    private String token;

    /**
     * userId and token are kept as given. execute sends them even if they differ from the stored
     * values that the code 2 or 3 branch clears.
     */
    public UserSigHttp(Context context,String userId,String token) {
        this.mContext=context;
        this.userId=userId;
        this.token=token;
    }

    public void onSucess(UserSigModel bean) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getUserSig())
                .addParams("token",token)
                .addParams("userId",userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // the response carries the signature, so only its size is logged
                        DLog.i("userSig","--->"+(response == null ? 0 : response.length()));
                        // 99 marks an unread code, so a reply that is not JSON falls to the onFail
                        // branch with message still null.
                        int code=99;
                        String message=null;
                        try {
                            code=new JSONObject(response).getInt("code");
                            // Non-zero replies keep the server message for the block below.
                            if(code!=0){
                                message=new JSONObject(response).getString("message");
                            }
                            else{
                                // Gson's parse errors are unchecked and escape the JSONException
                                // catch.
                                UserSigModel bean=new Gson().fromJson(response,UserSigModel.class);
                                onSucess(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Code 0 was handled in the try, so this block covers only failures.
                        if (code!=0){
                            // Codes 2 and 3 call neither hook. They clear the stored credentials
                            // and start LoginActivity from mContext.
                            if(code==3|code==2){
                                ToastUtil.show("请重新登录");
                                ConfigUtils.setString(mContext, "userId", null);
                                ConfigUtils.setString(mContext, "token", null);
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }else{
                                onFail();
                                ToastUtil.show(message);
                            }
                        }
                    }
                });
    }
}
