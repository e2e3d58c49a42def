package com.galvalor.scene.Adapter;

import android.content.Context;

import com.galvalor.scene.Model.FileInfo;

import java.util.ArrayList;

/**
 * Grid of video thumbnails with the same check toggle as the picture grid.
 */
public class MyVideoGvAdapter extends MyPictureGvAdapter {

    public MyVideoGvAdapter(Context context, ArrayList<FileInfo> list) {
        super(context, list);
    }
}
