/*
 * Builds AlertDialogs from title, message, optional icon, optional custom view, and up to three
 * buttons. Every button shares one click handler, which reports the pressed button to a single
 * DialogListener as three booleans. Dismissing by back key or outside touch goes through no
 * button, so the listener is not called.
 */
package com.drameno.d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Builds the app's common alert dialogs. A null button text leaves that button out.
 */
public class DlgFactory {

    /**
     * This is the variant without a custom view. It passes a null view and returns the same
     * AlertDialog typed as Dialog.
     */
    public static Dialog createDefaultDialog(Context context, String title, int iconId, String message, String positive, String negative, String neutral, boolean canceledOnTouchOutside, DialogListener listener) {
        return createDefaultDialogWithView(context, title, iconId, message, positive, negative, neutral, null, canceledOnTouchOutside, listener);
    }

    public static AlertDialog createDefaultDialogWithView(Context context, String title, int iconId, String message, String positive, String negative, String neutral, View view, boolean canceledOnTouchOutside, DialogListener listener) {
        // The listener gets one flag per button: positive first, negative second, neutral third.
        DialogInterface.OnClickListener onClick = (dialog, which) -> {
            if (listener != null) {
                // The flags follow the order positive, negative, neutral. For example, tapping the
                // negative button calls onClickDialogItem(false, true, false, 0). The last
                // argument is always 0 here.
                listener.onClickDialogItem(which == DialogInterface.BUTTON_POSITIVE, which == DialogInterface.BUTTON_NEGATIVE, which == DialogInterface.BUTTON_NEUTRAL, 0);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(view);
        // An icon id of 0 means no icon.
        if (iconId != 0) builder.setIcon(iconId);
        if (positive != null) builder.setPositiveButton(positive, onClick);
        if (negative != null) builder.setNegativeButton(negative, onClick);
        if (neutral != null) builder.setNeutralButton(neutral, onClick);

        AlertDialog dialog = builder.create();
        // This is set after create() because the flag belongs to the built dialog, not to the
        // builder.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
