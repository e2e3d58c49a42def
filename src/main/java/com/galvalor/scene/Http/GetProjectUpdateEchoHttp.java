/*
 * Requests the record for one project by posting its id as "pId" together with the userId and
 * token saved in ConfigUtils, then routes the JSON reply by its numeric "code" field. Code 0 is
 * parsed whole by Gson into GetProjectUpdateEchoModel and passed to onSucess. Codes 2 and 3 wipe
 * the saved session and open LoginActivity. Any other code calls onFail and toasts the server
 * message. Results reach the caller only through onSucess and onFail, which do nothing unless
 * overridden.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetProjectUpdateEchoModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProjectUpdateEchoHttp implements MyHttp{
    private String projectId;
    private Context mContext;

    public GetProjectUpdateEchoHttp(Context mContext, String projectId) {
        this.mContext = mContext;
        this.projectId = projectId;
    }

    @Override
    public void execute() {
        DLog.i("projectId", "--->" + projectId);

        OkHttpUtils
                .post()
                .url(UrlCollection.getProjectUpdateEcho())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("pId",projectId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("11111212", "--->" + response);

                        // 99 stays the code when the body is not JSON or has no integer "code", so
                        // such a reply falls to the final else branch with a null message.
                        int code = 99;
                        String message = null;
                        try {
                            code = new JSONObject(response).getInt("code");
                            // The message is read only for non-zero codes; if "message" is absent
                            // the exception skips it, but code keeps the value already read.
                            if (code!=0){
                                message = new JSONObject(response).getString("message");
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        if (code == 0){
                            GetProjectUpdateEchoModel bean = new Gson().fromJson(response,GetProjectUpdateEchoModel.class);
                            onSucess(bean);
                        }else if (code == 3|code ==2){
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext,"userId",null);
                            ConfigUtils.setString(mContext,"token",null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }else {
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
     * Receives the parsed model on code 0; the body is empty, so a caller must override it to use
     * the data.
     */
    public void onSucess(GetProjectUpdateEchoModel bean){

    }
}
