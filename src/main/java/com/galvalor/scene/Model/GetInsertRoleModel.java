/*
 * Reply wrapper holding the new role's id as an int. The int defaults to 0 when data is never set.
 */
package com.galvalor.scene.Model;

/**
 * 新增角色：data 为新角色的 id
 */
public class GetInsertRoleModel {

    private int data;

    public int getData() {
        return data;
    }
}
