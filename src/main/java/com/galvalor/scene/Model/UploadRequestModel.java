package com.galvalor.scene.Model;

/**
 * 上传的请求参数
 */
public class UploadRequestModel  {

    private int flag;
    private int progress;
    private String fileName;                //文件名
    private String filePath;           //文件路径
    private String pId;
    private String callId;//力上视频的callId
    private int type;
    private String csLogId;//勿扰安防的csLogId
    private String fileClassify;//勿扰安防的类别
    private String fileSize;//大小必须传
    private String idStr;//上传文本的ID
    private String rectificationId;//创建整改时候传入

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpId() {
        return pId;
    }

    public UploadRequestModel() {
        flag = 0;
        progress = 0;
        type=0;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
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

    public void setFileClassify(String fileClassify) {
        this.fileClassify = fileClassify;
    }

    public String getFileClassify() {
        return fileClassify;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setRectificationId(String rectificationId) {
        this.rectificationId = rectificationId;
    }

    public String getRectificationId() {
        return rectificationId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
