/*
 * Holds a list reply of roles, each an id with a role name; getData() is null when the reply has
 * no list.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 公司的角色
 */
public class listRoleByCIdModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {
        private int id;
        private String roleName;

        public int getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
