package com.galvalor.scene.Service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galvalor.scene.Http.UserSigHttp;
import com.galvalor.scene.Model.UserSigModel;
import com.galvalor.scene.MyApplication;
import com.galvalor.scene.TIMILivw.model.CurLiveInfo;
import com.galvalor.scene.TIMILivw.model.MySelfInfo;
import com.galvalor.scene.TIMILivw.views.LiveActivity;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 个推信息
 */

public class PushIntentService extends GTIntentService {

    private Context mContext;
    private String roomId;
    private String projectId;//圈code
    private int callId;
    private String content1;
    private String userName;
    private String account;
    private String userSig;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public PushIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] messagepayload =gtTransmitMessage.getPayload();
        if (messagepayload!=null){
            String content = new String(messagepayload);
            DLog.i("content111","--->"+content);
            try {
                String play = (String) new JSONObject(content).get("payload");
                DLog.i("PAY","--->"+play);
                if (play.equals("hbrss://ilive")){
                    roomId            = (String) new JSONObject(content).get("roomId");
                    projectId         = ((int)new JSONObject(content).get("projectId"))+"";
                    CurLiveInfo.setProjectId(projectId);
                    ConfigUtils.setString(mContext,"roomId",roomId);
                    callId            = (int)new JSONObject(content).get("callId");
                    ConfigUtils.setString(mContext,"callId",callId+"");
                    content1          = (String) new JSONObject(content).get("content");
                    userName          = (String) new JSONObject(content).get("userName");
                    if (ConfigUtils.getString(mContext,"userId") != null){
                        new UserSigHttp(mContext,  ConfigUtils.getString(
                                mContext,"userId"),ConfigUtils.getString(mContext,"token")) {
                            @Override
                            public void onFail() {
                                super.onFail();
                            }

                            @Override
                            public void onSucess(UserSigModel bean) {
                                super.onSucess(bean);
                                account = bean.getData().getUserAccount();
                                userSig = bean.getData().getUserSig();
                                ILiveLoginManager.getInstance().iLiveLogin(account, userSig, new ILiveCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        MySelfInfo.getInstance().setCallId(callId+"");
                                        int roomId1 = Integer.parseInt(roomId);
                                        ConfigUtils.setString(mContext,"roomState","join");           //设置roomState 为join，告知可以登录日志表了
                                        CurLiveInfo.setHostName(userName);              //设置主播和标题
                                        CurLiveInfo.setTitle(content1);
                                        CurLiveInfo.setRoomNum(roomId1);
                                        CurLiveInfo.getRoomNum();
                                        MySelfInfo.getInstance().setIdStatus(0);
                                        DLog.i("startLiveActivity","--->");
                                        Intent intent = new Intent(mContext, LiveActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        wakeUpAndUnlock();

                                        mContext.startActivity(intent);

                                    }
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {

                                    }
                                });
                            }
                        }.execute();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        ConfigUtils.setString(this,"clientId",clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    /**
     * 点亮屏幕
     */
    public void wakeUpAndUnlock() {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) MyApplication.getContext().getSystemService(Context.POWER_SERVICE);

        boolean screenOn = pm.isScreenOn();

        if (!screenOn) {
            //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是调试用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            wl.acquire(); //点亮屏幕
            wl.release(); //任务结束后释放
        }
        //屏幕解锁
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard(); //解锁
    }
}
