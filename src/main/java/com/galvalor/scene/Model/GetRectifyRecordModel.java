/*
 * Holds an int total and a list of RowsBean entries under data, each entry storing an id, a
 * publishTime, a rectificationStatus, a rectificationTitle and an uploadName.
 */
package com.galvalor.scene.Model;

import java.util.List;

public class GetRectifyRecordModel {

    /**
     * total is set on its own and never computed from data, so it may differ from the list size:
     * with total set to 40 and data holding 10 rows, getTotal returns 40 while getData().size()
     * returns 10.
     */
    private int total;
    private List<RowsBean> data;

    public void setData(List<RowsBean> data) {
        this.data = data;
    }

    public List<RowsBean> getData() {
        return data;
    }


    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public static class RowsBean {

        private int id;
        private String publishTime;
        /**
         * rectificationStatus is an int with no range check and reads 0 when never set;
         * publishTime is a String, so comparing times needs parsing.
         */
        private int rectificationStatus;
        private String rectificationTitle;
        private String uploadName;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUploadName(String uploadName) {
            this.uploadName = uploadName;
        }

        public String getUploadName() {
            return uploadName;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getRectificationStatus() {
            return rectificationStatus;
        }

        public void setRectificationStatus(int rectificationStatus) {
            this.rectificationStatus = rectificationStatus;
        }

        public void setRectificationTitle(String rectificationTitle) {
            this.rectificationTitle = rectificationTitle;
        }

        public String getRectificationTitle() {
            return rectificationTitle;
        }
    }
}
