package com.galvalor.scene.Model;

import java.util.List;

/**
 * 角色或部门下人员列表的Models
 */
public class listUsersModel {

    private int code;
    private String message;
    private String dataOthers;
    private List<Bean> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public String getDataOthers() {
        return dataOthers;
    }

    public void setDataOthers(String dataOthers) {
        this.dataOthers = dataOthers;
    }
    public List<Bean> getData() {
        return data;
    }


    public static class Bean {

        private int companyId;
        private String createTime;
        private int id;
        private int loginCount;
        private String loginIp;
        private String loginTime;
        private String password;
        private String sex;
        private String tel;
        private String trueName;
        private int userStatus;
        private String userName;

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTel() {
            return tel;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setLoginCount(int loginCount) {
            this.loginCount = loginCount;
        }

        public int getLoginCount() {
            return loginCount;
        }

        public void setLoginIp(String loginIp) {
            this.loginIp = loginIp;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getLoginIp() {
            return loginIp;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPassword() {
            return password;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public String getSex() {
            return sex;
        }
    }
}
