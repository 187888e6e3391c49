/*
 * Builds its content in onCreate from dialog_agreement. The two link texts start activities on top
 * of the dialog, and the agree and disagree buttons call the registered listeners. A listener has
 * an effect only if it is set before the click, and it decides what the choice does.
 */
package com.pridatra.cute.clean.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hn.clear.rubbish.ola.R;
import com.pridatra.cute.clean.ui.PrivacyActivity;
import com.pridatra.cute.clean.ui.ProtocolActivity;

/**
 * Agreement dialog of the first launch. Its links open the user agreement and the privacy
 * policy; only the agree and disagree buttons close it.
 */
public class AgreementDialog extends Dialog {
    private OnAgreeListener onAgreeListener;
    private OnDisagreeListener onDisagreeListener;

    public interface OnAgreeListener {
        void onAgree();
    }

    public interface OnDisagreeListener {
        void onDisagree();
    }

    public AgreementDialog(Context context) {
        super(context);
        // Both flags are set in the constructor, so they already hold on the first show.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        findViewById(R.id.agreement_user_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the dialog's context; the dialog stays open beneath the new screen.
                getContext().startActivity(new Intent(getContext(), ProtocolActivity.class));
            }
        });
        findViewById(R.id.agreement_privacy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PrivacyActivity.class));
            }
        });
        findViewById(R.id.agreement_agree_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing, and the dialog does not dismiss itself
                // here.
                if (onAgreeListener != null) {
                    onAgreeListener.onAgree();
                }
            }
        });
        findViewById(R.id.agreement_disagree_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDisagreeListener != null) {
                    onDisagreeListener.onDisagree();
                }
            }
        });
    }

    /**
     * The setters may be called before or after show, because the click reads the field only when
     * it happens.
     */
    public void setOnAgreeListener(OnAgreeListener listener) {
        this.onAgreeListener = listener;
    }

    public void setOnDisagreeListener(OnDisagreeListener listener) {
        this.onDisagreeListener = listener;
    }
}
