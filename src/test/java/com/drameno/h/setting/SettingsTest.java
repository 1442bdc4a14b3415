/*
 * Drives the app through Robolectric from the launcher to the settings screen and the passcode
 * screen. It checks the rows the settings list builds, and it checks setting, removing and
 * entering the passcode. Each screen is built from the intent the previous activity started, read
 * back from that activity's shadow, so the helpers must run in order: startHome, then
 * openSettings, then clickPasscodeRow before passcodeFrom. The passcode helpers keys, dialogOk,
 * text and app come from PasscodeTest. The stored passcode state is read through
 * POAppPassPreferenceUtil against the test application.
 */
package com.drameno.h.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drameno.d.constants.UIDefine;
import com.drameno.f.polink.apppasscode.POAppPassPreferenceUtil;
import com.drameno.f.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.drameno.f.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.activity.ActPOPasscode;
import com.drameno.h.fragment.FmtHomeNavigator;
import com.drameno.h.launcher.ActLauncher;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static com.drameno.h.setting.PasscodeTest.app;
import static com.drameno.h.setting.PasscodeTest.dialogOk;
import static com.drameno.h.setting.PasscodeTest.keys;
import static com.drameno.h.setting.PasscodeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: the drawer's settings row, the settings screen, the passcode set
 * and removed from it, and the lock when the app comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Builds the launcher up to resume and starts ActNHome with the intent the launcher started
     * next; the controller is returned rather than the activity so a caller can keep driving the
     * home screen's lifecycle, as the lock test does.
     */
    public static ActivityController<ActNHome> startHome() {
        ActLauncher launcher = Robolectric.buildActivity(ActLauncher.class).setup().get();
        return Robolectric.buildActivity(ActNHome.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    /**
     * Returns the first view under root whose text matches; found.get(0) throws
     * IndexOutOfBoundsException when nothing matches, so a missing row fails the test at this
     * call.
     */
    public static View findRow(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Taps the settings row in the navigation fragment and builds the settings activity from the
     * intent that tap started; the fragment must already be attached under FmtHomeNavigator.TAG,
     * which setup on the home controller provides.
     */
    static ActSetting openSettings() {
        ActNHome home = startHome().get();
        FmtHomeNavigator navigator = (FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG);
        findRow(navigator.getView(), text(R.string.navi_setting)).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ActSetting.class, intent).setup().get();
    }

    /**
     * Scans the adapter for the preference with the given key and binds a fresh row for it with a
     * null convertView, so the row can be checked without the ListView laying anything out;
     * returns null when no item has the key.
     */
    static View row(ActSetting setting, String key) {
        ListView list = setting.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (key.equals(((Preference) adapter.getItem(i)).getKey()))
                return adapter.getView(i, null, list);
        return null;
    }

    /**
     * Reads the next intent the settings activity started, so it has to follow the click that
     * started the passcode screen.
     */
    static ActPOPasscode passcodeFrom(ActSetting setting) {
        Intent intent = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(ActPOPasscode.class, intent).setup().get();
    }

    /**
     * Calls the passcode preference's click listener directly instead of clicking a row view, so
     * no list layout is needed.
     */
    static void clickPasscodeRow(ActSetting setting) {
        setting.getPreferenceScreen().findPreference("pref_passcode").getOnPreferenceClickListener()
                .onPreferenceClick(setting.findPreference("pref_passcode"));
    }

    @Test
    public void settingsShowOneBoundRowOfEachKind() {
        ActSetting setting = openSettings();
        // Seven rows are expected in all; the lookups below go by key, not by position.
        assertEquals(7, setting.getListView().getAdapter().getCount());
        assertNotNull(row(setting, "pref_profile").findViewById(R.id.ivThumb));
        assertEquals(android.os.Build.MODEL, ((TextView) row(setting, "pref_device").findViewById(R.id.tvDeviceName)).getText().toString());
        // With no passcode stored yet, the passcode row's summary shows the off text.
        assertEquals(text(R.string.setting_passcode_off), ((TextView) row(setting, "pref_passcode").findViewById(android.R.id.summary)).getText().toString());
        assertNotNull(findChild((ViewGroup) row(setting, "pref_fingerprint"), RadioButton.class));
        assertNotNull(findChild((ViewGroup) row(setting, "pref_version"), ProgressBar.class));
        assertEquals("1.0", ((TextView) row(setting, "pref_version").findViewById(android.R.id.summary)).getText().toString());
        assertTrue(((TextView) row(setting, "pref_info").findViewById(android.R.id.title)).getMaxLines() > 1);
    }

    @Test
    public void aReusedRowGetsNoSecondWidget() {
        ActSetting setting = openSettings();
        ListView list = setting.getListView();
        int position = 2; // the fingerprint radio row
        // Binds the same row twice, the second time passing the first view as convertView as a
        // recycling ListView would; counting below catches a RadioButton that gets added on every
        // bind.
        View first = list.getAdapter().getView(position, null, list);
        View again = list.getAdapter().getView(position, first, list);
        // Only the title's parent is searched; exactly one RadioButton there means the second bind
        // reused the widget from the first.
        ViewGroup titleParent = (ViewGroup) again.findViewById(android.R.id.title).getParent();
        int radios = 0;
        for (int i = 0; i < titleParent.getChildCount(); i++)
            if (titleParent.getChildAt(i) instanceof RadioButton) radios++;
        assertEquals(1, radios);
    }

    @Test
    public void passcodeIsSetThenRemovedFromSettings() {
        ActSetting setting = openSettings();
        clickPasscodeRow(setting);
        ActPOPasscode set = passcodeFrom(setting);
        // Enters 0,1,2,3 twice; dialogOk is expected to return the completion message.
        keys(set, 0, 1, 2, 3, 0, 1, 2, 3);
        assertEquals(text(R.string.passcode_complete), dialogOk());
        // Hands the passcode screen's result back to settings by hand, using the intent settings
        // started for a result and the code the passcode screen set; without this, the settings
        // activity never receives the result and the summary would not change to on.
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, shadowOf(set).getResultCode(), null);
        assertTrue(POAppPassPreferenceUtil.getAppPasscodeSetting(app()));
        assertEquals(text(R.string.setting_passcode_on), setting.findPreference("pref_passcode").getSummary().toString());

        // With a passcode on, a second click shows a choice dialog; item 1 opens a new passcode
        // screen that removes the code once 0123 is entered.
        clickPasscodeRow(setting);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);
        ActPOPasscode remove = passcodeFrom(setting);
        keys(remove, 0, 1, 2, 3);
        assertEquals(text(R.string.passcode_deleted), dialogOk());
        // The removal is reported as the ordinal of RESULT_SETTING_CLEAR in the result code.
        assertEquals(PoPasscodeResult.RESULT_SETTING_CLEAR.ordinal(), shadowOf(remove).getResultCode());
        assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(app()));
    }

    @Test
    public void theLockShowsWhenTheAppComesBackAndTheRightCodeUnlocks() {
        // Stores 0123 as the passcode and turns the lock on before the home screen starts.
        POAppPassPreferenceUtil.setPasscodePreferences(app(), "0123");
        POAppPassPreferenceUtil.setAppPasscodeSetting(app(), true);
        ActivityController<ActNHome> home = startHome();
        // Pausing and stopping, then restarting and resuming, plays the app leaving and coming
        // back; idling the main looper runs any posted work so the lock screen has been started
        // before the check.
        home.pause().stop();
        home.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home.get()).getNextStartedActivityForResult();
        // The lock must be started with REQ_PO_LOCK and with STATE_ACTION set to STATE_PASS_LOCK's
        // ordinal; the default of -1 makes a missing extra fail the check.
        assertEquals(UIDefine.REQ_PO_LOCK, started.requestCode);
        assertEquals(PoPasscodeState.STATE_PASS_LOCK.ordinal(), started.intent.getIntExtra("STATE_ACTION", -1));
        ActPOPasscode lock = Robolectric.buildActivity(ActPOPasscode.class, started.intent).setup().get();
        // A wrong order, 3210, brings up the wrong-code message; the right code 0123 then finishes
        // the lock with RESULT_PASS_SUCCESS.
        keys(lock, 3, 2, 1, 0);
        assertEquals(text(R.string.passcode_wrong), dialogOk());
        keys(lock, 0, 1, 2, 3);
        assertTrue(lock.isFinishing());
        assertEquals(PoPasscodeResult.RESULT_PASS_SUCCESS.ordinal(), shadowOf(lock).getResultCode());
    }

    /**
     * Depth-first search that tests each child before descending into it and returns the first
     * view of the given type, or null when none matches; the group passed in is not itself tested.
     */
    static <T extends View> T findChild(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = findChild((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
