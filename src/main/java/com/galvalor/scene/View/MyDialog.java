/*
 * Creates a dialog whose content is the dialog_my layout, set in the constructor before any
 * show().
 */
package com.galvalor.scene.View;

import android.app.Dialog;
import android.content.Context;

import com.galvalor.scene.R;

/**
 * 确认对话框：布局 dialog_my
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_my);
    }
}
