/*
 * Tutorial identifiers, each of which records whether its tutorial has been shown as a boolean in
 * the preference file named PO_LINK_TUTORIAL. A constant's key is its string value plus
 * "_IS_SHOWN". isTutorialShown reads that key, setTutorialIsShown writes it, and
 * clearTutorialIsShown writes false for every constant.
 */
package com.drameno.d.constants;

import android.content.Context;

import com.privenex.util.PreferencesUtil;
import com.drameno.CommonContext;

public enum ETutorialType {
    Unknown("Unknown"),
    NEW_USER_GUIDE("NEW_USER_GUIDE"),

    EDITOR_CHANGE_MODE("EDITOR_CHANGE_MODE"),
    EDITOR_EDIT_MODE("EDITOR_EDIT_MODE"),
    EDITOR_VIEW_MODE("EDITOR_VIEW_MODE"),
    EDITOR_INSERT_EDIT("EDITOR_INSERT_EDIT"),
    EDITOR_MOBILE_VIEW("EDITOR_MOBILE_VIEW"),
    EDITOR_FAVORITE_GUIDE("EDITOR_FAVORITE_GUIDE"),

    FB_NAVI_MY_DOC("FB_NAVI_MY_DOC"),
    FB_NAVI_RECENT_DOC("FB_NAVI_RECENT_DOC"),
    FB_NAVI_SHARE_DOC("FB_NAVI_SHARE_DOC"),
    FB_SEARCH("FB_SEARCH"),
    FB_LONG_PRESS("FB_LONG_PRESS"),
    FB_UPLOAD_DOC("FB_UPLOAD_DOC"),

    CHROME_CAST("CHROME_CAST"),
    SHARE_PRESET("SHARE_PRESET"),
    SHARE_PRESET_SPECIFIC_USER("SHARE_PRESET_SPECIFIC_USER"),
    SHARE_PRESET_ANONYMOUS_USER("SHARE_PRESET_ANONYMOUS_USER"),
    SHARE_PRESET_CUSTOM_MODE("SHARE_PRESET_CUSTOM_MODE"),

    CREATE_NEW_DOC("CREATE_NEW_DOC"),

    EDITOR_DOCUMENT_FUNCTION("EDITOR_DOCUMENT_FUNCTION"),
    EDITOR_EDIT_MODE_CHANGE("EDITOR_EDIT_MODE_CHANGE");

    private static final String PREF_NAME = "PO_LINK_TUTORIAL";

    /**
     * Holds the constructor argument, which is the source of the preference key.
     */
    private String mType;

    ETutorialType(String aType) {
        this.mType = aType;
    }

    /**
     * Returns the constructor string rather than name(). Every constant passes its own name, so
     * the two match, and the stored keys depend on this value.
     */
    public String toString() {
        return mType;
    }

    public boolean isTutorialShown() {
        String key = getTutorialIsShownPrefKey();
        Context context = CommonContext.getApplicationContext();
        // With no application context the method answers false, meaning not shown, without reading
        // preferences.
        if ( context != null ) {
            return PreferencesUtil.getAppPreferencesBool(context, PREF_NAME, key);
        } else {
            return false;
        }
    }

    public void setTutorialIsShown (boolean isshown) {
        String key = getTutorialIsShownPrefKey();
        PreferencesUtil.setAppPreferencesBool( CommonContext.getApplicationContext(), PREF_NAME, key, isshown );
    }

    private String getTutorialIsShownPrefKey () {
        // For example, EDITOR_VIEW_MODE yields EDITOR_VIEW_MODE_IS_SHOWN. Changing a constant's
        // string changes its key, so a flag stored under the old key is no longer found.
        return this.toString() + "_IS_SHOWN";
    }

    public static void clearTutorialIsShown() {
        // Covers every constant, including Unknown, with one preference write each.
        for (ETutorialType tutorialType : ETutorialType.values()) {
            tutorialType.setTutorialIsShown(false);
        }
    }
}
