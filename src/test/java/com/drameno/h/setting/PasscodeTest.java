/*
 * Tests ActPOPasscode by starting it for a PoPasscodeState passed as the ordinal extra
 * "STATE_ACTION", tapping keypad cells through the grid adapter's views and accepting each alert
 * while reading its message. Outcomes are checked through the passcode POAppPassPreferenceUtil
 * stores, whether the activity is finishing, and its result code compared with PoPasscodeResult
 * ordinals. The static helpers are shared with other tests, HomeCardTest among them.
 */
package com.drameno.h.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.GridView;

import com.drameno.f.polink.apppasscode.POAppPassPreferenceUtil;
import com.drameno.f.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.drameno.f.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.drameno.h.activity.ActPOPasscode;
import com.fenvidor.office.document.docxreader.R;
import com.privenex.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The passcode screen's rules: the confirm entry, the keypad's delete and cancel keys, the failure
 * count, the result each instance returns and the fingerprint unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    // Keypad grid positions: 1-9 are 0-8, cancel 9, 0 is 10, delete 11.
    static final int CANCEL = 9, DELETE = 11;

    /**
     * The state travels as an ordinal, and setup() runs the activity through resume, so its keypad
     * exists when keys() is called.
     */
    public static ActPOPasscode start(PoPasscodeState state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPOPasscode.class).putExtra("STATE_ACTION", state.ordinal());
        return Robolectric.buildActivity(ActPOPasscode.class, intent).setup().get();
    }

    /**
     * Each cell view is built by the grid's adapter with getView(position, null, grid) and clicked
     * directly, without touch events.
     */
    public static void keys(ActPOPasscode activity, int... positions) {
        GridView grid = (GridView) activity.findViewById(R.id.grid_number_pad);
        for (int position : positions)
            grid.getAdapter().getView(position, null, grid).performClick();
    }

    /**
     * Takes the latest alert and reads its message before pressing the positive button. It then
     * idles the main looper, so work posted by the click finishes before the caller's next check.
     */
    public static String dialogOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    public static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void mismatchedConfirmAsksAgainAndStoresNothing() {
        ActPOPasscode activity = start(PoPasscodeState.STATE_PASS_INIT);
        // The two four-digit entries differ, so the mismatch message shows and the passcode
        // setting stays off.
        keys(activity, 0, 1, 2, 3, 0, 1, 2, 4);
        assertEquals(text(R.string.passcode_wrong_on_init), dialogOk());
        assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(app()));

        // A matching pair is stored and reported as complete.
        keys(activity, 4, 5, 6, 7, 4, 5, 6, 7);
        assertEquals(text(R.string.passcode_complete), dialogOk());
        assertEquals("4567", POAppPassPreferenceUtil.getPasscodePreferences(app()));
    }

    @Test
    public void deleteKeyDropsTheLastDigitAndCancelKeyLeaves() {
        ActPOPasscode activity = start(PoPasscodeState.STATE_PASS_INIT);
        keys(activity, 0, 1, DELETE, 10, 2, 3, 0, 10, 2, 3);
        dialogOk();
        assertEquals("01023", POAppPassPreferenceUtil.getPasscodePreferences(app()));

        // Cancelling a change screen after one digit finishes it with RESULT_SETTING_CLEAR_CANCEL.
        ActPOPasscode change = start(PoPasscodeState.STATE_CHANGE_PASS);
        keys(change, 0, CANCEL);
        assertTrue(change.isFinishing());
        assertEquals(PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL.ordinal(), shadowOf(change).getResultCode());
    }

    @Test
    public void fiveWrongCodesLockTheKeypadForAWhile() {
        ActPOPasscode activity = start(PoPasscodeState.STATE_PASS_LOCK);
        // No passcode stored: a wrong try counts, it does not crash.
        for (int i = 0; i < 4; i++) {
            keys(activity, 1, 1, 1, 1);
            assertEquals(text(R.string.passcode_wrong), dialogOk());
        }
        keys(activity, 1, 1, 1, 1);
        assertEquals(text(R.string.passcode_logoutmsg), dialogOk());
        assertFalse(activity.isFinishing());

        // The keypad stays locked, on a new lock screen too, even for the right code.
        POAppPassPreferenceUtil.setPasscodePreferences(app(), "0123");
        ActPOPasscode again = start(PoPasscodeState.STATE_PASS_LOCK);
        keys(again, 0, 1, 2, 3);
        assertEquals(text(R.string.passcode_logoutmsg), dialogOk());
        assertFalse(again.isFinishing());

        // Once the lock time is over, the right code unlocks.
        PreferencesUtil.setAppPreferencesLong(app(), "PASSCODE_LOCK_PREF", "KEY_LOCK_UNTIL", System.currentTimeMillis() - 1);
        keys(again, 0, 1, 2, 3);
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachScreenKeepsItsOwnResultAndTheLockScreenIgnoresBack() {
        ActPOPasscode set = start(PoPasscodeState.STATE_PASS_INIT);
        keys(set, 0, 1, 2, 3, 0, 1, 2, 3);
        // A lock screen opened while the "set" message shows must not change what "set" returns.
        ActPOPasscode lock = start(PoPasscodeState.STATE_PASS_LOCK);
        dialogOk();
        assertTrue(set.isFinishing());
        assertEquals(PoPasscodeResult.RESULT_PASS_SETTING.ordinal(), shadowOf(set).getResultCode());

        // Back is ignored on the lock screen, so it does not finish.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
    }

    @Test
    public void fingerprintUnlocksTheLockScreen() throws Exception {
        // Hardware, enrollment and the preference flag are all enabled, and a passcode is stored
        // before the lock screen starts.
        FingerprintManager manager = app().getSystemService(FingerprintManager.class);
        ShadowFingerprintManager fingerprint = Shadow.extract(manager);
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setHasEnrolledFingerprints(true);
        PreferencesUtil.setAppPreferencesBool(app(), "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE", true);
        POAppPassPreferenceUtil.setPasscodePreferences(app(), "0123");

        ActPOPasscode activity = start(PoPasscodeState.STATE_PASS_LOCK);
        fingerprint.authenticationSucceeds();
        // Polls up to 100 × 10 ms, idling the main looper each round, until the successful
        // fingerprint callback finishes the screen with RESULT_PASS_SUCCESS.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), shadowOf(activity).getResultCode());
    }
}
