/*
 * Handler on the main looper that dispatches integer message codes to calls on the object held in
 * a, so that work runs on the main thread whichever thread sends the message.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.Socket;

class i extends Handler {
    final d a;

    public i(d connection) {
        // Binding to the main looper means handleMessage always runs on the main thread.
        super(Looper.getMainLooper());
        this.a = connection;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (!this.a.j()) {
                    this.a.e();
                    return;
                }
                return;
            case 1:
                this.a.k = false;
                return;
            case 2:
                // For code 2, message.obj must hold a Socket, or the cast throws.
                d.access$6600(this.a, (Socket) message.obj);
                return;
            case 3:
                if (this.a.i()) {
                    this.a.g();
                    return;
                }
                return;
            case 4:
                this.a.k();
                // If j, i and h are all null after a.k(), the call below runs with false;
                // otherwise a.i() picks g or f.
                if (!(this.a.j == null && this.a.i == null && this.a.h == null)) {
                    if (this.a.i()) {
                        this.a.g();
                        return;
                    }
                    this.a.f();
                    return;
                }
                com.igexin.push.core.a.f.a().e(false);
                return;
            case 5:
                if (this.a.i()) {
                    com.igexin.b.a.c.b.a("S-SM|tcp already close reconnect immediately");
                    // Code 5 needs a non-null Boolean in obj; it is unboxed and forwarded.
                    com.igexin.push.core.a.f.a().e(((Boolean) message.obj).booleanValue());
                    return;
                }
                com.igexin.b.a.c.b.a("S-SM|reconnect will run after close");
                this.a.f();
                return;
            default:
                return;
        }
    }
}
