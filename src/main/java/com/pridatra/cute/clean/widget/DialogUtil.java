/*
 * Builds and shows a two-button AlertDialog whose confirm button runs a View listener supplied by
 * the caller.
 */
package com.pridatra.cute.clean.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.hn.clear.rubbish.ola.R;

public class DialogUtil {
    /**
     * Shows a confirmation with the message. Cancel dismisses it; confirm calls the listener,
     * which decides whether to dismiss.
     */
    public static AlertDialog showConfirmDialog(Context context, String message, View.OnClickListener confirmListener) {
        // The positive button is given a null listener here so that the button exists; its click
        // handler is replaced after show.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, null)
                .create();
        dialog.show();
        // getButton works only once the dialog is shown, and a View listener set on the button
        // bypasses AlertDialog's automatic dismiss.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener);
        return dialog;
    }
}
