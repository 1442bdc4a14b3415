/*
 * Starts the home screen with SettingsTest.startHome, switches the navigator to its home entry and
 * inspects the card RecyclerView: which card types appear, in what order and what their views
 * show. Tests first create empty files under external storage, mark documents as recent by
 * clicking them in the file browser or as shared through PoShareDBManager, and set the remote ad
 * config, ad data, purchase preference or network state. openCards waits for the document count
 * because it is filled in from a background walk. types reads each adapter position back as a
 * CardViewType.
 */
package com.drameno.h.card;

import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drameno.ad.POAdvertisementGroupUtil;
import com.drameno.f.FmFileItem;
import com.drameno.f.driveapi.recent.database.PoShareDBManager;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.card.data.IPOCardData.CardViewType;
import com.drameno.d.constants.EStorageType;
import com.drameno.h.fragment.FmtHomeCard;
import com.drameno.h.fragment.FmtHomeFileBrowser;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.drameno.h.fragment.FmtHomeNavigator;
import com.fenvidor.office.document.docxreader.R;
import com.privenex.util.PreferencesUtil;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.drameno.h.setting.PasscodeTest.app;
import static com.drameno.h.setting.PasscodeTest.text;
import static com.drameno.h.setting.SettingsTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's home entry shows the cards: the search header with the document count, the
 * recent and shared documents, the offline notice, the ad card unless ad-free, the footer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardTest {

    /**
     * Clicks tvNaviHome and then finds FmtHomeCard by its tag. It idles the main looper and sleeps
     * in up to 200 rounds of 10 ms, about 2 seconds, until tvDesc is visible. If the count never
     * appears, the list is still returned and the caller's assertion fails.
     */
    static RecyclerView openCards(ActNHome home) throws Exception {
        FmtHomeNavigator navigator = (FmtHomeNavigator) home.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG);
        navigator.getView().findViewById(R.id.tvNaviHome).performClick();
        FmtHomeCard cards = (FmtHomeCard) home.getSupportFragmentManager().findFragmentByTag(FmtHomeCard.TAG);
        RecyclerView list = (RecyclerView) cards.getView().findViewById(R.id.rvCard);
        // The document count comes from a background walk of the device storage.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View description = list.findViewById(R.id.tvDesc);
            if (description != null && description.getVisibility() == View.VISIBLE)
                break;
            Thread.sleep(10);
        }
        return list;
    }

    /**
     * The matching text view is usually inside the clickable row, so the search climbs parents
     * until it reaches one with a click listener. The first match is used, and no match throws
     * IndexOutOfBoundsException.
     */
    static void clickRow(View root, String name) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners())
            row = (View) row.getParent();
        row.performClick();
    }

    /**
     * Each view type is treated as a CardViewType ordinal; a value outside the enum throws.
     */
    static List<CardViewType> types(RecyclerView list) {
        List<CardViewType> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            types.add(CardViewType.values()[list.getAdapter().getItemViewType(i)]);
        return types;
    }

    /**
     * Creates an empty file and any missing folders under external storage, for example
     * "docs/notes.txt" inside docs.
     */
    static void document(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    @Test
    public void homeCardsShowTheDocumentCountAndTwoRecentDocuments() throws Exception {
        // Four files, of which the docx, xlsx and nested txt count as documents and the png does
        // not, giving "3 documents on this device".
        document("report.docx");
        document("sheet.xlsx");
        document("docs/notes.txt");
        document("photo.png");

        // The two documents are opened from the file browser, the first one first.
        ActNHome home = startHome().get();
        shadowOf(Looper.getMainLooper()).idle();
        View browser = home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG).getView();
        clickRow(browser, "report.docx");
        // Spacing the two clicks in time gives them distinct order. The later one, sheet.xlsx, is
        // expected first among the two recent rows.
        Thread.sleep(5);
        clickRow(browser, "sheet.xlsx");
        RecyclerView list = openCards(home);
        assertEquals("3 documents on this device", ((TextView) list.findViewById(R.id.tvDesc)).getText().toString());
        LinearLayout files = (LinearLayout) list.findViewById(R.id.llFileList);
        assertEquals(2, files.getChildCount());
        assertEquals("sheet.xlsx", ((TextView) files.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
        assertEquals(text(R.string.recent), ((TextView) list.findViewById(R.id.tvContentTitle)).getText().toString());

        // "All recent documents" brings the file browser back on the Recent list.
        list.findViewById(R.id.rlMoveTo).performClick();
        // The home activity's onFragmentBinded return value is used as a UIHomeControllerChannel
        // to read which storage list is shown.
        assertEquals(EStorageType.Recent, ((UIHomeControllerChannel) home.onFragmentBinded("test", null)).getUIStatus().getStorageType());
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> rows = new ArrayList<>();
        home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG).getView()
                .findViewsWithText(rows, "report.docx", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!rows.isEmpty());
    }

    @Test
    public void sharedDocumentsCardOpensTheSharedList() throws Exception {
        document("report.docx");
        document("shared.docx");
        // Only shared.docx is written to the share table, so the Share list must show it and not
        // report.docx.
        new PoShareDBManager(app()).insertItem(FmFileItem.fromFile(new File(Environment.getExternalStorageDirectory(), "shared.docx")), 1);

        ActNHome home = startHome().get();
        RecyclerView list = openCards(home);
        assertEquals(text(R.string.shareList), ((TextView) list.findViewById(R.id.tvContentTitle)).getText().toString());
        list.findViewById(R.id.rlMoveTo).performClick();
        assertEquals(EStorageType.Share, ((UIHomeControllerChannel) home.onFragmentBinded("test", null)).getUIStatus().getStorageType());
        shadowOf(Looper.getMainLooper()).idle();
        View browser = home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG).getView();
        ArrayList<View> shared = new ArrayList<>(), other = new ArrayList<>();
        browser.findViewsWithText(shared, "shared.docx", View.FIND_VIEWS_WITH_TEXT);
        browser.findViewsWithText(other, "report.docx", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shared.size());
        assertEquals(0, other.size());
    }

    @Test
    public void adCardShowsOnlyOnceAnAdLoaded() throws Exception {
        // With no ad entry in the remote config, the cards include no ADVERTISEMENT type.
        assertTrue(!types(openCards(startHome().get())).contains(CardViewType.ADVERTISEMENT));

        FirebaseRemoteConfig.put("adMediation", "[{\"location\":\"MY_POLARIS_DRIVE\",\"scenario\":\"My_Polaris_Drive_List_4\","
                + "\"autoRefresh\":30,\"position\":2,\"vendors\":[\"ADMOB\"]}]");
        FirebaseRemoteConfigModule.getInstance().fetchConfig(app());
        // The static mAdData is set to null after each config fetch, here and in finally, so no ad
        // data from this test reaches another one.
        POAdvertisementGroupUtil.mAdData = null;
        try {
            RecyclerView list = openCards(startHome().get());
            // One more idle lets the ad load callbacks run before the card types are read; the ad
            // card is expected at index 1.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(CardViewType.ADVERTISEMENT, types(list).get(1));
        } finally {
            // The config is emptied and fetched again even when the assertion fails, so later
            // tests see no ad card.
            FirebaseRemoteConfig.put("adMediation", "");
            FirebaseRemoteConfigModule.getInstance().fetchConfig(app());
            POAdvertisementGroupUtil.mAdData = null;
        }
    }

    @Test
    public void offlineNoticeShowsAndAdFreeUsersGetNoAdCard() throws Exception {
        PreferencesUtil.setAppPreferencesBool(app(), "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
        ActNHome home = startHome().get();
        // A null active network makes the device offline. It is set after startHome and before
        // openCards, so it holds when the cards are built.
        shadowOf((ConnectivityManager) app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        RecyclerView list = openCards(home);
        List<CardViewType> types = types(list);
        // The offline notice takes index 1, and the ad-free flag set above keeps the ADVERTISEMENT
        // card out.
        assertEquals(CardViewType.NETWORK_OFFLINE, types.get(1));
        assertTrue(!types.contains(CardViewType.ADVERTISEMENT));
        assertEquals(text(R.string.string_filemanager_network_not_available), ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
    }
}
