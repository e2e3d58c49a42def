/*
 * Wraps one projectUsers list of AddPeopleAllModel entries; the setter stores the given list
 * reference without copying it.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class ProjectUsersModel {
    private List<AddPeopleAllModel> projectUsers;

    public void setProjectUsers(List<AddPeopleAllModel> projectUsers) {
        this.projectUsers = projectUsers;
    }

    public List<AddPeopleAllModel> getProjectUsers() {
        return projectUsers;
    }
}
