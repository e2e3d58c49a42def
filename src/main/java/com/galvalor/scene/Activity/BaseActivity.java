/*
 * Base for the app's screens. onCreate sets the layout a subclass names, then calls init and
 * initAfterSetContentView in that order. Subclasses find their views in the first hook and wire
 * them up in the second.
 */
package com.galvalor.scene.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
        initAfterSetContentView();
    }

    protected void init() {

    }

    protected void initAfterSetContentView() {

    }

    /**
     * Shortcut that opens another activity of this app by class, with an Intent that carries no
     * extras.
     */
    protected void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }
}
