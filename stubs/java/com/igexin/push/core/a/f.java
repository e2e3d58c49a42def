package com.igexin.push.core.a;

/**
 * Stand-in for the Getui push SDK's core controller (not served by any registry): the plain
 * members that the kept SDK fragment i.java calls. It reconnects nothing.
 */
public class f {
    private static final f instance = new f();

    public static f a() {
        return instance;
    }

    public void e(boolean reconnect) {
    }
}
