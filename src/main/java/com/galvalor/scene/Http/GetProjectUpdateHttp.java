/*
 * Sends every field of an edited project to the update endpoint along with the saved userId and
 * token. The project id is not a constructor argument: it is read from ConfigUtils under
 * "projectId" at call time. execute first rewrites the status text into a numeric code, then logs
 * and posts the payload. The reply is routed like the other requests in this package. Code 0 is
 * parsed into GetProjectUpdateModel for onSucess. Codes 2 and 3 clear the session and open login.
 * Other codes and transport errors call onFail and show a toast.
 */
package com.galvalor.scene.Http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Base.UrlCollection;
import com.galvalor.scene.Model.GetProjectUpdateModel;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProjectUpdateHttp implements MyHttp {
    private String operatorCompany, constructionCompany;
    private Context mContext;
    private String projectName;
    private String projectNo;
    private String projectStatus;
    private String projectConstructStatus;
    private String province;
    private String city;
    private String county;
    private String projectRegion;
    private String projectLat;
    private String projectLng;
    /**
     * Sent unchanged in the "strJSON" parameter; nothing here builds or checks its JSON.
     */
    private String projectUsers;


    /**
     * The parameter order differs from the field order: projectNo and constructionCompany come
     * last. Callers must match this signature, not the field list.
     */
    public GetProjectUpdateHttp(Context mContext, String projectName, String operatorCompany, String projectStatus, String projectConstructStatus,
                                String province, String city, String county, String projectRegion, String projectLat,
                                String projectLng, String projectUsers, String projectNo, String constructionCompany) {
        this.projectNo = projectNo;
        this.constructionCompany = constructionCompany;
        this.mContext = mContext;
        this.projectName = projectName;
        this.operatorCompany = operatorCompany;
        this.projectStatus = projectStatus;
        this.projectConstructStatus = projectConstructStatus;
        this.province = province;
        this.city = city;
        this.county = county;
        this.projectRegion = projectRegion;
        this.projectLat = projectLat;
        this.projectLng = projectLng;
        this.projectUsers = projectUsers;
    }

    @Override
    public void execute() {
        // Only an exact match of the fixed label maps to "1"; any other text, including "1"
        // itself, becomes "2". Because the field is overwritten, a second execute on the same
        // instance sends "2". A null status throws NullPointerException here.
        if (projectStatus.equals("已立项")) {
            projectStatus = "1";
        } else {
            projectStatus = "2";
        }

        // The projectId logged here is read separately from the one sent as "id", but both come
        // from the same ConfigUtils key.
        DLog.i("detail", "--->" + ConfigUtils.getString(mContext, "projectId") + constructionCompany + projectNo + ", " + operatorCompany + ", " + projectStatus + ", " + projectConstructStatus + ", " + province + ", " + city + ", " + county + ", " + projectRegion + ", " + projectLat + ", " + projectLng + ", " + projectUsers);
        // The "id" sent is whatever ConfigUtils holds under "projectId" at this moment, so it must
        // already be stored before execute is called.
        OkHttpUtils
                .post()
                .url(UrlCollection.getProjectUpdate())
                .addParams("userId", ConfigUtils.getString(mContext, "userId"))
                .addParams("token", ConfigUtils.getString(mContext, "token"))
                .addParams("id", ConfigUtils.getString(mContext, "projectId"))
                .addParams("projectName", projectName)
                .addParams("projectNo", projectNo)
                .addParams("projectConstructStatus", projectConstructStatus)
                .addParams("projectStatus", projectStatus)
                .addParams("province", province)
                .addParams("city", city)
                .addParams("county", county)
                .addParams("projectRegion", projectRegion)
                .addParams("operatorCompany", operatorCompany)
                .addParams("projectLat", projectLat)
                .addParams("projectLng", projectLng)
                .addParams("strJSON", projectUsers)
                .addParams("constructionCompany", constructionCompany)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure calls onFail, then toasts a fixed message; the
                        // exception itself is only logged.
                        onFail();
                        ToastUtil.show("网络异常请稍后重试");
                        Log.i("fail", "--->" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("ssss", "---->" + response);
                        // 99 stays the code when the body is not JSON or lacks an integer "code",
                        // which lands in the final else with a null message.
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
                            GetProjectUpdateModel bean = new Gson().fromJson(response, GetProjectUpdateModel.class);
                            onSucess(bean);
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

    @Override
    public void onFail() {

    }

    /**
     * Receives the Gson-parsed reply on code 0; the body is empty, so callers override it.
     */
    public void onSucess(GetProjectUpdateModel bean) {

    }

}
