/*
 * Tests the drawer's storage navigator at two levels. The first is a full home screen, started
 * through SettingsTest.startHome, where tapping the Favorite row switches the FmtHomeFileBrowser
 * fragment to the starred items. The second is FmtHomeNavigatorStorageListPresenterImpl on its
 * own, driven by a hand-written view that returns fixed accounts and counts the load callbacks.
 * app, text and findRow are helpers imported from the setting tests.
 */
package com.drameno.h.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drameno.d.constants.EStorageType;
import com.drameno.d.polink.UIStorageInfo;
import com.drameno.f.FmFileItem;
import com.drameno.f.driveapi.recent.database.PoFavoriteDBManager;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.define.WSDefine;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.drameno.h.setting.PasscodeTest.app;
import static com.drameno.h.setting.PasscodeTest.text;
import static com.drameno.h.setting.SettingsTest.findRow;
import static com.drameno.h.setting.SettingsTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's storage list switches the file browser to the storage chosen; the list model
 * loads only when asked and leaves out accounts of a service it does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Test
    public void drawerSwitchesTheBrowserToFavorite() {
        FmFileItem starred = FmFileItem.fromFile(new java.io.File(app().getFilesDir(), "plan.docx"));
        // The item is recorded in the favorites database before the home screen starts. plan.docx
        // is not written to disk here.
        new PoFavoriteDBManager(app()).insertItem(starred, 1000L);

        ActNHome home = startHome().get();
        FmtHomeNavigator navigator = (FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG);
        // Without the discount flag, the drawer banner shows the plain banner_pro text.
        assertEquals(text(R.string.banner_pro), ((TextView) navigator.getView().findViewById(R.id.tvIntroduceLevel)).getText().toString());
        View favorite = findRow(navigator.getView(), text(R.string.storage_favorite));
        favorite.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // onFragmentBinded returns the controller channel, used here only to read the UI status.
        UIHomeControllerChannel controller = (UIHomeControllerChannel) home.onFragmentBinded("test", navigator);
        assertEquals(EStorageType.Favorite, controller.getUIStatus().getStorageType());
        assertTrue(favorite.isSelected());
        View browser = home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG).getView();
        ArrayList<View> rows = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the name, so a non-empty result
        // means the browser shows plan.docx.
        browser.findViewsWithText(rows, "plan.docx", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(rows.isEmpty());
    }

    @Test
    public void listsLoadOnUpdateAndSkipAnUnknownService() {
        // Service type 99 is not a known one, so its account is expected to be left out.
        final List<Account> accounts = Arrays.asList(new Account(WSDefine.ServiceType.WS_GOOGLE, "me@example.com"), new Account(99, "other"));
        final int[] loads = new int[1];
        FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView view = new FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView() {
            public List<Account> loadAccount() { return accounts; }
            public boolean isFirstFavorite() { return false; }
            public void onLoadPrimaryStorageList() { loads[0]++; }
            public void onLoadSecondaryStorageList() { loads[0]++; }
            public void onLoadThirdStorageList() { loads[0]++; }
        };
        FmtHomeNavigatorStorageListPresenterImpl presenter = new FmtHomeNavigatorStorageListPresenterImpl(view);
        // Building the presenter triggers no loads. Lists load only when updateUI is called.
        assertEquals(0, loads[0]);

        presenter.updateUI();
        // updateUI fires the three load callbacks, three calls in total.
        assertEquals(3, loads[0]);
        assertEquals(EStorageType.Favorite, presenter.getPrimaryStorageList().get(1).getStorageType());
        ArrayList<UIStorageInfo> clouds = presenter.getThirdStorageList();
        // Only the Google account yields an entry. The account of type 99 adds nothing.
        assertEquals(1, clouds.size());
        assertEquals(EStorageType.GoogleDrive, clouds.get(0).getStorageType());
        assertEquals("me@example.com", clouds.get(0).getAccount().getId());
    }
}
