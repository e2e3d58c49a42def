/*
 * Reply wrapper listing roles as ModelBean entries. It has getters only, so its values come from
 * parsing.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 邀请码对应公司的角色
 */
public class GetInvitationCodeModel {

    private List<ModelBean> data;

    public List<ModelBean> getData() {
        return data;
    }

    /**
     * One role: its id, its display name and the id of the company it belongs to.
     */
    public static class ModelBean {
        private int id;
        private String roleName;
        private int companyId;

        public int getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getCompanyId() {
            return companyId;
        }
    }
}
