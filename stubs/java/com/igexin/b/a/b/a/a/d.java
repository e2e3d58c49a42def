package com.igexin.b.a.b.a.a;

import java.net.Socket;

/**
 * Stand-in for the Getui push SDK's connection class (the SDK is not served by any registry):
 * only the plain members that the kept SDK fragment i.java calls. It connects nothing.
 */
public class d {
    public boolean k;
    public Object j, i, h;

    public boolean j() {
        return j != null;
    }

    public boolean i() {
        return i != null;
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void k() {
    }

    public static void access$6600(d connection, Socket socket) {
    }
}
