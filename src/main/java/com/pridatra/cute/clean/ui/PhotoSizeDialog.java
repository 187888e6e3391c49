/*
 * Shows a centred, full-width, title-less dialog window that reports how much storage photos use
 * and offers to open the photo clean-up screen. onCreate sets up the window, then initViews finds
 * the views, then bindData reads the "PhotoSize" long extra and fills in the text. bindData also
 * wires the two buttons. The size text combines the number from formatSize with a unit from
 * SizeUnitUtil. A missing or non-positive size finishes the activity. The clean button replaces
 * the task with MainActivity2 and puts PhotoActivity on top of it.
 */
package com.pridatra.cute.clean.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.pada.similar.photo.PhotoActivity;
import cn.pada.similar.photo.util.SizeUnitUtil;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.adview.widget.ToastViewError;
import com.pridatra.cute.clean.base.ParentActivity;

public class PhotoSizeDialog extends ParentActivity {
    //图片占用容量
    private TextView contentText;
    //取消
    private TextView cancelText;
    //图片清理
    private TextView cleanText;

    private ToastViewError errorView;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system-alert window type lets this dialog appear over other apps, which needs the
        // draw-over-apps permission at runtime.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo_size);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // Full width and content height make the transparent window behave like a dialog that
        // spans the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // initViews must run first because bindData writes to contentText and attaches listeners
        // to the button views.
        initViews();
        bindData();
    }

    private void bindData() {
        if (getIntent() != null) {
            // A missing extra yields 0, which takes the same finish path as a non-positive size.
            long photoSize = getIntent().getLongExtra("PhotoSize", 0);
            if (photoSize > 0) {
                String src = getResources().getString(R.string.photo_size_remind);
                // photo_size_remind is used as a format string whose single argument is the number
                // plus unit. Html.fromHtml renders any markup in that resource. For 1,572,864
                // bytes, formatSize gives "1.5 " and the unit string is appended to it.
                contentText.setText(Html.fromHtml(String.format(src, formatSize(photoSize) + SizeUnitUtil.getUnit(String.valueOf(photoSize)))));
            } else {
                // finish only schedules the close, so the listeners below are still attached.
                this.finish();
            }
        } else {
            this.finish();
        }
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoSizeDialog.this.finish();
            }
        });
        cleanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivities gives a two-entry stack: a fresh task rooted at MainActivity2,
                // with PhotoActivity shown on top, so Back from the photo screen lands on the main
                // screen.
                Intent[] intents = new Intent[2];
                intents[0] = Intent.makeRestartActivityTask(new ComponentName(PhotoSizeDialog.this, MainActivity2.class));
                Intent intent = new Intent(PhotoSizeDialog.this, PhotoActivity.class);
                intents[1] = intent;
                PhotoSizeDialog.this.startActivities(intents);
                PhotoSizeDialog.this.finish();
            }
        });
    }

    private void initViews() {
        errorView = (ToastViewError) findViewById(R.id.errorView);
        contentText = (TextView) findViewById(R.id.tv_content);
        cancelText = (TextView) findViewById(R.id.cancle_tv);
        cleanText = (TextView) findViewById(R.id.clean_tv);
        errorView.init();
    }

    /**
     * Returns only the number and a trailing space, using binary steps of 1024. A value of 100 or
     * less in MB or KB keeps one decimal; a larger value drops the decimals. For example,
     * 157,286,400 bytes is 150 MB and gives "150 ", while 500 bytes gives "500 ". Formatting
     * follows the default locale, so the decimal mark may be a comma.
     */
    public String formatSize(long bytes) {
        String pattern = "%.1f ";
        if (bytes >= 1073741824L) {
            // The GB branch always keeps one decimal. For example, 3,221,225,472 bytes gives "3.0
            // ".
            return String.format(pattern, bytes / 1073741824.0F);
        } else if (bytes >= 1048576L) {
            float megabytes = bytes / 1048576.0F;
            if (megabytes > 100.0F) {
                pattern = "%.0f ";
            }

            return String.format(pattern, megabytes);
        } else if (bytes >= 1024L) {
            float kilobytes = bytes / 1024.0F;
            if (kilobytes > 100.0F) {
                pattern = "%.0f ";
            }

            return String.format(pattern, kilobytes);
        } else {
            return String.format("%d ", bytes);
        }
    }

}
