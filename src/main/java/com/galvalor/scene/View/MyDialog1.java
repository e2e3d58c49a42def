/*
 * Creates a dialog whose content is the dialog_my1 layout, set in the constructor before any
 * show().
 */
package com.galvalor.scene.View;

import android.app.Dialog;
import android.content.Context;

import com.galvalor.scene.R;

/**
 * 确认对话框：布局 dialog_my1
 */
public class MyDialog1 extends Dialog {

    public MyDialog1(Context context) {
        super(context);
        setContentView(R.layout.dialog_my1);
    }
}
