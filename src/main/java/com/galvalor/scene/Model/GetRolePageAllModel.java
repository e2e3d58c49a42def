/*
 * Reply wrapper for one page of roles, with the same Bean as the full role list.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 角色列表（分页）
 */
public class GetRolePageAllModel {

    private List<GetRoleAllModel.Bean> data;

    public List<GetRoleAllModel.Bean> getData() {
        return data;
    }
}
