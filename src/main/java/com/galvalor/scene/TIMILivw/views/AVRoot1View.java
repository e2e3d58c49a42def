/*
 * Extends the SDK's AVRootView so that the GL10 handle passed to each onSurfaceChanged call is
 * kept in a public field, readable directly or through getGl10 once a surface has been set up.
 */
package com.galvalor.scene.TIMILivw.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galvalor.scene.Utils.DLog;
import com.tencent.ilivesdk.view.AVRootView;

import javax.microedition.khronos.opengles.GL10;

public class AVRoot1View extends AVRootView {

    public GL10 gl10;

    public AVRoot1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVRoot1View(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        if (null != gl) {
            DLog.i("gl10","--->");
        }
        // Stored even when gl is null, and the field stays null until the first surface change.
        gl10 = gl;
    }

    public GL10 getGl10() {
        return gl10;
    }
}
