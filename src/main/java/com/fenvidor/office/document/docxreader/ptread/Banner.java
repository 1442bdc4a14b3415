/*
 * Finds the container whose id is named banner_view inside the given view and hands it to
 * AdsAction to show a banner; any exception is printed instead of thrown.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class Banner {

    public static void loadBanner(final View view) {
        try {
            Context context = view.getContext();
            ViewGroup bannerContainer = view.findViewById(context.getResources().getIdentifier("banner_view", "id", context.getPackageName()));
            AdsAction.showBanner(context, bannerContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void test() {
        loadBanner(null);
    }
}
