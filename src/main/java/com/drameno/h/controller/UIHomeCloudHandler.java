package com.drameno.h.controller;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.widget.TextView;
import android.widget.Toast;

import com.drameno.d.constants.EStorageType;
import com.drameno.d.constants.UIDefine;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileListData;
import com.drameno.f.FmFileProgress;
import com.drameno.f.FmStorageType;
import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.f.operator.FmWebFileOperatorThread;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.define.WSDefine;
import com.drameno.f.webstorage.login.CloudLoginManager;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.util.FileUtil;
import com.fenvidor.office.document.docxreader.R;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The home screen's cloud accounts, handed on by UIHomeController: adding an account from the
 * drawer, listing a cloud folder, opening a cloud file (downloaded first) and logging out.
 */
public class UIHomeCloudHandler implements CloudLoginManager.OnLoginNotifyListener, FmWebFileOperatorThread.IWebEventListener {

	private final ActNHome mActivity;
	private final UIHomeController mController;
	private final CloudLoginManager mLoginManager;
	/**
	 * The operator reports every request's end back to this handler through onResult.
	 */
	private final FmWebFileOperatorThread mOperator = new FmWebFileOperatorThread(this);
	private final FmFileListData mList = new FmFileListData();
	/**
	 * Only one download is tracked: openFile overwrites the name and the byte count.
	 */
	private String mDownloadName;
	private long mDownloaded;

	public UIHomeCloudHandler(ActNHome activity, UIHomeController controller) {
		mActivity = activity;
		mController = controller;
		mLoginManager = new CloudLoginManager(activity);
		mLoginManager.setOnLoginNotifyListener(this);
	}

	public void onDestroy() {
		mLoginManager.onDestroy();
	}

	/** A cloud storage's root folder: no id, path "/". */
	public static FmFileItem rootFolder() {
		FmFileItem root = new FmFileItem();
		root.m_bIsFolder = true;
		root.m_strFileId = null;
		root.m_strFullPath = "/";
		root.mStorageType = FmStorageType.WEBSTORAGE;
		return root;
	}

	/** The drawer's "add cloud": the services to choose from, then that service's sign-in. */
	public void addCloud() {
		UiCloudAccountListDialogFragment dialog = UiCloudAccountListDialogFragment.newInstance();
		// Every service picked from the dialog goes through the same account check.
		dialog.setOnCloudSelectListener(wsName -> mLoginManager.checkAccount(wsName, new Account(-1, ""), false));
		dialog.show(mActivity.getFragmentManager(), UiCloudAccountListDialogFragment.TAG);
	}

	/** The account picker's answer: the Google account chosen signs in to Google Drive. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, a cancel or missing data are ignored.
		if (requestCode == UIDefine.REQUEST_CODE_PICK_ACCOUNT && resultCode == Activity.RESULT_OK && data != null)
			mLoginManager.OnAccountAdded(WSDefine.ServiceType.WS_GOOGLE, data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME), "", false);
	}

	/** The account chosen in the drawer becomes the one the web file operations use. */
	public void selectAccount(Account account) {
		mLoginManager.setCloudAccount(account);
	}

