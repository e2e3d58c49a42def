/*
 * Collects picture entries under one folder name; StorageUtil fills one group per folder, and
 * compareTo orders groups by plain String comparison of names, so uppercase sorts first.
 */
package com.galvalor.scene.Model;

import java.util.ArrayList;

/**
 * 一个相册目录下的图片，按目录名排序
 */
public class PicGroupObject implements Comparable<PicGroupObject> {
    private String name;
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();

    public PicGroupObject(String name) {
        this.name = name;
    }

    public ArrayList<FileInfo> getFileInfos() {
        return fileInfos;
    }

    @Override
    public int compareTo(PicGroupObject o) {
        return name.compareTo(o.name);
    }
}
