package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the Tencent iLive SDK's video view (not served by any registry; no renderer): a
 * plain view.
 */
public class AVRootView extends FrameLayout {

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }
}
