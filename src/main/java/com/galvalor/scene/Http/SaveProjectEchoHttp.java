/*
 * Fetches data with the stored token and userId. A code-0 reply is parsed into
 * SaveProjectEchoModel for onSucess. Code 2 or 3 clears the stored credentials and opens the login
 * screen. Other codes, or an unreadable reply, call onFail and toast the server message. A network
 * error calls onFail with no toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.SaveProjectEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveProjectEchoHttp implements MyHttp{
    private Context mContext;

    public SaveProjectEchoHttp(Context context) {
      this.mContext=context;
    }

    /**
     * The default hook only logs the size of data.listUnder. It requires data and listUnder to be
     * non-null, or it throws a NullPointerException. An override replaces this log.
     */
    public void onSucess(SaveProjectEchoModel bean) {
        DLog.i("bean","--->"+bean.getData().getListUnder().size());
    }

    @Override
    public void onFail() {
    }

    @Override
    public void execute() {
        OkHttpUtils
                .post()
                .url(UrlCollection.saveProjectEcho())
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("sssss","--->"+response);
                        // 99 marks an unread code. A reply that is not JSON, or one without code,
                        // takes the final else branch.
                        int code=99;
                        String message=null;
                        try {
                            code=new JSONObject(response).getInt("code");
                            if(code!=0){
                                message=new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            // Gson's parse errors are unchecked and are not caught by the
                            // JSONException handler.
                            SaveProjectEchoModel bean=new Gson().fromJson(response,SaveProjectEchoModel.class);
                            onSucess(bean);
                        }else if(code==3|code==2) {
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            ToastUtil.show("请重新登录");
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }
}
