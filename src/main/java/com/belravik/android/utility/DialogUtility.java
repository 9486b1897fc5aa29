/*
 * Creates alert and progress dialogs on the given activity and returns them unshown; callers show
 * them and close them, for example through Utility.closeDialog.
 */
package com.belravik.android.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;

import com.belravik.android.R;

/**
 * Builds the app's dialogs. None of them is shown here.
 */
public class DialogUtility {

    /**
     * These are the callbacks for getAlertDialogTwoButtons; a button press runs exactly one of
     * them, after the dialog is dismissed.
     */
    public interface OnDialogButtonsClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * A dialog with the message and one OK button, which dismisses it and then runs onOk when
     * given.
     */
    public static Dialog getAlertDialog(Activity activity, String title, String message, Runnable onOk) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The dialog is dismissed before onOk runs, so onOk can show another dialog
                    // without this one still being on screen.
                    dialog.dismiss();
                    if (onOk != null) {
                        onOk.run();
                    }
                })
                .create();
    }

    public static Dialog getAlertDialogTwoButtons(Activity activity, String title, String message, OnDialogButtonsClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    // listener is required here, because both buttons call it directly.
                    listener.onPositiveClick();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onNegativeClick();
                })
                .create();
    }

    public static Dialog getWaitDialog(Activity activity, String text, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        // Indeterminate mode shows a spinner with no progress value, for waits of unknown length.
        dialog.setIndeterminate(true);
        // When cancelable is false, the back key cannot close the dialog; it stays until code
        // dismisses it.
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
