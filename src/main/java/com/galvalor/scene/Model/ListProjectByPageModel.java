/*
 * Holds one page of project rows together with an int code, a message, an int total and a
 * dataOthers string. Each Bean row carries location text, a project name, a creation time, several
 * int status and flag fields, and coordinates as strings. Every method only stores or returns a
 * field, and total is never checked against the size of data. Int fields read 0, and the strings
 * and the list read null until they are set.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 项目列表
 */
public class ListProjectByPageModel {

    private List<Bean> data;
    /**
     * A plain String here, not a nested object; its content is returned exactly as it was set.
     */
    private String dataOthers;
    private String message;
    private int code;
    /**
     * A count kept apart from data; nothing in this class ties it to the number of rows in data.
     */
    private int total;

    public void setDataOthers(String dataOthers){
        this.dataOthers = dataOthers;
    }
    public String getDataOthers(){
        return dataOthers;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One project row: id, statuses, flags and creater are ints, while the names, region, time and
     * location fields are Strings.
     */
    public static class Bean {

        private String province;
        private String city;
        private String county;
        private String projectRegion;
        private String projectName;
        private int id;
        private String createTime;
        private String operatorCompany;
        /**
         * listUserVO is held as a single String rather than a list, so this class does no
         * splitting or parsing of it.
         */
        private String listUserVO;
        private int projectStatus;
        /**
         * constructionCompany is an int, unlike operatorCompany, which is a String.
         */
        private int constructionCompany;
        private int projectConstructStatus;
        private int flagRectifi;
        private int flagAudit;
        private int creater;
        /**
         * Longitude and latitude are Strings, so numeric use requires a parse first; both are null
         * if never set.
         */
        private String projectLng;
        private String projectLat;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvince() {
            return province;
        }

        public void setProjectStatus(int projectStatus) {
            this.projectStatus = projectStatus;
        }

        public void setListUserVO(String listUserVO) {
            this.listUserVO = listUserVO;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOperatorCompany() {
            return operatorCompany;
        }

        public void setProjectRegion(String projectRegion) {
            this.projectRegion = projectRegion;
        }

        public String getProjectRegion() {
            return projectRegion;
        }

        public void setProjectConstructStatus(int projectConstructStatus) {
            this.projectConstructStatus = projectConstructStatus;
        }

        public String getCounty() {
            return county;
        }

        public void setOperatorCompany(String operatorCompany) {
            this.operatorCompany = operatorCompany;
        }

        public String getCity() {
            return city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getCreater() {
            return creater;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getFlagRectifi() {
            return flagRectifi;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public int getProjectConstructStatus() {
            return projectConstructStatus;
        }

        public void setFlagRectifi(int flagRectifi) {
            this.flagRectifi = flagRectifi;
        }

        public void setFlagAudit(int flagAudit) {
            this.flagAudit = flagAudit;
        }

        public int getFlagAudit() {
            return flagAudit;
        }

        public String getListUserVO() {
            return listUserVO;
        }

        public int getProjectStatus() {
            return projectStatus;
        }

        public void setConstructionCompany(int constructionCompany) {
            this.constructionCompany = constructionCompany;
        }

        public int getConstructionCompany() {
            return constructionCompany;
        }

        public void setProjectLat(String projectLat) {
            this.projectLat = projectLat;
        }

        public String getProjectLng() {
            return projectLng;
        }

        public void setProjectLng(String projectLng) {
            this.projectLng = projectLng;
        }

        public String getProjectLat() {
            return projectLat;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
