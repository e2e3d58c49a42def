/*
 * Uploads one local file as a multipart POST, together with the rectification id, idStr,
 * fileClassify and the saved userId and token. Upload progress from the library callback is
 * forwarded to onProgress. A code-0 reply shows an upload-success toast and calls onSucess without
 * parsing any model. Codes 2 and 3 clear the saved login and open LoginActivity, and other codes
 * and network errors call onFail.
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

public class GetSRFileHttp implements MyHttp {

    private Context mContext;
    private String rectificationId,idstr,fileClassify,filePath,name;

    /**
     * The constructor order differs from the fields: fileClassify comes before rectificationId.
     * name is the file name sent with the part, separate from filePath, which selects the content
     * on disk.
     */
    public GetSRFileHttp(Context mContext,String fileClassify,String rectificationId,String idstr,String filePath,String name){
        this.mContext=mContext;
        this.rectificationId=rectificationId;
        this.idstr=idstr;
        this.fileClassify=fileClassify;
        this.filePath=filePath;
        this.name=name;
    }

    @Override
    public void execute() {
        DLog.i("sss","--->"+filePath);
        OkHttpUtils
                .post()
                .url(UrlCollection.GetSRFile())
                .addParams("userId",ConfigUtils.getString(mContext,"userId"))
                .addParams("rectificationId",rectificationId)
                .addParams("token", ConfigUtils.getString(mContext,"token"))
                .addParams("idStr",idstr)
                .addParams("fileClassify",fileClassify)
                .addFile("file",name,new File(filePath))
                .build()
                .execute(new StringCallback() {
                     @Override
                     public void onError(Call call, Exception e, int id) {
                      onFail();
                            DLog.i("onfail","--->");
                     }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The parent runs before the value is passed to onProgress, which is the
                        // only way a caller sees upload progress.
                        super.inProgress(progress, total, id);
                        onProgress(progress);
                    }

                    @Override
                     public void onResponse(String response, int id) {
                        DLog.i("SRFile","--->"+response);
                         // 99 stays for a non-JSON reply or a missing integer code, and ends in
                         // onFail with message null.
                         int code=99;
                         String message = null;
                         try {
                             code= new JSONObject(response).getInt("code");
                             if(code!=0){
                                 message= new JSONObject(response).getString("message");
                             }
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                         if (code == 0){
                            ToastUtil.show("上传成功");
                             onSucess();
                         } else if (code == 3 | code == 2) {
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
    public void onSucess(){

    }
    public void onFail(){

    }
    /**
     * Empty hook like onSucess and onFail; it receives the progress value exactly as the library
     * reports it.
     */
    public void onProgress(float progress){

    };
}
