/*
 * Holds one process-wide instance with three lists (videos, picture groups and documents), so one
 * screen can store a list and another can read it back. The instance is created when getInstance
 * first touches the holder class. Each list is null until its setter runs. The getters return the
 * stored list object itself, so changes made through it are seen by every other reader.
 */
package com.galvalor.scene.Utils;

import com.galvalor.scene.Model.DocumentObject;
import com.galvalor.scene.Model.FileInfo;
import com.galvalor.scene.Model.PicGroupObject;

import java.util.ArrayList;

///////////////////////////////////////////////////////////////////////////
//Singleton写法			Simple懒汉式
/////////////////////////////////////////////////////////////////////////////

public class StorageSingleton {

    /**
     * Package-private and unset by the constructor, so these fields start out null.
     */
    ArrayList<FileInfo> all_video_list;
    ArrayList<PicGroupObject> picGroup;
    ArrayList<DocumentObject> documentLists;

    private StorageSingleton() {

    }

    public static StorageSingleton getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this nested class only on first access, and only once, so exactly one
     * instance exists and it is created lazily.
     */
    private static class SingletonHolder {
        private static StorageSingleton instance = new StorageSingleton();
    }

    public ArrayList<FileInfo> getAll_video_list() {
        return all_video_list;
    }

    public void setAll_video_list(ArrayList<FileInfo> all_video_list) {
        this.all_video_list = all_video_list;
    }

    public ArrayList<PicGroupObject> getPicGroup() {
        return picGroup;
    }

    public void setPicGroup(ArrayList<PicGroupObject> picGroup) {
        this.picGroup = picGroup;
    }

    public ArrayList<DocumentObject> getDocumentLists() {
        return documentLists;
    }

    public void setDocumentLists(ArrayList<DocumentObject> documentLists) {
        this.documentLists = documentLists;
    }
}
