/*
 * Asks the server to send a notification to one user about the item identified by pId. The
 * logged-in user's id and token are read from ConfigUtils when execute runs. A reply with code 0
 * shows a success toast and calls onSucess. Network errors, unparsable replies and every nonzero
 * code, including 2 and 3, go to onFail, which shows a failure toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;

import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送消息通知
 */

public class GetSendAMessageHttp implements MyHttp {
    private String toUserId;// 待发送用户ID
    private String pId;
    private Context mContext;

    public GetSendAMessageHttp(Context mContext, String toUserId, String pId) {
        this.mContext = mContext;
        this.toUserId = toUserId;
        this.pId = pId;
    }

    @Override
    public void execute() {
        DLog.i("message", "--->" + toUserId + "    " + pId);
        OkHttpUtils.post()
                .url(UrlCollection.getSendAMessage())
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("toUserId", toUserId)
                .addParams("pId", pId)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
            }

            @Override
            public void onResponse(String response, int id) {
                DLog.i("sendMessage", "--->" + response);
                // Starting at 99 means a reply without a readable code is treated as a failure.
                int code = 99;
                String message;
                try {
                    code = new JSONObject(response).getInt("code");
                    if (code != 0) {
                        message = new JSONObject(response).getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // There is no session-expired branch here, so an expired token is reported only as
                // a failed send.
                if (code == 0) {
                    ToastUtil.show("发送成功");
                    onSucess();
                } else {
                    onFail();
                }
            }
        });
    }

    /**
     * An override of onFail replaces the failure toast unless it calls super.
     */
    @Override
    public void onFail() {
        ToastUtil.show("发送失败");
    }

    public void onSucess() {

    }
}
