/*
 * Reply wrapper for a single role, reusing GetRoleAllModel.Bean.
 */
package com.galvalor.scene.Model;

/**
 * 角色回显
 */
public class GetRoleEchoModel {

    private GetRoleAllModel.Bean data;

    public GetRoleAllModel.Bean getData() {
        return data;
    }
}
