/*
 * Uploads one local file as a multipart POST together with token, userId, pId, callId and
 * fileName, and adds csLogId only when it is not null. execute picks one of two request builds on
 * that null check, and the two callbacks differ only in their log tags. Upload progress goes to
 * onProgress while the body is sent. Code 0 calls onSucess, which by default broadcasts an upload
 * intent, and 2 or 3 sets the saved credentials to null and opens LoginActivity. Other codes and
 * network errors call onFail, then onFails(fileName). onFail, onFails and onProgress are empty
 * hooks for a subclass to override.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class uploadCallFileHttp implements MyHttp {
    private Context mContext;
    /**
     * All values come from the constructor; filePath names the local file read for the upload, and
     * fileName is both a form field and the file part's declared name.
     */
    private String token, userId, pId, callId, fileName, csLogId, filePath;

    /**
     * Seven string parameters in a fixed order; a swap compiles but sends values under the wrong
     * field names.
     */
    public uploadCallFileHttp(Context mContext, String token, String userId, String pId, String callId, String fileName, String csLogId, String filePath) {
        this.mContext = mContext;
        this.token = token;
        this.userId = userId;
        this.pId = pId;
        this.callId = callId;
        this.fileName = fileName;
        this.csLogId = csLogId;
        this.filePath = filePath;
    }

    @Override
    public void execute() {
        // A null csLogId leaves the csLogId field out of the form entirely rather than sending it
        // empty.
        if (csLogId == null) {
            DLog.i("pid", "--->" + pId);
            DLog.i("callId", "--->" + callId);
            DLog.i("EECUTE","--->"+pId+"  "+callId+"   "+fileName+"   "+csLogId+"  "+filePath);
            OkHttpUtils.post().url(UrlCollection.uploadCallFile())
                    .addParams("token", token)
                    .addParams("userId", userId)
                    .addParams("pId", pId)
                    .addParams("callId", callId)
                    .addParams("fileName", fileName)
                    .addFile("file", fileName, new File(filePath))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            onFails(fileName);
                            DLog.i("SSS", "--->");
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            onProgress(progress);
                            DLog.i("progress", "--->" + progress);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("responsecall", "--->" + response);
                            // 99 is the fallback when the reply has no readable code, sending it
                            // to the failure branch with a null message.
                            int code = 99;
                            String message = null;
                            try {
                                code = new JSONObject(response).getInt("code");
                                if (code != 0) {
                                    message = new JSONObject(response).getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (code == 0) {
                                onSucess();
                            } else {
                                // For codes 2 and 3 neither onFail nor onFails runs; only the
                                // credential reset and the login screen follow.
                                if (code == 3 | code == 2) {
                                    ToastUtil.show("请重新登录");
                                    ConfigUtils.setString(mContext, "userId", null);
                                    ConfigUtils.setString(mContext, "token", null);
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    // Failure hooks run in a fixed order, onFail before onFails,
                                    // and both before the toast.
                                    onFail();
                                    onFails(fileName);
                                    ToastUtil.show(message);
                                }
                            }

                        }
                    });
        } else {
            // Same request as the branch above with csLogId added; a change to the field list or
            // result handling has to be made in both branches to keep them alike.
            DLog.i("EECUTE", "--->" + pId + "  " + callId + "   " + fileName + "   " + csLogId + "  " + filePath);
            OkHttpUtils.post().url(UrlCollection.uploadCallFile())
                    .addParams("token", token)
                    .addParams("userId", userId)
                    .addParams("pId", pId)
                    .addParams("callId", callId)
                    .addParams("fileName", fileName)
                    .addParams("csLogId", csLogId)
                    .addFile("file", fileName, new File(filePath))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFail();
                            onFails(fileName);
                            DLog.i("ONFAIL", "--->");
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Progress is reported the same way as in the branch without csLogId.
                            onProgress(progress);
                            DLog.i("progress", "--->" + progress);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            DLog.i("response1111", "---->" + response);
                            int code = 99;
                            String message = null;
                            try {
                                code = new JSONObject(response).getInt("code");
                                if (code != 0) {
                                    message = new JSONObject(response).getString("message");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Result handling matches the branch above: 0 calls onSucess, 2 and 3
                            // reset credentials, anything else calls both failure hooks.
                            if (code == 0) {
                                onSucess();
                            } else {
                                if (code == 3 | code == 2) {
                                    ToastUtil.show("请重新登录");
                                    ConfigUtils.setString(mContext, "userId", null);
                                    ConfigUtils.setString(mContext, "token", null);
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    onFail();
                                    onFails(fileName);
                                    ToastUtil.show(message);
                                }
                            }

                        }
                    });
        }
    }

    @Override
    public void onFail() {

    }

    public void onFails(String fileName) {

    }

    /**
     * The default success action broadcasts an intent with action upload and a name extra made of
     * fileName plus a fixed suffix; a subclass that overrides this without calling super drops the
     * broadcast.
     */
    public void onSucess() {
        Intent intent = new Intent();
        intent.setAction("upload");
        intent.putExtra("name", fileName + "上传成功");
        mContext.sendBroadcast(intent);

    }

    /**
     * Receives the value from inProgress on each update; it does nothing unless overridden.
     */
    public void onProgress(float progress) {

    }
}
