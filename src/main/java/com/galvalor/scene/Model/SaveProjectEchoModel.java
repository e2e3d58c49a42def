/*
 * Holds an int code, a message and one Bean. Bean groups a companyId with three Bean1 lists of
 * company ids and names, a Bean2 list of roles that each carry a companyId, a Bean4 list named
 * user, and two Bean3 lists, userUnder and userUp. Bean3 and Bean4 declare the same nine fields
 * but are distinct types, so a list of one cannot be assigned to a field typed for the other.
 * Every method only stores or returns a field, and lists are kept by reference.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class SaveProjectEchoModel {
    private int code;
    /**
     * A single Bean object, not a list; it is null until setData runs.
     */
    private Bean data;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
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

    public static class Bean {

        /**
         * A standalone int; nothing here links it to the ids in companyList or to any
         * Bean2.companyId.
         */
        private int companyId;
        /**
         * companyList, listUnder and listUp share the Bean1 element type, so the same company
         * entry can appear in more than one list; the class does not check for duplicates.
         */
        private List<Bean1> companyList;
        private List<Bean1> listUnder;
        private List<Bean1> listUp;
        /**
         * Each Bean2 carries its own companyId besides its id and roleName.
         */
        private List<Bean2> roleList;
        /**
         * user uses Bean4, while userUnder and userUp use Bean3; the fields match but the types
         * differ, so moving an entry between these lists means copying its fields into a new
         * object.
         */
        private List<Bean4> user;
        private List<Bean3> userUnder;
        private List<Bean3> userUp;

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyList(List<Bean1> companyList) {
            this.companyList = companyList;
        }

        public List<Bean1> getCompanyList() {
            return companyList;
        }

        public void setListUnder(List<Bean1> listUnder) {
            this.listUnder = listUnder;
        }

        public List<Bean1> getListUnder() {
            return listUnder;
        }

        public void setListUp(List<Bean1> listUp) {
            this.listUp = listUp;
        }

        public List<Bean1> getListUp() {
            return listUp;
        }

        public void setUserUnder(List<Bean3> userUnder) {
            this.userUnder = userUnder;
        }

        public List<Bean3> getUserUnder() {
            return userUnder;
        }

        public void setRoleList(List<Bean2> roleList) {
            this.roleList = roleList;
        }

        public List<Bean2> getRoleList() {
            return roleList;
        }


        public void setUser(List<Bean4> user) {
            this.user = user;
        }

        public List<Bean3> getUserUp() {
            return userUp;
        }

        public void setUserUp(List<Bean3> userUp) {
            this.userUp = userUp;
        }

        public List<Bean4> getUser() {
            return user;
        }

        /**
         * adminId, id and userId are three separate ints that the class does not relate to each
         * other; roleType is also an int, and the remaining fields are Strings.
         */
        public static class Bean4 {
            private int adminId;
            private String companyName;
            private int id;
            private String projectRole;
            private String roleName;
            private int roleType;
            private String tel;
            private String trueName;
            private int userId;

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setAdminId(int adminId) {
                this.adminId = adminId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAdminId() {
                return adminId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserId() {
                return userId;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTel() {
                return tel;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTrueName() {
                return trueName;
            }



            public void setProjectRole(String projectRole) {
                this.projectRole = projectRole;
            }

            public String getProjectRole() {
                return projectRole;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleName() {
                return roleName;
            }
        }

        /**
         * Same field set as Bean4, declared as a separate type for userUnder and userUp.
         */
        public static class Bean3 {

            private int adminId;
            private String companyName;
            private int id;
            private String projectRole;
            private String roleName;
            private int roleType;
            private String tel;
            private String trueName;
            private int userId;

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserId() {
                return userId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAdminId() {
                return adminId;
            }
            public void setAdminId(int adminId) {
                this.adminId = adminId;
            }

            public int getId() {
                return id;
            }


            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTel() {
                return tel;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleName() {
                return roleName;
            }
            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setProjectRole(String projectRole) {
                this.projectRole = projectRole;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public String getProjectRole() {
                return projectRole;
            }


            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTrueName() {
                return trueName;
            }
        }

        /**
         * Role entry: an id, its roleName and the companyId stored with it.
         */
        public static class Bean2 {
            private int companyId;
            private int id;
            private String roleName;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public int getCompanyId() {
                return companyId;
            }
        }

        /**
         * Company entry shared by companyList, listUnder and listUp: an int id and a name.
         */
        public static class Bean1 {
            private String companyName;
            private int id;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyName() {
                return companyName;
            }
        }
    }
}
