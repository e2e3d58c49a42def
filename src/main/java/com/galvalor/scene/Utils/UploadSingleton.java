/*
 * Keeps one process-wide list of pending UploadRequestModel entries. The single instance is
 * created lazily through a nested holder class, and callers share the stored list itself.
 */
package com.galvalor.scene.Utils;

import com.galvalor.scene.Model.UploadRequestModel;

import java.util.ArrayList;

public class UploadSingleton {

    /**
     * Starts empty rather than null, so the getter returns null only after a caller sets null.
     */
    ArrayList<UploadRequestModel> uploadRequestModels =new ArrayList<>();

    private UploadSingleton() {

    }

    public static UploadSingleton getInstance() {
        return SingletonHolder.instance;
    }

    public void setUploadRequestModels(ArrayList<UploadRequestModel> uploadRequestModels) {
        this.uploadRequestModels = uploadRequestModels;
    }

    public ArrayList<UploadRequestModel> getUploadRequestModels() {
        return uploadRequestModels;
    }

    private static class SingletonHolder {
        private static UploadSingleton instance = new UploadSingleton();
    }


}
