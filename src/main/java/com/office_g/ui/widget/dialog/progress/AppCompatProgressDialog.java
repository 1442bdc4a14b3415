/*
 * A support-library dialog showing the appcompat_progress_dialog layout, with a message that may
 * be set before or after the view exists.
 */
package com.office_g.ui.widget.dialog.progress;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import com.fenvidor.office.document.docxreader.R;

/**
 * A progress dialog on the support library: a spinner with a message.
 */
public class AppCompatProgressDialog extends AppCompatDialog {
    /**
     * Kept so that a message set before onCreate is applied once the view is built.
     */
    private CharSequence mMessage;
    private TextView mMessageView;

    public AppCompatProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appcompat_progress_dialog);
        mMessageView = findViewById(R.id.progress_message);
        mMessageView.setText(mMessage);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        // Before onCreate there is no view yet, so only the stored message changes.
        if (mMessageView != null)
            mMessageView.setText(message);
    }
}
