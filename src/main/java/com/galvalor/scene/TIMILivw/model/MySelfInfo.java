/*
 * Keeps one shared instance, created when the class loads, that records this user's side of the
 * call and the call id; neither value is read back here.
 */
package com.galvalor.scene.TIMILivw.model;

/**
 * 本人在通话中的身份：1 发起方，0 接听方
 */
public class MySelfInfo {
    private static final MySelfInfo instance = new MySelfInfo();
    private int idStatus;
    private String callId;

    public static MySelfInfo getInstance() {
        return instance;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
