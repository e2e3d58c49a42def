package com.galvalor.scene.TIMILivw.presenters;

/**
 * 视频账号登录（LocationActivity 只声明了它的字段）
 */
public class LoginHelper {
}
