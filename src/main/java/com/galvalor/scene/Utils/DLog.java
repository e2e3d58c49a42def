/*
 * Sends every message to android.util.Log under the fixed tag "debug", with the caller's tag
 * folded into the text as "tag:  msg". One static flag turns all output off.
 */
package com.galvalor.scene.Utils;

import android.util.Log;

public final class DLog {
    /**
     * Public and mutable, so setting it to false silences all five methods at once.
     */
    public static boolean EnableLog = true;

    public static void d(String tag, Object msg) {
        if (EnableLog) {
            Log.d("debug", tag + ":  " + msg);
        }
    }

    public static void v(String tag, Object msg) {
        if (EnableLog) {
            Log.v("debug", tag + ":  " + msg);
        }
    }

    /**
     * Unlike the other methods, tag is an Object here; string concatenation turns it into text.
     */
    public static void i(Object tag, Object msg) {
        if (EnableLog) {
            Log.i("debug", tag + ":  " + msg);
        }
    }

    public static void w(String tag, Object msg) {
        if (EnableLog) {
            Log.w("debug", tag + ":  " + msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (EnableLog) {
            Log.e("debug", tag + ":  " + msg);
        }
    }

}
