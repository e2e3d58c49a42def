/*
 * Holds a supervision record's details as two independent parts. data is a list of RowBean file
 * rows, each with type, name, size, url, uploader and upload time. dataOthers leads through slList
 * to RowOthersBean entries, each with an id, a time string and a list of SoVOLBean option states,
 * and each of those points to a SafetyOption with its own id and name. total is a separate int,
 * and every member only stores or returns a value with no validation.
 */
package com.galvalor.scene.Model;

import java.util.List;

/**
 * 监督记录详情
 */
public class GetSupervisionRecordTheDetailsModel {

    private int code;
    private String message;
    /**
     * Independent of data.size(); whatever value is set is returned unchanged, and the class never
     * compares the two.
     */
    private int total;
    /**
     * Unlike data, this is a single object, not a list; its slList is the only path to the
     * RowOthersBean entries.
     */
    private DataOthersBean dataOthers;
    private List<RowBean> data;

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

    public void setTotal(int total) {
        this.total = total;
    }
    public int getTotal() {
        return total;
    }

    public void setDataOthers(DataOthersBean dataOthers) {
        this.dataOthers = dataOthers;
    }
    public DataOthersBean getDataOthers() {
        return dataOthers;
    }

    public void setData(List<RowBean> data) {
        this.data = data;
    }
    public List<RowBean> getData() {
        return data;
    }

    public static class DataOthersBean {
        private List<RowOthersBean> slList;

        public void setSlList(List<RowOthersBean> slList) {
            this.slList = slList;
        }
        public List<RowOthersBean> getSlList() {
            return slList;
        }

    }

    /**
     * Declared at the outer level next to RowBean, but a record reaches it only through
     * dataOthers.getSlList(); operTimeS is kept as a string.
     */
    public static class RowOthersBean {

        private int id;
        private String operTimeS;
        private List<SoVOLBean> soVOlList;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setOperTimeS(String operTimeS) {
            this.operTimeS = operTimeS;
        }
        public String getOperTimeS() {
            return operTimeS;
        }

        public void setSoVOlList(List<SoVOLBean> soVOlList) {
            this.soVOlList = soVOlList;
        }
        public List<SoVOLBean> getSoVOlList() {
            return soVOlList;
        }

        /**
         * Each option state holds both an optionId and a nested SafetyOption with its own id; the
         * class does not keep the two in step, so they can differ.
         */
        public static class SoVOLBean {

            private String frame;
            private int safetyId;
            private int optionId;
            /**
             * optionStatus is a String, while optionId and safetyId are ints.
             */
            private String optionStatus;
            private SafetyOption safetyOption;

            public void setFrame(String frame) {
                this.frame = frame;
            }
            public String getFrame() {
                return frame;
            }

            public int getSafetyId() {
                return safetyId;
            }

            public void setSafetyId(int safetyId) {
                this.safetyId = safetyId;
            }

            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }
            public int getOptionId() {
                return optionId;
            }

            public void setOptionStatus(String optionStatus) {
                this.optionStatus = optionStatus;
            }
            public SafetyOption getSafetyOption() {
                return safetyOption;
            }

            public void setSafetyOption(SafetyOption safetyOption) {
                this.safetyOption = safetyOption;
            }

            public String getOptionStatus() {
                return optionStatus;
            }


            /**
             * Leaf of the option chain, holding only an id and optionName.
             */
            public static class SafetyOption {

                private int id;
                private String optionName;

                public void setId(int id) {
                    this.id = id;
                }
                public int getId() {
                    return id;
                }

                public void setOptionName(String optionName) {
                    this.optionName = optionName;
                }
                public String getOptionName() {
                    return optionName;
                }

            }
        }
    }

    /**
     * One file row of data; every attribute except id is a String, including projectFileSize.
     */
    public static class RowBean {

        private int id;
        private String projectFileType;
        private String projectFileName;
        private String projectFileSize;
        private String projectFileUrl;
        private String uploadName;
        private String uploadTime;

        public void setProjectFileType(String projectFileType) {
            this.projectFileType = projectFileType;
        }
        public String getProjectFileType() {
            return projectFileType;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setProjectFileName(String projectFileName) {
            this.projectFileName = projectFileName;
        }

        public void setProjectFileSize(String projectFileSize) {
            this.projectFileSize = projectFileSize;
        }
        public String getProjectFileName() {
            return projectFileName;
        }

        public void setProjectFileUrl(String projectFileUrl) {
            this.projectFileUrl = projectFileUrl;
        }
        public String getProjectFileSize() {
            return projectFileSize;
        }

        public void setUploadName(String uploadName) {
            this.uploadName = uploadName;
        }
        public String getProjectFileUrl() {
            return projectFileUrl;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
        public String getUploadTime() {
            return uploadTime;
        }

        public String getUploadName() {
            return uploadName;
        }
    }
}
