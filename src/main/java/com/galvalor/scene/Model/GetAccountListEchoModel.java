/*
 * Reply wrapper whose data is a list of user entries, using listUsersModel.Bean.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 用户列表
 */
public class GetAccountListEchoModel {

    private List<listUsersModel.Bean> data;

    public List<listUsersModel.Bean> getData() {
        return data;
    }
}
