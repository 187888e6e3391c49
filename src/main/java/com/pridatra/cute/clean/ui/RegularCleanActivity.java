/*
 * Dialog-styled settings screen for periodic cleaning, with a checkbox for regular cleaning and
 * four radio buttons for half an hour, one hour, two hours or one day. Every toggle writes its own
 * boolean to CleanPrefs at once, and the checkbox also broadcasts an action so other components
 * can react. When the screen is left, saveInterval turns those flags into a millisecond interval
 * and stores it with CleanPrefs.setCleanInterval.
 */
package com.pridatra.cute.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.adview.util.AdLog;
import com.pridatra.cute.clean.util.LogUtil;
import com.pridatra.cute.clean.util.CleanPrefs;

public class RegularCleanActivity extends Activity {
    private RadioButton radioButtonA;
    private RadioButton radioButtonB;
    private RadioButton radioButtonC;
    private RadioButton radioButtonD;
    private CheckBox checkBox;
    /**
     * Starts at one hour, 3,600,000 ms; saveInterval always overwrites it before storing.
     */
    private long intervalMillis = 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A touch outside closes the window, and onDestroy still saves the interval in that case.
        setFinishOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_regular_clean);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        initViews();
    }

    private void initViews() {
        radioButtonA = (RadioButton) findViewById(R.id.set_regular_radioButton_a);
        radioButtonB = (RadioButton) findViewById(R.id.set_regular_radioButton_b);
        radioButtonC = (RadioButton) findViewById(R.id.set_regular_radioButton_c);
        radioButtonD = (RadioButton) findViewById(R.id.set_regular_radioButton_d);

        // Initial states are loaded before any listener is attached, so setting them here does not
        // write back to CleanPrefs.
        radioButtonA.setChecked(CleanPrefs.isHalfHourInterval(this));
        radioButtonB.setChecked(CleanPrefs.isOneHourInterval(this));
        radioButtonC.setChecked(CleanPrefs.isTwoHourInterval(this));
        radioButtonD.setChecked(CleanPrefs.isOneDayInterval(this));

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // Attaching the listener after setChecked keeps the initial state from sending a
        // broadcast.
        checkBox.setChecked(CleanPrefs.isRegularCleanEnabled(this));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CleanPrefs.setRegularCleanEnabled(RegularCleanActivity.this, b);
                // The broadcast goes out after the preference write, so a receiver reading
                // CleanPrefs sees the new value.
                sendBroadcast(new Intent("com.notifyService_receive_a"));
                AdLog.log("-------------- b:" + b);
            }
        });
        // Each radio listener runs on uncheck as well as check, so the stored flag follows the
        // button either way.
        radioButtonA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CleanPrefs.setHalfHourInterval(RegularCleanActivity.this, b);
                LogUtil.log("00000000000000000 mRadioButtona onCheckedChanged:" + b);
            }
        });
        radioButtonB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CleanPrefs.setOneHourInterval(RegularCleanActivity.this, b);
                LogUtil.log("00000000000000000 mRadioButtonb onCheckedChanged:" + b);
            }
        });
        radioButtonC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CleanPrefs.setTwoHourInterval(RegularCleanActivity.this, b);
                LogUtil.log("00000000000000000 mRadioButtonc onCheckedChanged:" + b);
            }
        });
        radioButtonD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CleanPrefs.setOneDayInterval(RegularCleanActivity.this, b);
                LogUtil.log("00000000000000000 mRadioButtond onCheckedChanged:" + b);
            }
        });
    }

    /**
     * Checks the flags in the order half hour, one hour, two hours, one day, and the first true
     * flag wins. With none set it falls back to one hour. For example, two hours gives
     * 2*60*60*1000 = 7,200,000 ms. The largest value, 86,400,000 ms, still fits in int arithmetic
     * before widening to long.
     */
    private void saveInterval() {
        if (CleanPrefs.isHalfHourInterval(this)) {
            intervalMillis = 30 * 60 * 1000;
        } else if (CleanPrefs.isOneHourInterval(this)) {
            intervalMillis = 60 * 60 * 1000;
        } else if (CleanPrefs.isTwoHourInterval(this)) {
            intervalMillis = 2 * 60 * 60 * 1000;
        } else if (CleanPrefs.isOneDayInterval(this)) {
            intervalMillis = 24 * 60 * 60 * 1000;
        } else {
            intervalMillis = 60 * 60 * 1000;
        }
        CleanPrefs.setCleanInterval(this, intervalMillis);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and onDestroy saves again afterwards. Both
        // writes compute the same value from the same flags.
        saveInterval();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This save covers every way the screen closes, including an outside touch.
        saveInterval();
        LogUtil.log("0000000000000000 onDestroy");
    }
}
