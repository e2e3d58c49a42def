/*
 * Sends a logout POST with the stored userId and token and routes the JSON reply to two hooks.
 * execute returns before the reply arrives. A network error or a non-zero code calls onFail and
 * shows a toast, and code 0 calls onSucess. Both hooks are empty here, so any behaviour comes from
 * an overriding subclass.
 */
package com.galvalor.scene.Http;

import android.content.Context;

import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutHttp implements MyHttp{
    private Context mContext;

    public LogoutHttp(Context context) {
        this.mContext = context;
    }

    /**
     * MyHttp does not declare this hook. It receives no reply data.
     */
    public void onSucess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.getLogout())
                .addParams("userId",ConfigUtils.getString(mContext,"userId"))
                .addParams("token",ConfigUtils.getString(mContext,"token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 99 stands for an unread code. If the reply is not JSON or lacks "code",
                        // code stays 99 and the failure branch runs.
                        int code=99;
                        String msg=null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            // message is read even on success. If it is missing, the exception
                            // comes after code was set, so a code-0 reply without message still
                            // reaches onSucess.
                            msg = new JSONObject(response).getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(code==0){
                            onSucess();
                        }else {
                            onFail();
                            ToastUtil.show(msg);
                        }
                    }
                });
    }
}
