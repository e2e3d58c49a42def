/*
 * Plain bean for one project member, holding every value as a String: phone, user and admin ids,
 * user name, company name, role name and type, project-role description, operation, its own id,
 * the project id and a type. It has only private fields and accessors, with no checks or defaults.
 * Any field can therefore be null until it is set or filled from JSON, and readers must allow for
 * that.
 */
package com.galvalor.scene.Model;

/**
 * 项目人员：在添加/修改项目与选择人员的界面之间以 JSON 传递
 */
public class AddPeopleModel {

    /**
     * The ids below are strings too, so comparisons against numeric ids need a conversion first.
     */
    private String phone;
    private String userId;
    private String username;
    private String roleName;
    private String operation;
    private String id;
    private String adminId;
    private String roleType;
    private String projectId;
    private String companyName;
    private String type;
    private String projectRoleDesc;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProjectRoleDesc() {
        return projectRoleDesc;
    }

    public void setProjectRoleDesc(String projectRoleDesc) {
        this.projectRoleDesc = projectRoleDesc;
    }
}
