/*
 * Shows the text of the "protocol" asset in a TextView. readAssetFile reads the whole asset and
 * decodes it as GBK, returning a fixed Chinese error message on an IOException.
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

public class ProtocolActivity  extends ParentActivity {
    TextView protocolText;

    public static String readAssetFile(Context context, String filePathName) {
        try {
            InputStream is = context.getAssets().open(filePathName);
            byte[] datas = new byte[is.available()];
            is.read(datas);
            is.close();
            // Decoding uses GBK, so the asset must be GBK-encoded or its characters will come out
            // garbled.
            return new String(datas, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, once its stack trace has been printed.
        return "读取错误，请检查文件名";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        protocolText = (TextView) findViewById(R.id.protocol_tv);

        String content = readAssetFile(this, "protocol");
        protocolText.setText(content);
    }
}
