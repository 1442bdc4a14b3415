package com.drameno.h.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drameno.d.base.FmtPOCloudBase;
import com.fenvidor.office.document.docxreader.R;

/**
 * The icon-only strip the sliding pane shows while the drawer is closed.
 */
public class FmtHomeNavigatorMini extends FmtPOCloudBase {

    /**
     * Only a layout: no listeners or controller binding.
     */
    public static final String TAG = "FmtHomeNavigatorMini";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fmt_home_navigator_mini, container, false);
    }
}
