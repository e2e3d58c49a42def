/*
 * Mutable holder for one feedback photo: the file's path and the file name kept separately, both
 * null until set.
 */
package com.galvalor.scene.Model;

/**
 * 反馈照片：路径与文件名
 */
public class GridViewImageModel {
    private String path;
    private String fileName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
