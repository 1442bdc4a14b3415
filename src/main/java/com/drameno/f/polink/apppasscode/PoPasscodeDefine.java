package com.drameno.f.polink.apppasscode;

/**
 * States of the passcode screen (passed as the "STATE_ACTION" ordinal) and its results (returned
 * as the result code's ordinal). RESULT_NOT_SETTING comes first: ordinal 0 is also what
 * Activity.RESULT_CANCELED delivers when the screen goes without finishing, and means nothing
 * changed.
 */
public class PoPasscodeDefine {

    /**
     * Callers pass and return the ordinals, so adding or reordering a value changes what every
     * stored number means.
     */
    public enum PoPasscodeState {
        STATE_PASS_LOCK,
        STATE_PASS_UNLOCK,
        STATE_PASS_INIT,
        STATE_PASS_INIT_REENTER,
        STATE_CHANGE_PASS,
        STATE_CHANGE_PASS_INIT,
        STATE_CHANGE_PASS_INIT_REENTER
    }

    public enum PoPasscodeResult {
        RESULT_NOT_SETTING,
        RESULT_PASS_SETTING,
        RESULT_PASS_SUCCESS,
        RESULT_SETTING_CLEAR,
        RESULT_SETTING_CLEAR_CANCEL
    }
}
