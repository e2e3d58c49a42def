/*
 * Describes one file for upload. The call id, log id, name, path, size and pId are Strings, and
 * three ints, flag, progress and type, start at 0. Each setter replaces one field; nothing here
 * checks the range of progress or links the fields to each other.
 */
package com.galvalor.scene.Model;

public class UploadCallFileRequestModel {

    private String callId;
    private String csLogId;
    private String fileName;
    private String filePath;
    /**
     * file_size is a String, so size checks or sums need a parse first.
     */
    private String file_size;
    private String pId;
    /**
     * Set explicitly to 0, the same value an int field gets by default; type below does the same.
     */
    private int flag=0;
    //上传进度
    private int progress=0;
    private int type=0;

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCsLogId(String csLogId) {
        this.csLogId = csLogId;
    }

    public String getCsLogId() {
        return csLogId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpId() {
        return pId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
