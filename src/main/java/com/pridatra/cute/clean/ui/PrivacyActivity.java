/*
 * Shows the text of the "pcy" asset in a TextView. readAssetFile loads the whole asset as UTF-8
 * and, on an IOException, returns a fixed Chinese error message instead, so the screen always gets
 * some text.
 */
package com.pridatra.cute.clean.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.base.ParentActivity;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyActivity extends ParentActivity {

    private TextView privacyText;

    public static String readAssetFile(Context context, String filePathName) {
        try {
            InputStream is = context.getAssets().open(filePathName);
            // The buffer size comes from available() and is filled by a single read call.
            byte[] datas = new byte[is.available()];
            is.read(datas);
            is.close();
            return new String(datas, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This message is returned only after an IOException, once its stack trace has been
        // printed.
        return "读取错误，请检查文件名";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);

        privacyText = (TextView) findViewById(R.id.privacy_tv);

        String privacyContent = readAssetFile(this, "pcy");
        privacyText.setText(privacyContent);
    }
}
