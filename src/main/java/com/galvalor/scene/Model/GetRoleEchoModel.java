package com.galvalor.scene.Model;

/**
 * 角色回显
 */
public class GetRoleEchoModel {

    private int code;
    private GetRoleAllModel.Bean data;

    public int getCode() {
        return code;
    }

    public GetRoleAllModel.Bean getData() {
        return data;
    }
}
