/*
 * Opens the cloud account dialog in a Robolectric activity and renders each adapter row. It checks
 * every row's title and icon resource in order, then clicks one row to check that the chosen
 * service name reaches the select listener.
 */
package com.drameno.f;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvidor.office.document.docxreader.R;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The account dialog lists the registered cloud services with their icons and names. */
@RunWith(RobolectricTestRunner.class)
public class CloudListTest {

    @Test
    public void accountDialogListsCloudServices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiCloudAccountListDialogFragment dialog = UiCloudAccountListDialogFragment.newInstance();
        List<String> chosen = new ArrayList<>();
        dialog.setOnCloudSelectListener(chosen::add);
        dialog.show(activity.getFragmentManager(), UiCloudAccountListDialogFragment.TAG);
        // Runs the show transaction now so that getDialog() returns the created dialog.
        activity.getFragmentManager().executePendingTransactions();

        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView icon = row.findViewById(R.id.ivIcon);
            // Each row becomes "title/icon resource name". The name is looked up from the resource
            // ID the icon drawable was created from, so the check compares resources rather than
            // drawables.
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + "/"
                    + activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        assertEquals("[Google Drive/pop_icon_googledrive, Dropbox/pop_icon_dropbox, OneDrive/icon_skydrive_n]", rows.toString());

        // Position 1 is Dropbox in the order asserted above, so the listener should receive
        // "Dropbox".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("[Dropbox]", chosen.toString());
    }
}
