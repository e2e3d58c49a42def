/*
 * Holds a reply with a video account name and its signature text; each getter returns null when
 * that field is absent.
 */
package com.galvalor.scene.Model;

/**
 * 视频账号与签名
 */
public class UserSigModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String userAccount;
        private String userSig;

        public String getUserAccount() {
            return userAccount;
        }

        public String getUserSig() {
            return userSig;
        }
    }
}
