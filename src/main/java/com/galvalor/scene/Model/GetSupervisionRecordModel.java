/*
 * Reply wrapper for records grouped by day. Each Bean is one group, holding its time label, its
 * file count, the project id and the member ids as one string.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 记录分组：按天分组的文件
 */
public class GetSupervisionRecordModel {

    private List<Bean> data;

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {
        /**
         * ids is one String and count a separate int, so the count is taken as given rather than
         * worked out from ids.
         */
        private String ids;
        private int projectId;
        private String time;
        private int count;

        public String getIds() {
            return ids;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getTime() {
            return time;
        }

        public int getCount() {
            return count;
        }
    }
}
