/*
 * Wires four buttons of activity_main2 to screens. Rubbish clean and regular clean open directly.
 * The memory and photo buttons first compute data and pass it to their dialogs as intent extras.
 */
package com.pridatra.cute.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.base.ParentActivity;
import com.pridatra.cute.clean.service.JunkCleanTask;

import java.io.File;

/**
 * Main screen: entries for junk clean, memory, photos and regular clean.
 */
public class MainActivity2 extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        findViewById(R.id.main_rubbish_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RubbishCleanActivity.class);
            }
        });
        findViewById(R.id.main_memory_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity2.this, ProcessDialog.class);
                // The running packages, this app left out, are gathered at click time and handed
                // to ProcessDialog as a string list named packageNames.
                intent.putStringArrayListExtra("packageNames", MemoryCleanActivity.getRunningPackages(MainActivity2.this));
                startActivity(intent);
            }
        });
        findViewById(R.id.main_photo_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole DCIM tree is summed on the click's thread before the dialog starts. A
                // missing DCIM folder falls back to its own length, which is 0.
                File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                Intent intent = new Intent(MainActivity2.this, PhotoSizeDialog.class);
                // Passed as a long count of bytes under PhotoSize.
                intent.putExtra("PhotoSize", JunkCleanTask.sizeOf(dcim));
                startActivity(intent);
            }
        });
        findViewById(R.id.main_regular_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegularCleanActivity.class);
            }
        });
    }
}
