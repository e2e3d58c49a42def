package com.galvalor.scene.Utils;

import android.content.Context;

public class ConfigUtils {
    private static final String NAME = "config";

    /**
     * A missing key reads as "".
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
