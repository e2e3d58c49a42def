/*
 * Holds the login reply: the user id, a session token and a permission text, all read through
 * getters; an absent field reads as 0 or null.
 */
package com.galvalor.scene.Model;

/**
 * 登录
 */
public class LoginModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String token;
        private String permission;

        public int getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getPermission() {
            return permission;
        }
    }
}
