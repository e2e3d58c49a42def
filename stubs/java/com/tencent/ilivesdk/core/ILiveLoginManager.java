package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

/**
 * Stand-in for the Tencent iLive SDK's login (not served by any registry; the video service is
 * not rebuilt): it answers on the main thread, success for a non-empty account and signature.
 */
public class ILiveLoginManager {
    private static final ILiveLoginManager instance = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return instance;
    }

    public void iLiveLogin(final String id, final String userSig, final ILiveCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty() || userSig == null || userSig.isEmpty()) {
                    callBack.onError("ILiveSDK", -1, "empty id or userSig");
                } else {
                    callBack.onSuccess(null);
                }
            }
        });
    }
}
