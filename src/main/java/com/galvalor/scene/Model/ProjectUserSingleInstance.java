/*
 * Keeps one process-wide list of AddPeopleModel users behind a single instance. The private
 * constructor blocks outside construction, and the JVM creates the instance once, when getInstance
 * first touches the holder class. Every caller then shares the same projectUsers list, which stays
 * null until set.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class ProjectUserSingleInstance {
    List<AddPeopleModel> projectUsers;
    private ProjectUserSingleInstance(){}
    //Inner class to the singleton class.
    private static class SingletonHolder{
        private static ProjectUserSingleInstance instance = new ProjectUserSingleInstance();//new一个实例
    }

    public static ProjectUserSingleInstance getInstance(){
        return SingletonHolder.instance;
    }
    public void setProjectUsers(List<AddPeopleModel> projectUsers) {
        this.projectUsers = projectUsers;
    }

    public List<AddPeopleModel> getProjectUsers() {
        return projectUsers;
    }
}
