/*
 * Wraps a response of three parts: an int code, a String message and a Bean, where the Bean holds
 * a url and a list of Bean1 entries. Nothing is derived or checked; values reach each level only
 * through setters, and readers walk getData, then getList, then each Bean1's getters.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class AppraiseEchoModel {

    /**
     * code reads 0 until setCode runs, so an unset code looks the same as an explicit 0.
     */
    private int code;
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }


    public String getMessage() {
        return message;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public Bean getData() {
        return data;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public static class Bean {

        /**
         * The list is kept by reference: setList stores the caller's list and getList returns that
         * same list, so changes made on either side show up here; it is null until set.
         */
        private List<Bean1> list;
        private String url;

        public void setList(List<Bean1> list) {
            this.list = list;
        }

        public List<Bean1> getList() {
            return list;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public static class Bean1 {

            private String appraise;
            private String appraiseTime;
            /**
             * isRectificate and rectificateId are plain ints, so each reads 0 when never set.
             */
            private int isRectificate;
            private int rectificateId;
            private String trueName;

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setAppraise(String appraise) {
                this.appraise = appraise;
            }

            public int getIsRectificate() {
                return isRectificate;
            }

            public int getRectificateId() {
                return rectificateId;
            }

            public void setIsRectificate(int isRectificate) {
                this.isRectificate = isRectificate;
            }

            public String getAppraise() {
                return appraise;
            }

            public void setRectificateId(int rectificateId) {
                this.rectificateId = rectificateId;
            }


            public void setAppraiseTime(String appraiseTime) {
                this.appraiseTime = appraiseTime;
            }

            public String getAppraiseTime() {
                return appraiseTime;
            }
        }
    }
}
