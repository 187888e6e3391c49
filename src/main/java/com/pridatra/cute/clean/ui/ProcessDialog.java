/*
 * Shows a bottom-anchored, full-width dialog window listing up to five of the packages passed in
 * the "packageNames" string-list extra. Each entry is resolved through ProcessInfoLoader and shown
 * in a grid by ProcessAdapter. loadProcesses saves the show time in CleanPrefs, writes the found
 * count, and finishes when nothing resolved. The OK button opens MemoryCleanActivity; Cancel just
 * closes. A touch outside the window does not close it.
 */
package com.pridatra.cute.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.adview.util.AdLog;
import com.pridatra.cute.clean.bean.ProcessInfo;
import com.pridatra.cute.clean.base.ParentActivity;
import com.pridatra.cute.clean.data.ProcessInfoLoader;
import com.pridatra.cute.clean.util.CleanPrefs;
import com.pridatra.cute.clean.adapter.ProcessAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProcessDialog extends ParentActivity {
    private GridView gridView;

    private List<ProcessInfo> processList;

    private TextView foundText;

    private ProcessAdapter adapter;

    private TextView cancelView, okView;

    private ArrayList<String> packageNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Only the two buttons can dismiss this window.
        setFinishOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.process_dialog);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // initViews must come first because loadProcesses fills gridView and foundText.
        initViews();
        loadProcesses();

        AdLog.log("--------------- ProcessDialog ");
    }

    /**
     * One listener serves both buttons and branches on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.process_cancel:

                    ProcessDialog.this.finish();
                    break;
                case R.id.process_ok:
                    Intent intent = new Intent(ProcessDialog.this, MemoryCleanActivity.class);
                    // The dialog finishes after the start, so it does not stay under the
                    // memory-clean screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ProcessDialog.this.finish();
                    break;
            }
        }
    };

    private void loadProcesses() {
        processList = new ArrayList<>();
        if (getIntent() != null) {
            packageNames = getIntent().getStringArrayListExtra("packageNames");
            int size = packageNames.size();
            // Caps lookups at five entries. With 8 names only the first 5 are tried; with 3 names
            // all 3 are.
            if (size > 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                ProcessInfo info = ProcessInfoLoader.getInstance(getApplicationContext()).getProcessInfo(packageNames.get(i));
                // Names that ProcessInfoLoader cannot resolve are skipped, so the grid can hold
                // fewer entries than were tried.
                if (info != null) {
                    processList.add(info);
                }
            }
            adapter = new ProcessAdapter(getApplicationContext(), processList);
            gridView.setAdapter(adapter);
            // The time is saved before the empty check, so it is recorded even when the dialog
            // closes at once.
            CleanPrefs.setProcessDialogTime(this, System.currentTimeMillis());
            // process_found takes one integer, the count of resolved entries.
            foundText.setText(String.format(getString(R.string.process_found), processList.size()));
            // With no resolved entries there is nothing to show, so the dialog closes.
            if (processList.size() <= 0) {
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.pop_grid_view);
        foundText = (TextView) findViewById(R.id.found_process_tx);
        cancelView = (TextView) findViewById(R.id.process_cancel);
        okView = (TextView) findViewById(R.id.process_ok);
        cancelView.setOnClickListener(clickListener);
        okView.setOnClickListener(clickListener);
    }
}
