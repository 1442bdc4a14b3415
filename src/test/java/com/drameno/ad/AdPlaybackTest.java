/*
 * Checks two ad playback helpers under Robolectric. The first is an InterstitialProgress dialog
 * that shows its message, then closes itself after half a second of main-looper time and runs its
 * completion callback. The second is an AdVolumeController that silences the music stream while an
 * ad shows and puts back the earlier volume afterwards.
 */
package com.drameno.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.widget.TextView;

import com.drameno.a.advolume.AdVolumeController;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The progress shown before an interstitial, and the music volume while an ad plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPlaybackTest {

    @Test
    public void progressShowsMessageThenHidesAndReportsDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        InterstitialProgress progress = new InterstitialProgress(activity, R.style.Theme_AppCompat_Light_Dialog, "Loading", () -> done[0] = true, false);
        progress.showADLoading();
        assertTrue(progress.isShowing());
        assertEquals("Loading", ((TextView) progress.findViewById(R.id.progress_message)).getText().toString());

        // Advancing the looper clock by 500 ms runs the delayed dismiss and the callback together.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(progress.isShowing());
        assertTrue(done[0]);
    }

    @Test
    public void musicIsMutedWhileAdPlaysAndRestoredAfter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 7 rather than 0 shows that the restore returns the saved level and not a
        // default.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        AdVolumeController controller = new AdVolumeController(activity);

        controller.onShowAd();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.onCloseAd();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
