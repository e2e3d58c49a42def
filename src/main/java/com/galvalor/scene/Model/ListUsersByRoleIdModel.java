/*
 * Holds the reply for one role: a list of the people who hold it, plus one user record with a role
 * name and an admin id. There are no setters or constructors, so the fields keep their defaults (0
 * or null) unless something fills the private fields by name, such as a JSON parser.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 角色下的人员（listUser）与该公司管理员（user）
 */
public class ListUsersByRoleIdModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Each entry has its own id and, separately, a userId; the two are different numbers and
         * should not be mixed up.
         */
        private List<ListUser> listUser;
        private User user;

        public List<ListUser> getListUser() {
            return listUser;
        }

        public User getUser() {
            return user;
        }
    }

    public static class ListUser {
        private int id;
        private int userId;
        private String trueName;
        private String tel;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getTel() {
            return tel;
        }
    }

    public static class User {
        private int id;
        private String trueName;
        private String tel;
        private String roleName;
        private int adminId;

        public int getId() {
            return id;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getTel() {
            return tel;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getAdminId() {
            return adminId;
        }
    }
}
