package com.tencent.ilivesdk;

/**
 * Stand-in for the Tencent iLive SDK's callback (not served by any registry).
 */
public interface ILiveCallBack<T> {

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
