package com.drameno.link.polink.apppasscode;

import android.app.Activity;
import android.content.Intent;

import com.drameno.CommonContext;
import com.drameno.common.PoLinkLifecycleListener;
import com.drameno.d.constants.UIDefine;
import com.drameno.f.polink.apppasscode.POAppPassPreferenceUtil;
import com.drameno.f.polink.apppasscode.PoPasscodeDefine;
import com.drameno.h.activity.ActPOPasscode;

/**
 * The app passcode manager: when the app comes to the front with a passcode set, it shows the
 * passcode screen in its lock state over the activity that came up.
 */
public class POAppPassManager implements PoLinkLifecycleListener.ApplicationBackgroundStateListener {

    public POAppPassManager() {
        // Registers itself on the shared lifecycle listener; nothing here removes it.
        CommonContext.getLifecycleListener().addApplicationBackgroundStateListener(this);
    }

    @Override
    public void onBecameForeground(Activity activity) {
        // The passcode screen coming up must not open another lock over itself, or each unlock
        // would start a new lock.
        if (activity instanceof ActPOPasscode || !POAppPassPreferenceUtil.getAppPasscodeSetting(activity))
            return;
        Intent intent = new Intent(activity, ActPOPasscode.class);
        // The state goes as its ordinal, as in ActSetting.
        intent.putExtra("STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal());
        // Started for a result with REQ_PO_LOCK, so the activity that came up gets the lock's
        // outcome in onActivityResult.
        activity.startActivityForResult(intent, UIDefine.REQ_PO_LOCK);
    }

    @Override
    public void onBecameBackground(Activity activity) {
    }
}
