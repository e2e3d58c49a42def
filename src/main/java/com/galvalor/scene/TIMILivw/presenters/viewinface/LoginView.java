/*
 * Reports the result of the video account login: success, or failure with a module, an error code
 * and a message.
 */
package com.galvalor.scene.TIMILivw.presenters.viewinface;

/**
 * 视频账号登录结果
 */
public interface LoginView {

    void loginSucc();

    void loginFail(String module, int errCode, String errMsg);
}
