/*
 * A plain dialog whose content is the dialog_load_ads layout, set in onCreate so it applies when
 * the dialog is first shown; it adds no behaviour of its own.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.fenvidor.office.document.docxreader.R;

/**
 * The "loading ads" dialog shown while an interstitial is fetched.
 */
public class DialogLoad extends Dialog {

    public DialogLoad(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_ads);
    }
}
