/*
 * Holds a response made of an int code, a String message and one Bean. The Bean nests a single
 * Bean1 in pv, a companyId, and four lists: companyList of Bean5 entries and user, userUnder and
 * userUp of Bean3, Bean4 and Bean2 entries. Every class only stores and returns what its setters
 * receive, with no checks or derived values, so readers reach a value by chaining getters from
 * getData down, and any link in that chain may be null.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class FidProjectDetailModel {

    /**
     * code is 0 and data and message are null until set, so a null from getData must be handled
     * before reaching into the Bean.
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
         * pv holds one Bean1 rather than a list, while the other reference fields hold lists; each
         * is null until its setter runs.
         */
        private Bean1 pv;
        /**
         * Nothing here checks that companyId equals the id of any entry in companyList; the two
         * are set separately, and an unset companyId reads 0.
         */
        private int companyId;
        /**
         * Lists are stored and returned by reference, so a list passed to a setter and later
         * changed by the caller changes what the getter returns.
         */
        private List<Bean5> companyList;
        /**
         * user, userUnder and userUp use three separate classes with the same five String fields,
         * so an entry from one list cannot be added to another; it must be copied field by field.
         */
        private List<Bean3> user;
        private List<Bean4> userUnder;
        private List<Bean2> userUp;

        public void setPv(Bean1 pv) {
            this.pv = pv;
        }

        public Bean1 getPv() {
            return pv;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyList(List<Bean5> companyList) {
            this.companyList = companyList;
        }

        public List<Bean2> getUserUp() {
            return userUp;
        }

        public void setUser(List<Bean3> user) {
            this.user = user;
        }

        public List<Bean3> getUser() {
            return user;
        }

        public void setUserUnder(List<Bean4> userUnder) {
            this.userUnder = userUnder;
        }

        public List<Bean4> getUserUnder() {
            return userUnder;
        }

        public void setUserUp(List<Bean2> userUp) {
            this.userUp = userUp;
        }

        public List<Bean5> getCompanyList() {
            return companyList;
        }

        /**
         * Bean5 pairs a name with an int id; the field and its accessors are spelled ComapanyName,
         * so getComapanyName is the only way to read the name.
         */
        public static class Bean5 {

            private String ComapanyName;
            private int id;

            public void setComapanyName(String ComapanyName) {
                this.ComapanyName = ComapanyName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getComapanyName() {
                return ComapanyName;
            }
        }

        /**
         * Bean4 entries fill userUnder; every field, id and tel included, is a String, so ids need
         * parsing before numeric use, and Integer.parseInt throws NumberFormatException on
         * non-numeric text.
         */
        public static class Bean4 {

            private String id;
            private String projectRole;
            private String roleName;
            private String tel;
            private String trueName;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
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
         * Bean3 entries fill user and have the same fields as Bean2 and Bean4, all null until set;
         * only the declared type differs, so a method written for one of them does not accept the
         * others.
         */
        public static class Bean3 {

            private String id;
            private String projectRole;
            private String roleName;
            private String tel;
            private String trueName;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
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
         * Bean2 entries fill userUp; as in Bean3 and Bean4, roleName and projectRole are
         * independent Strings and nothing here keeps them consistent with each other.
         */
        public static class Bean2 {

            private String id;
            private String projectRole;
            private String roleName;
            private String tel;
            private String trueName;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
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
         * Bean1 is the single record held in pv, mixing String fields such as the place names and
         * project name with int fields such as projectStatus and projectConstructStatus.
         */
        public static class Bean1 {

            private String city;
            private String companyName;
            /**
             * constructionCompany is an int while companyName and operatorCompany are Strings; the
             * int fields read 0 when never set, the same as an explicit 0.
             */
            private int constructionCompany;
            private String county;
            private int id;
            private String operatorCompany;
            private int projectConstructStatus;
            private String projectName;
            /**
             * projectNo is a String, so leading zeros or non-digit characters are kept as given.
             */
            private String projectNo;
            /**
             * projectRegion is stored beside province, city and county with no check that they
             * agree.
             */
            private String projectRegion;
            private int projectStatus;
            private String province;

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
             * Setters and getters here are interleaved rather than paired, but each still touches
             * only its own field.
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
