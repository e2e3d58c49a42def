/*
 * Holds a response with an int code, a String message and a Bean that is wider than the one in
 * FidProjectDetailModel. Besides pv, companyId, companyList and the user, userUnder and userUp
 * lists, its Bean carries listUnder and listUp of Bean7 entries and rList of Bean6 entries. The
 * user-list classes here use int id, adminId, userId and roleType, and Bean1 adds createTime,
 * creater, projectLat and projectLng. All classes only store and return what their setters get, so
 * a reader chains getters from getData and must handle null at each step.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class GetProjectUpdateEchoModel {

    /**
     * code reads 0 until setCode runs, and data and message stay null, so getData().getPv() throws
     * NullPointerException on an object whose data was never set.
     */
    private int code;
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
         * pv is a single Bean1, not a list; it is null until setPv runs.
         */
        private Bean1 pv;
        /**
         * companyId is an int that nothing here ties to the ids in companyList, listUp or
         * listUnder; it reads 0 when unset.
         */
        private int companyId;
        /**
         * listUnder and listUp share the Bean7 type, so an entry can move between them as the same
         * object, unlike the user lists whose types differ.
         */
        private List<Bean7> listUnder;
        private List<Bean7> listUp;
        /**
         * rList is accessed through setrList and getrList, with a lower-case r after get and set;
         * calls must use that exact spelling.
         */
        private List<Bean6> rList;
        /**
         * user, userUnder and userUp hold Bean3, Bean4 and Bean2 entries, three classes with the
         * same nine fields but no shared type, so one method cannot read all three lists without
         * copying or repeating code.
         */
        private List<Bean3> user;
        private List<Bean4> userUnder;
        private List<Bean2> userUp;
        /**
         * companyList holds Bean5 entries, which have the same companyName and id fields as Bean7
         * but are a separate class, so a Bean5 cannot be placed in listUp or listUnder.
         */
        private List<Bean5> companyList;

        /**
         * Every list setter stores the given list itself, and each getter returns that same list,
         * so later changes by the caller are seen here.
         */
        public void setListUnder(List<Bean7> listUnder) {
            this.listUnder = listUnder;
        }

        public void setListUp(List<Bean7> listUp) {
            this.listUp = listUp;
        }

        public List<Bean7> getListUnder() {
            return listUnder;
        }

        public void setrList(List<Bean6> rList) {
            this.rList = rList;
        }

        public List<Bean6> getrList() {
            return rList;
        }

        public List<Bean7> getListUp() {
            return listUp;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public Bean1 getPv() {
            return pv;
        }

        public void setCompanyList(List<Bean5> companyList) {
            this.companyList = companyList;
        }

        public void setPv(Bean1 pv) {
            this.pv = pv;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setUser(List<Bean3> user) {
            this.user = user;
        }

        public void setUserUnder(List<Bean4> userUnder) {
            this.userUnder = userUnder;
        }

        public List<Bean2> getUserUp() {
            return userUp;
        }

        public List<Bean3> getUser() {
            return user;
        }

        public void setUserUp(List<Bean2> userUp) {
            this.userUp = userUp;
        }

        public List<Bean4> getUserUnder() {
            return userUnder;
        }

        public List<Bean5> getCompanyList() {
            return companyList;
        }

        /**
         * Bean7 pairs an int id with a companyName String; an id of 0 may be either an explicit 0
         * or a value never set.
         */
        public static class Bean7 {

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

        /**
         * Bean6 entries carry their own int companyId beside id and roleName; nothing checks it
         * against the outer Bean's companyId, so rList may hold entries whose companyId differs
         * from it.
         */
        public static class Bean6 {

            private int companyId;
            private int id;
            private String roleName;

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public int getCompanyId() {
                return companyId;
            }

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
        }

        /**
         * Bean5 entries fill companyList; the name is read with getCompanyName here, unlike
         * getComapanyName in FidProjectDetailModel's Bean5, so code shared between the two models
         * cannot use one call for both.
         */
        public static class Bean5 {

            private String companyName;
            private int id;

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Bean4 entries fill userUnder; unlike the String ids in FidProjectDetailModel's Bean4,
         * id, adminId, userId and roleType are ints here, so values from that model need
         * Integer.parseInt, which throws NumberFormatException on non-numeric text.
         */
        public static class Bean4 {

            /**
             * adminId, id and userId are three separate ints with no rule here linking them; each
             * reads 0 until set.
             */
            private int adminId;
            private String companyName;
            private int id;
            private String projectRole;
            private String roleName;
            /**
             * roleType is an int held next to the String roleName and projectRole, and nothing
             * keeps these three consistent.
             */
            private int roleType;
            /**
             * tel is a String, so any leading zero or other non-digit character is kept as given.
             */
            private String tel;
            private String trueName;
            private int userId;

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setAdminId(int adminId) {
                this.adminId = adminId;
            }

            public int getAdminId() {
                return adminId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserId() {
                return userId;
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

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTel() {
                return tel;
            }
        }

        /**
         * Bean3 entries fill user and declare the same nine fields as Bean2 and Bean4, in a
         * different accessor order that changes nothing about behaviour.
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

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setAdminId(int adminId) {
                this.adminId = adminId;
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

            public void setId(int id) {
                this.id = id;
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

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setProjectRole(String projectRole) {
                this.projectRole = projectRole;
            }

            public String getProjectRole() {
                return projectRole;
            }
        }

        /**
         * Bean2 entries fill userUp; as in Bean3 and Bean4, companyName is stored per entry and is
         * not compared with the names in companyList.
         */
        public static class Bean2 {

            private int adminId;
            private String companyName;
            private int id;
            private String projectRole;
            private String roleName;
            private int roleType;
            private String tel;
            private String trueName;
            private int userId;

            public void setAdminId(int adminId) {
                this.adminId = adminId;
            }

            public int getAdminId() {
                return adminId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getTel() {
                return tel;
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

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public String getTrueName() {
                return trueName;
            }
        }

        /**
         * Bean1 is the record in pv; it has every field of FidProjectDetailModel's Bean1 plus
         * createTime, creater, projectLat and projectLng, yet the two classes are unrelated types,
         * so copying between them is done field by field.
         */
        public static class Bean1 {

            private String city;
            private String companyName;
            private int constructionCompany;
            private String county;
            /**
             * createTime is kept as a String, so ordering or date arithmetic needs it parsed
             * first, and nothing here checks its format.
             */
            private String createTime;
            /**
             * creater is a String with accessors setCreater and getCreater, spelled exactly as the
             * field.
             */
            private String creater;
            private int id;
            private String operatorCompany;
            private int projectConstructStatus;
            /**
             * projectLat and projectLng are Strings, so numeric use needs parsing, e.g.
             * Double.parseDouble on each, which throws NumberFormatException on non-numeric text
             * or NullPointerException when the field is null.
             */
            private String projectLat;
            private String projectLng;
            private String projectName;
            private String projectNo;
            private String projectRegion;
            /**
             * projectStatus and projectConstructStatus are separate ints with no range check;
             * either reads 0 when never set.
             */
            private int projectStatus;
            private String province;

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setProjectLat(String projectLat) {
                this.projectLat = projectLat;
            }

            public String getProjectLat() {
                return projectLat;
            }

            public void setProjectLng(String projectLng) {
                this.projectLng = projectLng;
            }

            public String getProjectLng() {
                return projectLng;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getConstructionCompany() {
                return constructionCompany;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public int getId() {
                return id;
            }

            public void setConstructionCompany(int constructionCompany) {
                this.constructionCompany = constructionCompany;
            }

            public int getProjectConstructStatus() {
                return projectConstructStatus;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public int getProjectStatus() {
                return projectStatus;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCity() {
                return city;
            }

            public void setOperatorCompany(String operatorCompany) {
                this.operatorCompany = operatorCompany;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setProjectConstructStatus(int projectConstructStatus) {
                this.projectConstructStatus = projectConstructStatus;
            }

            public String getCounty() {
                return county;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }

            public String getOperatorCompany() {
                return operatorCompany;
            }

            public void setProjectNo(String projectNo) {
                this.projectNo = projectNo;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectRegion(String projectRegion) {
                this.projectRegion = projectRegion;
            }

            public String getProjectNo() {
                return projectNo;
            }

            public void setProjectStatus(int projectStatus) {
                this.projectStatus = projectStatus;
            }

            public String getProjectRegion() {
                return projectRegion;
            }

            /**
             * Setters and getters are interleaved but each touches only its own field, so
             * reordering them changes nothing.
             */
            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvince() {
                return province;
            }
        }
    }
}
