/*
 * Carries the editable attributes of a project entirely as Strings, including id, projectStatus
 * and projectConstructStatus, plus a strJSON string. Each method just stores or returns one field.
 */
package com.galvalor.scene.Model;

public class ProjectUpdateModel1 {
    private String province;
    private String id;//项目ID
    private String projectName;
    /**
     * strJSON is stored exactly as given; this class neither builds nor parses it.
     */
    private String strJSON;
    private String city;
    private String county;
    private String operatorCompany;
    private String projectRegion;
    /**
     * Both statuses are Strings here, while ListProjectByPageModel.Bean keeps the fields of the
     * same names as ints, so moving a value between the two needs a String conversion.
     */
    private String projectStatus;
    private String projectConstructStatus;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCounty() {
        return county;
    }

    public String getId() {
        return id;
    }

    public void setOperatorCompany(String operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getOperatorCompany() {
        return operatorCompany;
    }

    public void setProjectConstructStatus(String projectConstructStatus) {
        this.projectConstructStatus = projectConstructStatus;
    }

    public String getProjectConstructStatus() {
        return projectConstructStatus;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }


    public void setProjectRegion(String projectRegion) {
        this.projectRegion = projectRegion;
    }

    public String getProjectRegion() {
        return projectRegion;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setStrJSON(String strJSON) {
        this.strJSON = strJSON;
    }

    public String getStrJSON() {
        return strJSON;
    }
}
