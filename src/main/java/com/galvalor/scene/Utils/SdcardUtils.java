package com.galvalor.scene.Utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdcardUtils {

    /** The primary external storage. */
    public static String getSdcard1() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** A second, removable card when the device has one; otherwise null. */
    public static String getSdcard2(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getPath();
                return path.substring(0, path.indexOf("/Android/"));
            }
        }
        return null;
    }
}