	/** Asks before logging the account out; the drawer drops it once the service agrees. */
	public void confirmLogout(Account account) {
		new AlertDialog.Builder(mActivity).setTitle(account.getId())
				.setPositiveButton(R.string.cloud_logout, (dialog, which) -> mOperator.logOut(mActivity, account.getId(), "", account.getType()))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * Lists the cloud folder (a listed folder's path is its parent's and its name); the list
	 * reaches the browser when the request ends.
	 */
	public void list(FmFileItem folder) {
		// An empty path is filled in on the item itself, so later calls with the same item see it.
		if (folder.m_strFullPath.isEmpty())
			folder.m_strFullPath = folder.getAbsolutePath();
		// If the request isn't started, an empty list is shown straight away.
		if (!mOperator.getFileList(mActivity, folder.m_strFileId, folder.m_strFullPath, mList, false))
			mController.showFileList(new ArrayList<>());
	}

	/** A cloud file is downloaded, with progress, and then opened as a local file. */
	public void openFile(FmFileItem item) {
		mDownloadName = item.getFullFileName();
		// This is reset so the first progress report is counted from zero.
		mDownloaded = 0;
		// Progress starts only when the download was started; onResult for mode 12 stops it.
		if (mOperator.download(mActivity, item, new File(mActivity.getCacheDir(), "cloud").getPath()))
			FmFileProgress.startProgress(mActivity, mDownloadName, item.m_nSize);
	}

	/** The folder is made on the server; the list is asked again when it is done. */
	public void makeNewFolder(FmFileItem folder, String name) {
		if (!mOperator.makeNewFolder(mActivity, folder.m_strFullPath, name, folder.m_strFileId))
			Toast.makeText(mActivity, R.string.file_op_err_fail, Toast.LENGTH_SHORT).show();
	}

	/** The item is deleted on the server; the list is asked again when it is done. */
	public void delete(FmFileItem item) {
		if (!mOperator.delete(mActivity, Collections.singletonList(item)))
			Toast.makeText(mActivity, R.string.file_op_err_fail, Toast.LENGTH_SHORT).show();
	}

	/** A folder's size and the folders and files in it, as the service adds them up, shown in the view. */
	public void showProperty(FmFileItem folder, TextView view) {
		// The totals count the folder itself among the folders.
		mOperator.getProperty(mActivity, new ArrayList<>(Collections.singletonList(folder)), (folders, files, size) ->
				mActivity.runOnUiThread(() -> view.setText(mActivity.getString(R.string.cloud_info_contents, Formatter.formatFileSize(mActivity, size), folders - 1, files))));
	}

	// ------------------------------------------------------------------------------------------
	// CloudLoginManager.OnLoginNotifyListener
	@Override
	public boolean OnLoginNotify(String wsName, int nServiceType, String strAccountName) {
		mController.updateStorageList();
		return true;
	}

	@Override
	public boolean OnGoogleLoginNotify(String capStr) {
		mLoginManager.OnAccountAdded(WSDefine.ServiceType.WS_GOOGLE, capStr, "", false);
		return true;
	}

	@Override
	public void onLoginFail() {
	}

	// ------------------------------------------------------------------------------------------
	// FmWebFileOperatorThread.IWebEventListener: 17 list, 12 download, 58 logout, 13 new folder, 3 delete
	@Override
	public void onResult(int postProcessMode, int operationMode, int errorCode) {
		// New folder and delete both change the folder, so it is listed again even after a
		// failure; postProcessMode 1 counts as success.
		if (operationMode == 13 || operationMode == 3) {
			if (postProcessMode != 1)
				Toast.makeText(mActivity, R.string.file_op_err_fail, Toast.LENGTH_SHORT).show();
			mController.refreshCurrentStorage(false);
		} else if (operationMode == 17) {
			// The list is copied before sorting, so mList's own list keeps its order; on failure
			// an empty list still reaches the browser.
			ArrayList<FmFileItem> list = new ArrayList<>(postProcessMode == 1 ? mList.getFileList() : new ArrayList<>());
			FileUtil.sortFileList(list, mController.getUIStatus().getSortType());
			mController.showFileList(list);
		} else if (operationMode == 12) {
			// The progress stops whatever the result; a downloaded file is opened from onDownload.
			FmFileProgress.stopProgress();
			if (postProcessMode != 1)
				Toast.makeText(mActivity, R.string.file_op_err_fail, Toast.LENGTH_SHORT).show();
		} else if (operationMode == 58) {
			mController.updateStorageList();
			// After a logout, a cloud storage on screen is left for device storage when the
			// current service type reads -2.
			if (mController.getUIStatus().getStorageType().isCloudDriveType() && FmWebStorageAccount.m_nCurrentServiceType == -2)
				mController.onClickStorage(EStorageType.SDCard, null, false);
		}
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDownload(String fullPath) {
		// fullPath is taken as the folder, and the name is the one kept by openFile.
		mController.onClickFileItem(FmFileItem.fromFile(new File(fullPath, mDownloadName)));
	}

	/** The service reports the bytes done so far; the progress dialog takes those since the last report. */
	@Override
	public void onDownloadProgress(long fileSize) {
		Handler handler = FmFileOperatorStatus.getHandler();
		if (handler != null)
			handler.sendMessage(Message.obtain(handler, FmFileOperatorStatus.MSG_PROGRESS, (int) (fileSize - mDownloaded), 0));
		// This is updated even with no handler, so a later report doesn't count these bytes again.
		mDownloaded = fileSize;
	}
}
