/*
 * Reply wrapper listing the positions of project members. Each Bean has a user id, the user's real
 * name, the project role and a longitude and latitude.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 项目成员的位置
 */
public class GetUsersPositionModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {
        private int userId;
        private String trueName;
        private String projectRole;
        /**
         * Longitude and latitude arrive as strings, so a map or distance calculation has to parse
         * them into numbers first, and empty or null values must be handled.
         */
        private String userLng;
        private String userLat;

        public int getUserId() {
            return userId;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getProjectRole() {
            return projectRole;
        }

        public String getUserLng() {
            return userLng;
        }

        public String getUserLat() {
            return userLat;
        }
    }
}
