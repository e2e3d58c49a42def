/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.galvalor.scene.Utils;

import android.widget.Toast;

import com.galvalor.scene.MyApplication;

public class ToastUtil {
    public static void show(String msg){
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
