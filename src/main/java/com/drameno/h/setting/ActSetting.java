/*
 * Loads the rows from pref_setting and wires them up. The passcode row starts the passcode screen
 * for a result, in a state chosen from the stored setting. The fingerprint row flips and saves its
 * own flag. The device and version rows are filled once. The passcode summary follows the stored
 * setting: it is read at start and again whenever the passcode screen returns, whatever its
 * result.
 */
package com.drameno.h.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.privenex.util.PreferencesUtil;
import com.drameno.d.polink.UIDeviceInfo;
import com.drameno.f.polink.apppasscode.POAppPassPreferenceUtil;
import com.drameno.f.polink.apppasscode.PoPasscodeDefine;
import com.drameno.h.activity.ActPOPasscode;
import com.fenvidor.office.document.docxreader.R;

/**
 * The settings screen the drawer opens: one row of each Pref* widget. The passcode row opens the
 * passcode screen to set a passcode, or to change or remove the one set.
 */
public class ActSetting extends PreferenceActivity {

    /**
     * Only this request code makes onActivityResult refresh the passcode summary.
     */
    static final int REQ_PASSCODE = 1;

    private PrefPasscodeLock mPrefPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_title);
        addPreferencesFromResource(R.xml.pref_setting);

        mPrefPasscode = (PrefPasscodeLock) findPreference("pref_passcode");
        mPrefPasscode.setOnPreferenceClickListener(preference -> {
            onClickPasscode();
            return true;
        });
        updatePasscodeSummary();

        final PrefRadioButton fingerprint = (PrefRadioButton) findPreference("pref_fingerprint");
        fingerprint.setOnPreferenceClickListener(preference -> {
            // The listener returns true and toggles the row by hand, so the new state is the
            // inverse of the shown one; it is both displayed and stored.
            boolean checked = !fingerprint.isChecked();
            fingerprint.setChecked(checked);
            PreferencesUtil.setAppPreferencesBool(this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE", checked);
            return true;
        });

        // A smallest width of 600 dp or more counts as a tablet, so 800 dp gives TABLET and 411 dp
        // gives PHONE; the time is in whole seconds.
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        ((PrefDeviceInfo) findPreference("pref_device")).setDeviceInfo(
                new UIDeviceInfo(Build.MODEL, isTablet ? "TABLET" : "PHONE", System.currentTimeMillis() / 1000, true));

        // If the package lookup throws, the trace is printed and the version row keeps the summary
        // from the XML.
        try {
            findPreference("pref_version").setSummary(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onClickPasscode() {
        // With no passcode stored there is nothing to change or remove, so the screen opens
        // straight in its initial setup state.
        if (!POAppPassPreferenceUtil.getAppPasscodeSetting(this)) {
            startPasscode(PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT);
            return;
        }
        // Item 0 of the choice changes the passcode; item 1 starts the unlock state, which this
        // row uses to remove it.
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.setting_passcode_change), getString(R.string.setting_passcode_remove)},
                        (dialog, which) -> startPasscode(which == 0 ? PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS
                                : PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK))
                .show();
    }

    private void startPasscode(PoPasscodeDefine.PoPasscodeState state) {
        Intent intent = new Intent(this, ActPOPasscode.class);
        intent.putExtra("STATE_ACTION", state.ordinal());
        startActivityForResult(intent, REQ_PASSCODE);
    }

    private void updatePasscodeSummary() {
        mPrefPasscode.setSummary(POAppPassPreferenceUtil.getAppPasscodeSetting(this) ? R.string.setting_passcode_on : R.string.setting_passcode_off);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PASSCODE)
            updatePasscodeSummary();
    }
}
