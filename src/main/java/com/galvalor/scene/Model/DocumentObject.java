/*
 * Groups an int flag, one extension_name String and an ArrayList of FileInfo, all behind plain
 * accessors.
 */
package com.galvalor.scene.Model;

import java.util.ArrayList;

public class DocumentObject {
    /**
     * Fields have package access, so same-package code can change them without the setters; the
     * explicit 0 matches the int default.
     */
    int flag=0;
    String extension_name;

    public String getExtension_name() {
        return extension_name;
    }

    public void setExtension_name(String extension_name) {
        this.extension_name = extension_name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    ArrayList<FileInfo> documentFiles;

    public ArrayList<FileInfo> getDocumentFiles() {
        return documentFiles;
    }

    public void setDocumentFiles(ArrayList<FileInfo> documentFiles) {
        this.documentFiles = documentFiles;
    }
}
