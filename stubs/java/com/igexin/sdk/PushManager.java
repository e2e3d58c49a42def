package com.igexin.sdk;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the Getui push SDK's PushManager (not served by any registry; the push service is
 * not rebuilt). It gives this device a stable, non-null client id.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public String getClientid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "cid-" + (id == null ? "device" : id);
    }
}
