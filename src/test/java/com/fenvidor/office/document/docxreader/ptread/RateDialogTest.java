/*
 * Exercises RateDialog's prompt counter and its star buttons on a plain activity. isShow both
 * answers and advances a count kept between calls, so its result depends on how many times it has
 * already been called in the same test. A five-star tap opens the store page and turns later
 * prompts off, while a two-star tap only closes the dialog.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.fenvidor.office.document.docxreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** When the rating prompt comes up, and what the stars do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void promptsOnFirstFourthAndSeventhCall() {
        StringBuilder shown = new StringBuilder();
        // Seven calls give Y on calls 1, 4 and 7: a prompt on the first call and then on every
        // third call after it.
        for (int i = 0; i < 7; i++)
            shown.append(RateDialog.isShow(activity) ? 'Y' : 'n');
        assertEquals("YnnYnnY", shown.toString());
    }

    @Test
    public void fiveStarsOpenStoreAndStopPrompts() {
        RateDialog.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_5).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store intent's data is the market details URI built from this app's own package
        // name.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(RateDialog.isShow(activity));
    }

    @Test
    public void twoStarsOnlyDismiss() {
        RateDialog.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_2).performClick();

        // Two stars start no activity and only close the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }
}
