/*
 * Drives CloudLoginManager through adding, choosing and logging out Google Drive and Dropbox
 * accounts, and checks the outcome three ways: the notes the login listener collects, the account
 * list FmWebStorageAccount loads, and the cloud rows the drawer presenter builds from that list.
 * setUp resets CloudRun, points the property "dbx.standin.root" at a fresh temporary folder and
 * clears "dbx.standin.grant" before building the manager, so each test starts without accounts.
 * Login and logout complete asynchronously, so each step waits with run.until on a condition
 * instead of asserting at once. The last test pins SDK_INT to S_V2 to see which permission guards
 * the broadcast receivers registered there.
 */
package com.drameno.f;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.drameno.d.polink.UIStorageInfo;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.WebStorageRegister;
import com.drameno.f.webstorage.define.WSDefine;
import com.drameno.f.webstorage.login.CloudLoginManager;
import com.drameno.f.webstorage.login.FmLoginManager;
import com.drameno.h.fragment.FmtHomeNavigatorStorageListPresenter;
import com.drameno.h.fragment.FmtHomeNavigatorStorageListPresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding, choosing and removing cloud accounts through CloudLoginManager. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final CloudRun run = new CloudRun();
    /**
     * Each listener callback appends one string: "service:type:name" from OnLoginNotify,
     * "google:name" from the Google callback and "fail" on failure. This lets a whole sequence be
     * compared with a single assertEquals on toString(); a Dropbox login, for example, gives the
     * entry "Dropbox:1:" followed by the user name.
     */
    private final List<String> notes = new ArrayList<>();
    private Activity activity;
    private CloudLoginManager manager;

    @Before
    public void setUp() throws Exception {
        CloudRun.reset();
        // System properties outlive a single test, so the folder is replaced and any grant left by
        // an earlier test is cleared before the manager exists.
        System.setProperty("dbx.standin.root", tmp.newFolder("dropbox").getPath());
        System.clearProperty("dbx.standin.grant");
        // setup() takes the activity through create, start and resume, so the manager gets a live
        // context that can start activities for result and register receivers.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new CloudLoginManager(activity);
        manager.setOnLoginNotifyListener(new CloudLoginManager.OnLoginNotifyListener() {
            public boolean OnLoginNotify(String wsName, int type, String name) { notes.add(wsName + ":" + type + ":" + name); return true; }
            public boolean OnGoogleLoginNotify(String name) { notes.add("google:" + name); return true; }
            public void onLoginFail() { notes.add("fail"); }
        });
    }

    @After
    public void tearDown() {
        // The manager built in setUp is destroyed, and the grant property is cleared again, so
        // nothing carries into the next test.
        manager.onDestroy();
        System.clearProperty("dbx.standin.grant");
    }

    /**
     * Reloads the stored list on every call, so polling accounts().isEmpty() sees a logout as soon
     * as it is saved.
     */
    private List<Account> accounts() {
        return FmWebStorageAccount.loadAccountList(activity);
    }

    /** The cloud rows of the drawer's storage list. */
    private String drawer() {
        // A fresh presenter is built each time, and its view serves accounts() and ignores the
        // other callbacks. After updateUI only the third list is read, and each entry becomes
        // "storageType:accountId". The storage type is spelled differently from the service name
        // given to checkAccount: "Google Drive" becomes "GoogleDrive", and "Dropbox" becomes
        // "DropBox".
        FmtHomeNavigatorStorageListPresenterImpl presenter = new FmtHomeNavigatorStorageListPresenterImpl(
                new FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView() {
                    public List<Account> loadAccount() { return accounts(); }
                    public boolean isFirstFavorite() { return false; }
                    public void onLoadPrimaryStorageList() { }
                    public void onLoadSecondaryStorageList() { }
                    public void onLoadThirdStorageList() { }
                });
        presenter.updateUI();
        List<String> rows = new ArrayList<>();
        for (UIStorageInfo info : presenter.getThirdStorageList())
            rows.add(info.getStorageType() + ":" + info.getAccount().getId());
        return rows.toString();
    }

    @Test
    public void googleAccountFromPickerLogsInAndOut() throws Exception {
        android.accounts.Account google = new android.accounts.Account("gina@example.com", "com.google");
        // Registering the account with the shadow AccountManager gives the account picker
        // something to offer.
        shadowOf(AccountManager.get(activity)).addAccount(google);

        // An unsaved Account(-1, "") is not found, so checkAccount returns false and, as the next
        // assertion shows, starts an activity for result with request code 14000.
        assertEquals(false, manager.checkAccount("Google Drive", new Account(-1, ""), false));
        assertEquals(14000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The picker returns the test's account; its host hands it on as the account to add.
        manager.OnAccountAdded(WSDefine.ServiceType.WS_GOOGLE, google.name, "", false);
        run.until(() -> !notes.isEmpty());

        // The type field is 0 for Google and 1 for Dropbox; the logOut calls below take the same
        // numbers.
        assertEquals("[Google Drive:0:gina@example.com]", notes.toString());
        assertEquals("[GoogleDrive:gina@example.com]", drawer());

        // Logging out is keyed by service type and account name, and it completes later, which is
        // why the test polls the stored list.
        FmLoginManager.getInstance().logOut(0, google.name, "");
        run.until(() -> accounts().isEmpty());
    }

    @Test
    public void dropboxAccountLogsInAndOut() throws Exception {
        // The user name set here comes back as the third field of the note and as the drawer row's
        // id.
        System.setProperty("dbx.standin.user", "Dana");
        // Unlike Google, Dropbox needs no picker: the unknown account returns false, yet a login
        // note still arrives and is awaited below.
        boolean found = manager.checkAccount("Dropbox", new Account(-1, ""), false);
        run.until(() -> !notes.isEmpty());

        assertEquals(false, found);
        assertEquals("[Dropbox:1:Dana]", notes.toString());
        assertEquals("[DropBox:Dana]", drawer());

        // Once the account is stored, the same service id and name are found, and
        // FmWebStorageAccount's static fields then name it as the current account.
        assertTrue(manager.checkAccount("Dropbox", new Account(1, "Dana"), false));
        assertEquals(1, FmWebStorageAccount.m_nCurrentServiceType);
        assertEquals("Dana", FmWebStorageAccount.m_strCurrentID);

        FmLoginManager.getInstance().logOut(1, "Dana", "");
        run.until(() -> accounts().isEmpty());
        assertEquals("[]", drawer());
        // After logout the current service type reads -2 and is no longer left at 1.
        assertEquals(-2, FmWebStorageAccount.m_nCurrentServiceType);
    }

    @Test
    public void beforeAndroid13TheRepliesAreTakenOnlyFromHoldersOfTheSignaturePermission() throws Exception {
        // SDK_INT is a static field shared by the whole test JVM, so the finally block always
        // resets it, even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            // Counting receivers before the two constructors lets subList(before, before + 2) pick
            // exactly the two receivers registered by them.
            List<ShadowApplication.Wrapper> receivers = shadowOf(activity.getApplication()).getRegisteredReceivers();
            int before = receivers.size();
            CloudLoginManager old = new CloudLoginManager(activity);
            WebStorageRegister register = new WebStorageRegister(activity.getApplicationContext());
            List<String> taken = new ArrayList<>();
            for (ShadowApplication.Wrapper w : shadowOf(activity.getApplication()).getRegisteredReceivers().subList(before, before + 2))
                taken.add(w.getIntentFilter().getAction(0) + " from " + w.broadcastPermission);
            // Both objects are released before the assertions, so a failing assertion leaves no
            // registered receivers behind.
            old.onDestroy();
            register.release();
            String from = " from " + WSDefine.Action.PERMISSION_SENDER;
            // Expected order: the account action first, then the file action, and both are limited
            // to senders holding PERMISSION_SENDER.
            assertEquals("[" + WSDefine.Action.NAME_TYPE_ACCOUNT + from + ", " + WSDefine.Action.NAME_TYPE_FILE + from + "]", taken.toString());
            // Signature protection means only apps signed with the same key can hold the
            // permission, and so only those can send these replies.
            PermissionInfo info = activity.getPackageManager().getPermissionInfo(WSDefine.Action.PERMISSION_SENDER, 0);
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }
}
