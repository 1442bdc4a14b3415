/*
 * Wraps a FingerprintUiHelper for the passcode screen. The constructor builds the helper from the
 * activity's FingerprintManager and sets the fingerprint icon. Starting and stopping pass straight
 * to the helper, and starting uses no crypto object, so results reach only the given callback.
 */
package com.drameno.h.setting.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.h.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.fenvidor.office.document.docxreader.R;

/**
 * Fingerprint unlock on the passcode screen: shows the fingerprint icon while listening.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintPasscode {

    private final FingerprintUiHelper mHelper;

    public FingerprintPasscode(Activity activity, ImageView icon, TextView text, FingerprintUiHelper.Callback callback) {
        mHelper = new FingerprintUiHelper(activity.getSystemService(FingerprintManager.class), callback);
        icon.setBackgroundResource(R.drawable.passcode_fingerprint);
    }

    public void startListening() {
        mHelper.startListening(null);
    }

    public void stopListening() {
        mHelper.stopListening();
    }
}
