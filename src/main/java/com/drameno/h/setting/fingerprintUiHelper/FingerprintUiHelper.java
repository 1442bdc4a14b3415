/*
 * Runs a fingerprint authentication through FingerprintManager and forwards success, error and
 * help events to a Callback as their ids. startListening does nothing unless hardware is present
 * and a finger is enrolled; stopListening cancels the pending request through its
 * CancellationSignal.
 */
package com.drameno.h.setting.fingerprintUiHelper;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Listens for a fingerprint through FingerprintManager and reports the outcome to its Callback.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    public interface Callback {
        void onAuthenticated();

        void onError(int errId);

        void onHelp(int helpId);
    }

    private final FingerprintManager mFingerprintManager;
    private final Callback mCallback;
    /**
     * Set by each started request and cleared on stop, so a second stop, or a stop before any
     * start, does nothing.
     */
    private CancellationSignal mCancellationSignal;

    public FingerprintUiHelper(FingerprintManager fingerprintManager, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mCallback = callback;
    }

    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable())
            return;
        // A fresh signal is made each time, because a CancellationSignal stays cancelled once
        // cancel has been called.
        mCancellationSignal = new CancellationSignal();
        // This object is passed as the callback, so the framework's results arrive in the
        // overrides below.
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mCallback.onAuthenticated();
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        mCallback.onError(errMsgId);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        mCallback.onHelp(helpMsgId);
    }
}
