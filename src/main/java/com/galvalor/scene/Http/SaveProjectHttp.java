/*
 * Submits a project record. The constructor stores thirteen string values. execute maps the status
 * text to a code, reads the stored userId and token, and posts every field. A code-0 reply becomes
 * a SaveProjectModel for onSucess. Code 2 or 3 clears the credentials and opens LoginActivity.
 * Other codes or unreadable replies call onFail and toast the message. A network error calls
 * onFail and shows a retry toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.SaveProjectModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveProjectHttp implements MyHttp {

    private String projectName;
    private String operatorCompany;
    /**
     * Holds the given status text before execute and the sent code, "1" or "2", after it.
     */
    private String projectStatus;
    private String projectConstructStatus;
    private String province;
    private String city;
    private String county;
    private String projectRegion;
    private Context mContext;
    /**
     * Latitude and longitude are kept as strings and sent unchanged, with no range or format
     * check.
     */
    private String projectLat;
    private String projectLng;
    private String projectUsers;
    private String projectNo;
    private String constructionCompany;
    Gson gson;

    /**
     * Leaves every field null. execute needs projectStatus and mContext set, so only the full
     * constructor prepares a usable instance.
     */
    public SaveProjectHttp(){};

    /**
     * All parameters after the context are positional Strings, so swapped arguments still compile.
     * Each value is stored as given, with no check.
     */
    public SaveProjectHttp(Context mContext,String projectName, String operatorCompany, String projectStatus,
                           String projectConstructStatus, String province, String city,
                           String county, String projectRegion, String projectLat, String projectLng,
                           String projectUsers, String projectNo,String constructionCompany) {
        this.projectName = projectName;
        this.operatorCompany = operatorCompany;
        this.projectStatus = projectStatus;
        this.projectConstructStatus = projectConstructStatus;
        this.province = province;
        this.city = city;
        this.county = county;
        this.projectRegion = projectRegion;
        this.mContext=mContext;
        this.projectLat=projectLat;
        this.projectLng=projectLng;
        this.projectUsers=projectUsers;
        this.projectNo=projectNo;
        this.constructionCompany=constructionCompany;
    }

    public void onSucess(SaveProjectModel bean) {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void execute() {
        DLog.i("--->", "--->");
        // Logs the outgoing values, except projectNo and constructionCompany, before the status is
        // converted.
        DLog.i("detail","--->"+projectName+", "+operatorCompany+", "+projectStatus+", "+
                projectConstructStatus+", "+province+", "+city+", "+county+", "+projectRegion+", "+projectLat+", "+projectLng+", "+projectUsers);
        // projectStatus must be non-null. "已立项" becomes "1" and any other text becomes "2". The
        // field itself is overwritten, so a second execute on the same instance sees "1" and sends
        // "2".
        if(projectStatus.equals("已立项")){
            projectStatus="1";
        }else {
            projectStatus="2";
        }
        DLog.i("经纬度","--->"+projectLng+projectLat);

        // userId and token are read from stored config here. The other values come from the
        // fields, and addParams sends each one as a form field.
        OkHttpUtils
                .post()
                .url(UrlCollection.SaveProject())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("projectName",projectName)
                .addParams("operatorCompany",operatorCompany)
                .addParams("projectStatus",projectStatus)
                .addParams("projectConstructStatus",projectConstructStatus)
                .addParams("province",province)
                .addParams("city",city)
                .addParams("county",county)
                .addParams("projectRegion",projectRegion)
                .addParams("projectLat",projectLat)
                .addParams("projectLng",projectLng)
                .addParams("projectUsers",projectUsers)
                .addParams("projectNo",projectNo)
                .addParams("constructionCompany",constructionCompany)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        DLog.i("respone","--->"+response);
                        // 99 marks an unread code. A reply that is not JSON, or that lacks code,
                        // takes the final else branch with message still null.
                        int code=99;
                        String message=null;
                        try {
                            // getInt also reads a code sent as a string or a decimal.
                            code=new JSONObject(response).getInt("code");
                            if(code!=0){
                                message=new JSONObject(response).getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code==0){
                            DLog.i("response","--->"+response);
                            // Gson parses the whole reply again. A malformed body throws an
                            // unchecked exception that the JSONException handler does not catch.
                            SaveProjectModel bean=new Gson().fromJson(response,SaveProjectModel.class);
                            onSucess(bean);
                        }else if (code == 3 | code == 2) {
                            ToastUtil.show("请重新登录");
                            ConfigUtils.setString(mContext, "userId", null);
                            ConfigUtils.setString(mContext, "token", null);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }  else {
                            onFail();
                            ToastUtil.show(message);
                        }
                    }
                });
    }
}
