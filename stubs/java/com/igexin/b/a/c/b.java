package com.igexin.b.a.c;

import android.util.Log;

/**
 * Stand-in for the Getui push SDK's logger (not served by any registry), called by i.java.
 */
public class b {

    public static void a(String message) {
        Log.d("getui", message);
    }
}
