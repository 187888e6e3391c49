/*
 * Shows the activity_cpu_none_clean layout and nothing more; the only other setup is
 * ParentActivity's context.
 */
package com.pridatra.cute.clean.ui;

import android.os.Bundle;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.base.ParentActivity;

/**
 * Shown instead of a new scan shortly after a clean: the phone was just cleaned.
 */
public class CpuNoneCleanActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_none_clean);
    }
}
