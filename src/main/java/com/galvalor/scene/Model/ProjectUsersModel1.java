/*
 * Same shape as ProjectUsersModel: one projectUsers list of AddPeopleAllModel entries, stored and
 * returned by reference.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class ProjectUsersModel1 {
    private List<AddPeopleAllModel> projectUsers;

    public void setProjectUsers(List<AddPeopleAllModel> projectUsers) {
        this.projectUsers = projectUsers;
    }

    public List<AddPeopleAllModel> getProjectUsers() {
        return projectUsers;
    }
}
