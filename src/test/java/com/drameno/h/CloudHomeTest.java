/*
 * Drives the home screen from launch through cloud-storage flows: adding accounts from the drawer,
 * switching between them, opening a file downloaded from a cloud folder, and making and deleting a
 * folder there. Google Drive accounts are backed by a LocalDriveServer over a temp folder. Its URL
 * is written into the DeviceConfig preferences, and its granted token is also set on the account
 * in AccountManager. A second account is given its own temp folder through the dbx.standin
 * properties. After each step the drawer's rows, the list rows and the path text are read back,
 * with run.until waiting for changes that happen asynchronously.
 */
package com.drameno.h;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drameno.d.constants.UIDefine;
import com.drameno.f.CloudOps;
import com.drameno.f.CloudRun;
import com.drameno.f.porting.DeviceConfig;
import com.drameno.f.webstorage.polink.google.LocalDriveServer;
import com.fenvidor.office.document.docxreader.R;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher: a Google Drive account added in the drawer, its folders listed, a file opened, a folder made, shown and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CloudHomeTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private final CloudRun run = new CloudRun();
	/**
	 * Kept so tearDown can stop whichever server a test created.
	 */
	private LocalDriveServer server;

	@Before
	public void setUp() throws Exception {
		// CloudRun.reset and HomeScreen.storage run before each test builds its screen.
		CloudRun.reset();
		HomeScreen.storage();
	}

	@After
	public void tearDown() {
		// Tests that create no server leave this null.
		if (server != null)
			server.stop();
		// Both properties are cleared even where a test never set them, which is harmless for
		// unset keys.
		System.clearProperty("dbx.standin.root");
		System.clearProperty("dbx.standin.user");
	}

	private static LinearLayout cloudRows(HomeScreen home) {
		// Each child of this layout is one cloud account row in the drawer.
		return home.activity.findViewById(R.id.llThirdStorage);
	}

	private static List<String> cloudNames(HomeScreen home) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < cloudRows(home).getChildCount(); i++)
			names.add(((TextView) cloudRows(home).getChildAt(i)).getText().toString());
		return names;
	}

	private static String path(HomeScreen home) {
		return ((TextView) home.activity.findViewById(R.id.folderPathText)).getText().toString();
	}

	/** The drawer's add-cloud dialog, and the service at the position chosen in it. */
	private static void addCloud(HomeScreen home, int service) {
		home.activity.findViewById(R.id.tvNaviAddCloud).performClick();
		// The dialog fragment can be found only after pending fragment transactions have run.
		home.activity.getFragmentManager().executePendingTransactions();
		ListView services = ((android.app.AlertDialog) ((UiCloudAccountListDialogFragment) home.activity.getFragmentManager()
				.findFragmentByTag(UiCloudAccountListDialogFragment.TAG)).getDialog()).getListView();
		// The adapter builds the view at that position for performItemClick; position 0 is used
		// for Google Drive, and 1 in the test that sets the dbx.standin properties.
		services.performItemClick(services.getAdapter().getView(service, null, services), service, 0);
	}

	/** A Google Drive account over the folder, added from the drawer through the account picker. */
	private Account addGoogle(HomeScreen home, File drive) throws Exception {
		server = new LocalDriveServer(drive);
		// The token granted on the server is the same one set on the account below.
		server.grant("drive-token");
		// commit writes the server URL to the preferences at once, before the drawer flow starts.
		home.activity.getSharedPreferences(DeviceConfig.PREF_NAME, 0).edit().putString(DeviceConfig.GoogleDrive.KEY_ROOT_URL, server.url()).commit();
		Account google = new Account(CloudOps.GOOGLE, "com.google");
		shadowOf(AccountManager.get(home.activity)).addAccount(google);
		AccountManager.get(home.activity).setAuthToken(google, "oauth2:https://www.googleapis.com/auth/drive", "drive-token");

		addCloud(home, 0);
		// The account picker returns the test's account.
		ShadowActivity.IntentForResult picker = shadowOf(home.activity).getNextStartedActivityForResult();
		// Other activities started for a result are skipped until the account picker's request
		// code comes up; if none matches, picker becomes null and the loop throws a
		// NullPointerException.
		while (picker.requestCode != UIDefine.REQUEST_CODE_PICK_ACCOUNT)
			picker = shadowOf(home.activity).getNextStartedActivityForResult();
		// The account name goes back as the picker's OK result.
		shadowOf(home.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, google.name));
		// The account is added once the drawer shows its one row.
		run.until(() -> cloudRows(home).getChildCount() == 1);
		return google;
	}

	@Test
	public void googleDriveAddedFromTheDrawerIsListedBrowsedAndLoggedOut() throws Exception {
		File drive = tmp.newFolder("drive");
		CloudOps.write(new File(drive, "a.txt"), "hello");
		HomeScreen home = new HomeScreen();
		Account google = addGoogle(home, drive);
		// The label is "Google Drive", a newline and the account name.
		assertEquals("[Google Drive\n" + google.name + "]", cloudNames(home).toString());

		cloudRows(home).getChildAt(0).performClick();
		// Tapping the row lists the Drive root; rows() starts with "#Files 1" ahead of the names
		// for this one-file folder, and the path shows the storage name.
		run.until(() -> home.rows().contains("a.txt"));
		assertEquals(Arrays.asList("#Files 1", "a.txt"), home.rows());
		assertEquals("Google Drive", path(home));

		// A long press and the dialog's positive button remove the account row, and the screen
		// goes back to Device Storage.
		cloudRows(home).getChildAt(0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.until(() -> cloudRows(home).getChildCount() == 0);
		assertEquals("Device Storage", path(home));
	}

	@Test
	public void aSecondAccountIsAddedAndEachRowListsItsOwnFiles() throws Exception {
		File drive = tmp.newFolder("drive");
		CloudOps.write(new File(drive, "a.txt"), "hello");
		// These properties give the second account its own temp folder and user, with d.txt as its
		// only file.
		System.setProperty("dbx.standin.root", tmp.newFolder("dropbox").getPath());
		System.setProperty("dbx.standin.user", "Dana");
		CloudOps.write(new File(System.getProperty("dbx.standin.root"), "d.txt"), "hi");
		HomeScreen home = new HomeScreen();
		addGoogle(home, drive);

		addCloud(home, 1);
		// Adding the second account ends when the drawer shows two rows.
		run.until(() -> cloudRows(home).getChildCount() == 2);
		cloudRows(home).getChildAt(1).performClick();
		run.until(() -> home.rows().contains("d.txt"));
		// Switching between the rows more than once shows that each row lists its own folder
		// rather than the one shown before.
		cloudRows(home).getChildAt(0).performClick();
		run.until(() -> home.rows().contains("a.txt"));
		assertEquals(Arrays.asList("#Files 1", "a.txt"), home.rows());
		cloudRows(home).getChildAt(1).performClick();
		run.until(() -> home.rows().contains("d.txt"));
		assertEquals(Arrays.asList("#Files 1", "d.txt"), home.rows());
	}

	@Test
	public void cloudFolderOpensAndAFileDownloadsAndOpens() throws Exception {
		File drive = tmp.newFolder("drive");
		CloudOps.write(new File(drive, "docs/b.docx"), "Cloud text.");
		// The account and server are set up before the screen is built, since row 0 is clicked
		// without being added.
		server = new CloudOps().google(drive);
		HomeScreen home = new HomeScreen();

		cloudRows(home).getChildAt(0).performClick();
		run.until(() -> home.rows().contains("docs"));
		home.click("docs");
		run.until(() -> home.rows().contains("b.docx"));
		assertEquals(Arrays.asList("#Files 1", "b.docx"), home.rows());
		// Path segments are joined with " > ".
		assertEquals("Google Drive > docs", path(home));

		home.click("b.docx");
		// The download shows its progress, then the file opens from the device as a local file would.
		File local = new File(home.activity.getCacheDir(), "cloud/b.docx");
		// A one-element array lets the lambda keep the last intent it saw.
		Intent[] opened = new Intent[1];
		run.until(() -> {
			ShadowActivity.IntentForResult started;
			// Each poll drains every intent started for a result and keeps the last; waiting ends
			// once that one carries the viewer's file-name extra.
			while ((started = shadowOf(home.activity).getNextStartedActivityForResult()) != null)
				opened[0] = started.intent;
			return opened[0] != null && opened[0].hasExtra(UxDocViewerBase.KEY_FILENAME);
		});
		// The file opens from the cache's cloud folder under its own name.
		assertEquals(local.getPath(), opened[0].getStringExtra(UxDocViewerBase.KEY_FILENAME));
		assertEquals("Cloud text.", new String(Files.readAllBytes(local.toPath()), "UTF-8"));
		// The first ProgressDialog shown must have reached 100.
		assertEquals(100, ((ProgressDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get()).getProgress());
	}

	@Test
	public void newFolderAndDeleteOnACloudAccountGoToTheServer() throws Exception {
		File drive = tmp.newFolder("drive");
		CloudOps.write(new File(drive, "a.txt"), "hello");
		server = new CloudOps().google(drive);
		// ActionsScreen adds the swipe-menu and dialog helpers used below.
		ActionsScreen home = new ActionsScreen();
		cloudRows(home).getChildAt(0).performClick();
		run.until(() -> home.rows().contains("a.txt"));

		// The add-folder menu opens a dialog, and accepting it creates "New folder".
		shadowOf(home.activity).clickMenuItem(R.id.addFolder);
		ActionsScreen.dialogButton(DialogInterface.BUTTON_POSITIVE);
		run.until(() -> home.rows().contains("New folder"));
		// The folder now exists in the served Drive folder, so the create went to the server.
		assertTrue(new File(drive, "New folder").isDirectory());
		// Its properties are asked of the server; they offer the delete a cloud row has no swipe for.
		CloudOps.write(new File(drive, "New folder/b.txt"), "12345");
		// b.txt is written straight into the served folder, so a size of 5 B can only come from
		// asking the server; the row's delete swipe is GONE.
		assertEquals(View.GONE, ActionsScreen.rowOf(home.list(), "New folder").findViewById(R.id.delete_menu).getVisibility());
		home.swipeMenu("New folder", R.id.info_menu);
		TextView size = ShadowDialog.getLatestDialog().findViewById(R.id.tvInfoSize);
		// 5 bytes from "12345", in one file and no subfolders.
		run.until(() -> size.getText().toString().equals("5 B (0 folders, 1 files)"));
		// The info dialog's negative button is its delete, and the positive button of the dialog
		// that follows confirms it.
		ActionsScreen.dialogButton(DialogInterface.BUTTON_NEGATIVE);
		ActionsScreen.dialogButton(DialogInterface.BUTTON_POSITIVE);
		run.until(() -> !home.rows().contains("New folder"));
		// The folder, with b.txt in it, is gone from the server's folder too, and the listing is
		// back to a.txt alone.
		assertFalse(new File(drive, "New folder").exists());
		assertEquals(Arrays.asList("#Files 1", "a.txt"), home.rows());
	}
}
