/*
 * Carries five String values, each stored as given by its setter and returned unchanged by its
 * getter, with no checks, so null or empty text passes through.
 */
package com.galvalor.scene.Model;

public class AddPeopleAllModel {
    private String projectId;
    private String operation;
    private String id;
    private String projectRole;
    /**
     * Every field starts null; id and userId are Strings, unlike the int ids in
     * GetProjectUpdateEchoModel, so moving between them needs Integer.parseInt, which throws on
     * non-numeric text.
     */
    private String userId;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
