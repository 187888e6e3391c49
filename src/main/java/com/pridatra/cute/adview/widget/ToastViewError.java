/*
 * A TextView that layouts inflate through the XML constructor; init hides it with GONE, so it
 * takes no space until made visible again.
 */
package com.pridatra.cute.adview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Error line of a dialog. init() hides it; no dialog shows an error yet.
 */
public class ToastViewError extends TextView {
    public ToastViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setVisibility(View.GONE);
    }
}
