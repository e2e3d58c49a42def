/*
 * Reply wrapper listing roles. Each Bean carries an id, a name and the role's menu ids.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 角色列表
 */
public class GetRoleAllModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {
        private int id;
        private String roleName;
        /**
         * roleMenuId is a single String, not a list, so callers split it themselves if it holds
         * several ids.
         */
        private String roleMenuId;

        public int getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleMenuId() {
            return roleMenuId;
        }
    }
}
