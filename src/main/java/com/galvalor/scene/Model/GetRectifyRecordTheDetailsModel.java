/*
 * Holds the details of one rectification record in three nested levels of plain holders. The outer
 * object carries an int code, a message and one Data. Data carries the record's text fields, an
 * int status and a list of PrfVO entries, and each PrfVO carries audit and feedback fields plus a
 * list of ff entries with file attributes. No method computes anything: each setter stores its
 * argument and each getter returns it, so callers reach file details through getData(), then
 * getPrfVOList(), then getFfList(). Int fields read 0 and object fields read null until a setter
 * runs.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 整改记录详情
 */
public class GetRectifyRecordTheDetailsModel {

    /**
     * Stays 0 until setCode is called; nothing in this class interprets its value.
     */
    private int code;
    private String message;
    /**
     * A single nested object rather than a list; it is null until setData runs, so chained calls
     * such as getData().getId() need it to be set first.
     */
    private Data data;

    public void setCode(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    /**
     * Record-level fields; publishTime and publishTimes are two separate strings that are set and
     * read independently, with no conversion between them.
     */
    public static class Data {

        private int id;
        private String observationItem;
        private String rectificationTitle;
        private String nonconformance;
        /**
         * Stored as a raw int and never range-checked here; it reads 0 when never set.
         */
        private int rectificationStatus;
        private String publishTimes;
        private String publishTime;
        private String uploadName;
        private String typeName;
        /**
         * setPrfVOList stores the given list reference without copying, so later changes to that
         * list show through getPrfVOList; the field is null until set.
         */
        private List<PrfVO> prfVOList;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setObservationItem(String observationItem) {
            this.observationItem = observationItem;
        }
        public String getObservationItem() {
            return observationItem;
        }

        public void setRectificationTitle(String rectificationTitle) {
            this.rectificationTitle = rectificationTitle;
        }
        public String getRectificationTitle() {
            return rectificationTitle;
        }

        public void setNonconformance(String nonconformance) {
            this.nonconformance = nonconformance;
        }
        public String getNonconformance() {
            return nonconformance;
        }

        public void setRectificationStatus(int rectificationStatus) {
            this.rectificationStatus = rectificationStatus;
        }
        public int getRectificationStatus() {
            return rectificationStatus;
        }

        public void setPublishTimes(String publishTimes) {
            this.publishTimes = publishTimes;
        }
        public String getPublishTimes() {
            return publishTimes;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
        public String getPublishTime() {
            return publishTime;
        }

        public void setUploadName(String uploadName) {
            this.uploadName = uploadName;
        }
        public String getUploadName() {
            return uploadName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
        public String getTypeName() {
            return typeName;
        }

        public void setPrfVOList(List<PrfVO> prfVOList) {
            this.prfVOList = prfVOList;
        }
        public List<PrfVO> getPrfVOList() {
            return prfVOList;
        }

        /**
         * One entry of prfVOList; auditResult is an int, while auditTimes and feedbackTimes are
         * kept as plain strings with no date parsing here.
         */
        public static class PrfVO {

            private int id;
            private String auditName;
            private int auditResult;
            private String feedbackDescr;
            private String submitterName;
            private String feedbackTimes;
            private String auditTimes;
            /**
             * Follows the same reference rule as prfVOList: the list passed in is stored as is,
             * and it may be null.
             */
            private List<ff> ffList;

            public void setId(int id) {
                this.id = id;
            }
            public int getId() {
                return id;
            }

            public void setAuditTimes(String auditTimes) {
                this.auditTimes = auditTimes;
            }
            public String getAuditTimes() {
                return auditTimes;
            }

            public void setFeedbackTimes(String feedbackTimes) {
                this.feedbackTimes = feedbackTimes;
            }
            public String getFeedbackTimes() {
                return feedbackTimes;
            }

            public void setAuditName(String auditName) {
                this.auditName = auditName;
            }
            public String getAuditName() {
                return auditName;
            }

            public int getAuditResult() {
                return auditResult;
            }

            public void setAuditResult(int auditResult) {
                this.auditResult = auditResult;
            }
            public void setFeedbackDescr(String feedbackDescr) {
                this.feedbackDescr = feedbackDescr;
            }
            public String getFeedbackDescr() {
                return feedbackDescr;
            }

            public void setSubmitterName(String submitterName) {
                this.submitterName = submitterName;
            }
            public String getSubmitterName() {
                return submitterName;
            }

            public void setFfList(List<ff> ffList) {
                this.ffList = ffList;
            }
            public List<ff> getFfList() {
                return ffList;
            }

            /**
             * One entry of ffList with a file type, name, url, size and a fileClassify int; the
             * size is a String rather than a number, so any numeric use needs a parse first.
             */
            public static class ff {

                private int feedbackFileType;
                private String feedbackFileName;
                private String feedbackFileUrl;
                private String feedbackFileSize;
                private int fileClassify;

                public void setFeedbackFileType(int feedbackFileType) {
                    this.feedbackFileType = feedbackFileType;
                }
                public int getFeedbackFileType() {
                    return feedbackFileType;
                }

                public void setFeedbackFileName(String feedbackFileName) {
                    this.feedbackFileName = feedbackFileName;
                }
                public String getFeedbackFileName() {
                    return feedbackFileName;
                }

                public void setFeedbackFileUrl(String feedbackFileUrl) {
                    this.feedbackFileUrl = feedbackFileUrl;
                }
                public String getFeedbackFileUrl() {
                    return feedbackFileUrl;
                }

                public void setFeedbackFileSize(String feedbackFileSize) {
                    this.feedbackFileSize = feedbackFileSize;
                }
                public String getFeedbackFileSize() {
                    return feedbackFileSize;
                }

                public void setFileClassify(int fileClassify) {
                    this.fileClassify = fileClassify;
                }
                public int getFileClassify() {
                    return fileClassify;
                }
            }
        }
    }
}
