package com.drameno.h.controller;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.base.UIControllerChannel;
import com.drameno.d.constants.EFileCommand;
import com.drameno.d.constants.ESortType;
import com.drameno.d.constants.EStorageType;
import com.drameno.d.polink.UIOuterAppData;
import com.drameno.d.tooltip.UiTooltipHelper;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileUtil;
import com.drameno.f.driveapi.recent.database.PoRecentDBManager;
import com.drameno.f.webstorage.Account;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.data.UIHomeStatus;
import com.drameno.h.fragment.FmtHomeFileBrowser;
import com.drameno.h.fragment.FmtHomeNavigator;
import com.drameno.h.fragment.FmtHomeCard;
import com.drameno.h.setting.ActSetting;
import com.drameno.d.constants.UIDefine;
import com.drameno.h.inf.FileUiListener;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.drameno.h.mgr.ActNHomeActionBarMgr;
import com.drameno.h.mgr.ActNHomeDrawerMgr;
import com.drameno.h.util.FileUtil;
import com.fenvidor.office.document.docxreader.R;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.payment.activity.ActPayment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The home screen's hub: builds the drawer and action bar, keeps the screen's state, lists the
 * storage shown in the file browser and answers the fragments' and managers' events.
 */
public class UIHomeController implements UIHomeControllerChannel, ActNHomeActionBarMgr.ActNHomeActionBarListener,
		FmtHomeNavigator.FmtHomeNavigatorListener, FileUiListener {

	private static final String KEY_STORAGE_TYPE = "KEY_HOME_STORAGE_TYPE";
	private static final String KEY_SORT_TYPE = "KEY_HOME_SORT_TYPE";
	private static final String KEY_STORAGE_STACK = "KEY_HOME_STORAGE_STACK";

	private final ActNHome mActivity;
	private final UIHomeStatus mStatus = new UIHomeStatus();
	private final ActNHomeActionBarMgr mActionBarMgr;
	private final ActNHomeDrawerMgr mDrawerMgr;
	private final Handler mHandler = new Handler();

	private FmtHomeFileBrowser mFileBrowser;
	private FmtHomeNavigator mNavigator;
	private UIOuterAppData mOuterAppData;
	private UIHomeFileCmdHandler mFileCmd;
	private UIHomeCloudHandler mCloud;

	public UIHomeController(ActNHome activity, Bundle savedInstanceState) {
		this(activity, savedInstanceState, null);
	}

	public UIHomeController(ActNHome activity, Bundle savedInstanceState, UIOuterAppData appData) {
		mActivity = activity;
		mOuterAppData = appData;

		// Only a bundle written by onSaveInstanceState carries KEY_RECREATE, so any other bundle
		// starts fresh from the storage type UIHomeStatus starts with.
		boolean recreate = savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE");
		if (recreate) {
			// Both types are saved as ordinals. Reordering or removing constants of either enum
			// maps a saved state to another value, or throws on an index out of range.
			mStatus.setStorageType(EStorageType.values()[savedInstanceState.getInt(KEY_STORAGE_TYPE)]);
			mStatus.setSortType(ESortType.values()[savedInstanceState.getInt(KEY_SORT_TYPE)]);
			ArrayList<FmFileItem> stack = savedInstanceState.getParcelableArrayList(KEY_STORAGE_STACK);
			// A missing stack leaves the stack empty rather than reset to a root.
			if (stack != null)
				mStatus.getStorageStack().addAll(stack);
		} else {
			resetStorageStack();
		}

		mActionBarMgr = new ActNHomeActionBarMgr(activity, (Toolbar) activity.findViewById(R.id.toolbar), this, this);
		mDrawerMgr = new ActNHomeDrawerMgr(activity, this);
		// mDrawerMgr must exist before the file command handler, which is given it.
		mFileCmd = new UIHomeFileCmdHandler(activity, this, mDrawerMgr);
		mCloud = new UIHomeCloudHandler(activity, this);
		mDrawerMgr.createLayout(activity.findViewById(R.id.home_container), savedInstanceState, appData, recreate);
		mDrawerMgr.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				// Every bound fragment of the cloud base hears the drawer open, before the action
				// bar does.
				for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments())
					if (fragment instanceof FmtPOCloudBase)
						((FmtPOCloudBase) fragment).onNavigatorOpened();
				mActionBarMgr.onNavigatorOpened();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments())
					if (fragment instanceof FmtPOCloudBase)
						((FmtPOCloudBase) fragment).onNavigatorClosed();
				mActionBarMgr.onNavigatorClosed();
			}
		});
		// This runs last because opening a handed-over file goes through mCloud and mFileCmd,
		// which must exist by now.
		openOuterAppData();
	}

	/** Device storage's root folder; the list starts there. */
	public static File getDeviceStorageRoot() {
		return Environment.getExternalStorageDirectory();
	}

	/** A device storage starts at its root folder; the others have no folder stack here. */
	private void resetStorageStack() {
		mStatus.getStorageStack().clear();
		EStorageType type = mStatus.getStorageType();
		if (type == EStorageType.SDCard)
			mStatus.getStorageStack().add(FmFileItem.fromFile(getDeviceStorageRoot()));
		else if (type == EStorageType.ExtSdcard)
			mStatus.getStorageStack().add(FmFileItem.fromFile(new File(FmFileUtil.SD_CARD_PATH)));
		else if (type == EStorageType.USB)
			mStatus.getStorageStack().add(FmFileItem.fromFile(new File(FmFileUtil.USB_PATH)));
		else if (type.isCloudDriveType())
			mStatus.getStorageStack().add(UIHomeCloudHandler.rootFolder());
	}

	public void setOuterAppData(UIOuterAppData appData) {
		mOuterAppData = appData;
		openOuterAppData();
	}

	/** A file handed over by another app or a shortcut opens once, as if its row were tapped. */
	private void openOuterAppData() {
		UIOuterAppData appData = mOuterAppData;
		// The data is cleared and removed from the intent first, so a later call or a read of the
		// same intent does not open the file a second time.
		mOuterAppData = null;
		mActivity.getIntent().removeExtra("KEY_OUTER_APP_DATA");
		if (appData != null && appData.getAction() == UIOuterAppData.ACTION_OPEN_FILE && appData.getUri() != null) {
			Uri uri = appData.getUri();
			// A content address has no file path to open, so its bytes are copied. Any other
			// address is read by its path.
			File file = "content".equals(uri.getScheme()) ? copyContentToCache(uri) : new File(uri.getPath());
			if (file != null)
				onClickFileItem(FmFileItem.fromFile(file));
		}
	}

	/** A document handed over as content is copied under its own name into the cache folder. */
	private File copyContentToCache(Uri uri) {
		String name = uri.getLastPathSegment();
		try {
			Cursor c = mActivity.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
			if (c != null) {
				try {
					// A row with a null name keeps the last path segment.
					if (c.moveToFirst() && c.getString(0) != null)
						name = c.getString(0);
				} finally {
					c.close();
				}
			}
		} catch (RuntimeException e) {
			// The name from the address is kept.
		}
		// With neither a display name nor a last path segment there is nothing to name the copy,
		// and nothing opens.
		if (name == null)
			return null;
		// Only the last name part is kept, so the copy lands directly in the cache folder. A
		// second document of the same name overwrites the first.
		File file = new File(mActivity.getCacheDir(), new File(name).getName());
		try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			if (in == null)
				return null;
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the stream and never 0 for a non-empty buffer, so the
			// loop stops only at the end.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		} catch (IOException | RuntimeException e) {
			// Any read or write failure opens nothing.
			return null;
		}
		return file;
	}

	// ------------------------------------------------------------------------------------------
	// Activity events
	public void onStart() {
	}

	public void onResume() {
		mActionBarMgr.onResume();
	}

	public void onPause() {
		mActionBarMgr.onPause();
	}

	public void onDestroy() {
		UiTooltipHelper.hideToolTip(-1, -1);
		mActionBarMgr.onDestroy();
		mCloud.onDestroy();
	}

	public void finish() {
	}

	public void onCreateOptionsMenu(Menu menu) {
		mActionBarMgr.onCreateOptionsMenu(menu);
		// Posted so the tooltip is shown after the menu has been created and this call has
		// returned.
		mHandler.post(mActionBarMgr::showNewDocumentTooltip);
	}

	public void onPrepareOptionsMenu(Menu menu) {
		mActionBarMgr.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return mActionBarMgr.onOptionsItemSelected(item);
	}

	public void onSaveInstanceState(Bundle outState) {
		// Marks the bundle for the constructor's restore branch.
		outState.putBoolean("KEY_RECREATE", true);
		outState.putInt(KEY_STORAGE_TYPE, mStatus.getStorageType().ordinal());
		outState.putInt(KEY_SORT_TYPE, mStatus.getSortType().ordinal());
		// The whole folder stack is saved, so a recreated screen comes back to the same folder.
		outState.putParcelableArrayList(KEY_STORAGE_STACK, mStatus.getStorageStack());
		mDrawerMgr.onSaveInstanceState(outState);
		for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments())
			if (fragment instanceof FmtPOCloudBase)
				((FmtPOCloudBase) fragment).onActivitySavedInstanceState(outState);
	}

	/** Back closes the drawer, then lets the fragment shown use it, then goes up a folder. */
	public boolean onBackPressed() {
		if (mDrawerMgr.isDrawerOpened()) {
			mDrawerMgr.closeDrawer();
			return true;
		}
		if (mFileCmd.onBackPressed())
			return true;
		if (mFileBrowser != null && mFileBrowser.onBackPressed())
			return true;
		// The last entry (the storage root) stays. With one entry or none left, back falls through
		// to the activity.
		if (mStatus.getStorageStack().size() > 1) {
			mStatus.getStorageStack().remove(mStatus.getStorageStack().size() - 1);
			refreshCurrentStorage(false);
			return true;
		}
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mCloud.onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The list is read again whatever was granted or denied.
		refreshCurrentStorage(false);
	}

	public void onLoginFail() {
	}

	// ------------------------------------------------------------------------------------------
	// UIHomeControllerChannel
	@Override
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		mFileCmd.onFragmentBinded(fragment);
		if (fragment instanceof FmtHomeFileBrowser) {
			mFileBrowser = (FmtHomeFileBrowser) fragment;
			mFileBrowser.setFileUiListenerListener(this);
		} else if (fragment instanceof FmtHomeNavigator) {
			mNavigator = (FmtHomeNavigator) fragment;
			mNavigator.setFmtHomeNavigatorListener(this);
		}
		return this;
	}

	@Override
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
		mFileCmd.onFragmentUnbinded(fragment);
		// Compared by instance, so a late unbind of a replaced fragment does not drop the one
		// bound after it.
		if (fragment == mFileBrowser)
			mFileBrowser = null;
		else if (fragment == mNavigator)
			mNavigator = null;
	}

	@Override
	public UIHomeStatus getUIStatus() {
		return mStatus;
	}

	/** Lists the storage shown (the folder on top of the stack) into the file browser. */
	@Override
	public void refreshCurrentStorage(boolean actionView) {
		// Nothing is listed until a file browser is bound. onClickStorage relies on the browser
		// listing the storage when it binds.
		if (mFileBrowser == null)
			return;
		FmFileItem folder = mStatus.getCurrentStorage();
		// A cloud folder is listed by its service; the list is shown when the request ends.
		if (mStatus.getStorageType().isCloudDriveType()) {
			mFileBrowser.showLoading();
			mCloud.list(folder);
			return;
		}
		// A storage the command handler lists itself returns a list, and the folder is dropped so
		// it is not listed again.
		ArrayList<FmFileItem> list = mFileCmd.listStorage(mStatus.getStorageType(), folder);
		if (list == null)
			list = new ArrayList<>();
		else
			folder = null;
		// Otherwise the folder on top of the stack is read. With no folder, All documents scans
		// device storage and any other storage shows an empty list.
		if (folder != null)
			list = FileUtil.listFolder(folder.m_strFullPath, mStatus.getSortType());
		else if (mStatus.getStorageType() == EStorageType.AllDocuments)
			list = FileUtil.listDocuments(getDeviceStorageRoot(), mStatus.getSortType());
		showFileList(list);
	}

	/** Shows the listed folder in the file browser and the path bar. */
	void showFileList(ArrayList<FmFileItem> list) {
		if (mFileBrowser == null)
			return;
		mFileBrowser.updateFileList(list, FileUtil.getHeaderSections(list, mStatus.getStorageType(), true));
		mActionBarMgr.updateFolderPath();
		mActionBarMgr.updateActionBar();
	}

	/** The drawer lists the cloud accounts again (one was added or logged out). */
	void updateStorageList() {
		if (mNavigator != null)
			mNavigator.updateStorageList();
	}

	/** The file commands on a cloud storage go through its service. */
	UIHomeCloudHandler getCloud() {
		return mCloud;
	}

	/** A long press on a cloud account in the drawer offers to log it out. */
	@Override
	public void onLongClickCloudAccount(Account account) {
		mCloud.confirmLogout(account);
	}

	@Override
	public void onFloatingMenu() {
	}

	@Override
	public void makeFolderChooserList(EStorageType storageType) {
		mFileCmd.makeFolderChooserList(storageType);
	}

	@Override
	public boolean isNavigationShow() {
		return mDrawerMgr.isDrawerOpened();
	}

	@Override
	public boolean isRightPanelShow() {
		return false;
	}

	@Override
	public boolean isActionMode() {
		return mFileBrowser != null && mFileBrowser.isActionMode();
	}

	// ------------------------------------------------------------------------------------------
	// Action bar
	@Override
	public void onClickSortType(ESortType type) {
		mStatus.setSortType(type);
		refreshCurrentStorage(false);
	}

	@Override
	public void onClickPremium() {
		mActivity.startActivity(new Intent(mActivity, ActPayment.class));
	}

	@Override
	public void onClickAddFolder() {
		mFileCmd.onClickAddFolder();
	}

	/** Shares the app with a chooser of the apps that can send text. */
	@Override
	public void onClickCommunication() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.app_name));
		mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.share_app)));
	}

	@Override
	public void onClickSearch() {
		mFileCmd.onClickSearch();
	}

	/** The home (menu) button opens and closes the drawer. */
	@Override
	public void onClickHome() {
		// The command handler may take the home button first (true), in which case the drawer is
		// not toggled.
		if (mFileCmd.onClickHome())
			return;
		if (mDrawerMgr.isDrawerOpened())
			mDrawerMgr.closeDrawer();
		else
			mDrawerMgr.openDrawer();
	}

	@Override
	public void onClickZipExtract() {
		mFileCmd.onClickZipExtract();
	}

	@Override
	public void onZipEncodingChanged(int encodingTypePos) {
		mFileCmd.onZipEncodingChanged(encodingTypePos);
	}

	@Override
	public void onClickNewDocument() {
		UiTooltipHelper.hideToolTip(-1, -1);
	}

	@Override
	public void onClickAdOptionSetting() {
	}

	/** A folder picked in the path bar: the stack is cut back to it. */
	@Override
	public void onClickFolder(FmFileItem item) {
		mFileCmd.leaveZip();
		ArrayList<FmFileItem> stack = mStatus.getStorageStack();
		for (int i = 0; i < stack.size(); i++) {
			// Folders match by full path and the first match wins. A folder not on the stack
			// leaves it as it is, and the top is listed again.
			if (stack.get(i).m_strFullPath.equals(item.m_strFullPath)) {
				// E.g. stack [root, A, B, C] with A at index 1: entries are removed until two
				// remain, giving [root, A].
				while (stack.size() > i + 1)
					stack.remove(stack.size() - 1);
				break;
			}
		}
		refreshCurrentStorage(false);
	}

	// ------------------------------------------------------------------------------------------
	// Navigator
	@Override
	public void onClickStorage(EStorageType storageType, Account account, boolean isNotify) {
		mFileCmd.leaveZip();
		// The account is chosen before the storage changes, so the cloud listing below uses it.
		if (account != null)
			mCloud.selectAccount(account);
		mStatus.setStorageType(storageType);
		// resetStorageStack reads the type just set, so it must come after setStorageType.
		resetStorageStack();
		mDrawerMgr.closeDrawer();
		// From the home cards, the file browser comes back; it lists the storage once bound.
		if (mFileBrowser == null) {
			mActivity.getSupportFragmentManager().beginTransaction()
					.replace(mDrawerMgr.getContentLayoutId(), new FmtHomeFileBrowser(), FmtHomeFileBrowser.TAG).commitNow();
			return;
		}
		refreshCurrentStorage(false);
	}

	@Override
	public void onClickHomeScreen() {
		mDrawerMgr.closeDrawer();
		// The home cards take the file browser's place until a storage is chosen.
		mActivity.getSupportFragmentManager().beginTransaction()
				.replace(mDrawerMgr.getContentLayoutId(), new FmtHomeCard(), FmtHomeCard.TAG).commitNow();
	}

	@Override
	public void onClickAddCloud() {
		mDrawerMgr.closeDrawer();
		mCloud.addCloud();
	}

	@Override
	public void onClickSetting() {
		mDrawerMgr.closeDrawer();
		mActivity.startActivityForResult(new Intent(mActivity, ActSetting.class), UIDefine.REQ_PO_SETTING);
	}

	@Override
	public void onClickAdFreeBanner() {
		onClickPremium();
	}

	// ------------------------------------------------------------------------------------------
	// File list
	@Override
	public void onSwipeRefresh() {
		refreshCurrentStorage(false);
	}

	@Override
	public boolean isExpandedFloating() {
		return false;
	}

	@Override
	public void collapseFloatingBtn() {
	}

	@Override
	public void showFloatingMenu() {
	}

	/** A folder opens in the list; a file is handed to the app that views it. */
	@Override
	public void onClickFileItem(FmFileItem item) {
		// A cloud file is downloaded first; it then opens as a local file (a zip as a zip list).
		if (!item.isFolder() && item.getStorageFileType().isCloudType()) {
			// Cloud files skip the command handler; only local items reach it.
			mCloud.openFile(item);
			return;
		}
		// The command handler may take the click (true) before the default open.
		if (mFileCmd.onClickFileItem(item))
			return;
		if (item.isFolder()) {
			// A folder listed in Favorite, Recent or All documents opens in device storage.
			if (!mStatus.getStorageType().isHasFolderStorage()) {
				mStatus.setStorageType(EStorageType.SDCard);
				resetStorageStack();
				// Each parent is inserted at the same index, so the walk up ends in root-first
				// order. For root/A/B, B goes in, then A before it, giving [root, A, B].
				int at = mStatus.getStorageStack().size();
				// The walk stops at the device root by File.equals, which compares path strings,
				// or at the top of the file system.
				for (File f = new File(item.getAbsolutePath()); f != null && !f.equals(getDeviceStorageRoot()); f = f.getParentFile())
					mStatus.getStorageStack().add(at, FmFileItem.fromFile(f));
			} else
				mStatus.getStorageStack().add(item);
			refreshCurrentStorage(false);
		} else {
			// A document opens in its editor or viewer, chosen by extension.
			Intent intent = UxDocViewerBase.getDocumentIntent(mActivity, item.getAbsolutePath());
			if (intent != null) {
				mActivity.startActivity(intent);
				// The Recent list and the home cards show the documents opened.
				new PoRecentDBManager(mActivity).insertItem(item, System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onClickCmd(FmFileItem item, EFileCommand cmd) {
		mFileCmd.onClickCmd(item, cmd);
	}
}
