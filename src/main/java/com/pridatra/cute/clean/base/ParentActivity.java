/*
 * Shared base activity that stores itself as its context and can start another screen by class in
 * one call.
 */
package com.pridatra.cute.clean.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's screens. It leaves the window alone, so subclasses can still request window
 * features after super.onCreate.
 */
public class ParentActivity extends Activity {
    /**
     * Null until onCreate has run.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
