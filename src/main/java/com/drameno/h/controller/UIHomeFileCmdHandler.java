/*
 * Carries out the home screen's file commands. It tracks the browser, folder chooser and search
 * fragments as they bind, and turns their clicks into dialogs, FmFileOperator calls or
 * cloud-service calls. Shared state lives in the controller's UIHomeStatus: the storage type and
 * storage stack, the chooser's target stack, the selected files and the pending command. Move,
 * copy and zip extraction start in startFolderChooser, which fills that state;
 * onClickFolderChooserDone then runs the operator, and onResult closes the chooser and lists
 * again. Opening a zip switches the storage type to Zip and pushes the zip file; exitZip undoes
 * both. Search walks device storage on a worker thread and posts its results back through
 * mHandler.
 */
package com.drameno.h.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.constants.EFileCommand;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileDomain;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileUtil;
import com.drameno.f.FmOperationMode;
import com.drameno.f.driveapi.recent.database.PoFavoriteDBManager;
import com.drameno.f.driveapi.recent.database.PoRecentDBManager;
import com.drameno.f.driveapi.recent.database.PoShareDBManager;
import com.drameno.f.operator.FmFileOperator;
import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.data.UIHomeStatus;
import com.drameno.h.fragment.FmtHomeFileBrowser;
import com.drameno.h.fragment.FmtHomeFolderChooser;
import com.drameno.h.mgr.ActNHomeDrawerMgr;
import com.drameno.h.search.FmtSearchResult;
import com.drameno.h.search.POSearchView;
import com.drameno.h.search.SearchInputFilter;
import com.drameno.h.search.SearchItemComparator;
import com.drameno.h.util.FileUtil;
import com.fenvidor.office.document.docxreader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The home screen's file commands, handed on by UIHomeController: the swipe actions (share, info,
 * delete, star), new folder, the folder chooser for move, copy and zip extraction, the zip list
 * and search.
 */
public class UIHomeFileCmdHandler implements FmtHomeFolderChooser.FmtHomeFolderChooserListener,
		FmtSearchResult.OnSearchSummitListener, FmFileOperator.IFileEventListener {

	private final ActNHome mActivity;
	private final UIHomeController mController;
	private final ActNHomeDrawerMgr mDrawerMgr;
	/**
	 * Bound to the thread that constructs this handler; OnSearchSummit posts results through it so
	 * that fragment updates run on that thread.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * These three fields are non-null only while their fragment is bound, so every use checks for
	 * null first.
	 */
	private FmtHomeFileBrowser mFileBrowser;
	private FmtHomeFolderChooser mFolderChooser;
	private FmtSearchResult mSearchResult;
	/**
	 * The storage a zip was opened from. onClickFileItem sets it and leaveZip restores it.
	 */
	private EStorageType mStorageBeforeZip;
	/** The zip file-name encoding: the action bar spinner starts on entry 7. */
	private int mZipEncodingPos = 7;

	public UIHomeFileCmdHandler(ActNHome activity, UIHomeController controller, ActNHomeDrawerMgr drawerMgr) {
		mActivity = activity;
		mController = controller;
		mDrawerMgr = drawerMgr;
	}

	/**
	 * Read fresh on each call, so changes the controller makes to the status are always seen.
	 */
	private UIHomeStatus status() {
		return mController.getUIStatus();
	}

	/**
	 * The chooser and the search results get their listeners wired here; the browser needs none.
	 */
	public void onFragmentBinded(FmtPOCloudBase fragment) {
		if (fragment instanceof FmtHomeFileBrowser) {
			mFileBrowser = (FmtHomeFileBrowser) fragment;
		} else if (fragment instanceof FmtHomeFolderChooser) {
			mFolderChooser = (FmtHomeFolderChooser) fragment;
			mFolderChooser.setFmtHomeFolderChooserListener(this);
		} else if (fragment instanceof FmtSearchResult) {
			mSearchResult = (FmtSearchResult) fragment;
			mSearchResult.setFileUiListenerListener(mController);
			mSearchResult.setOnSearchSummitListener(this);
		}
	}

	public void onFragmentUnbinded(FmtPOCloudBase fragment) {
		// Compared by identity, so only the fragment that is actually bound gets cleared.
		if (fragment == mFileBrowser)
			mFileBrowser = null;
		else if (fragment == mFolderChooser)
			mFolderChooser = null;
		else if (fragment == mSearchResult)
			mSearchResult = null;
	}

	/** Back goes up a folder in the chooser, then closes it or the search, then leaves a zip. */
	public boolean onBackPressed() {
		if (mFolderChooser != null) {
			// Example: with a target stack of [root, A, B], back removes B and lists A; at [root]
			// alone it closes the chooser instead.
			if (status().getTargetStack().size() > 1) {
				status().getTargetStack().remove(status().getTargetStack().size() - 1);
				listFolderChooser();
			} else {
				closeFragment(FmtHomeFolderChooser.TAG);
				// Cleared at once, so a second back press goes on to the search or zip checks
				// without waiting for the unbind callback.
				mFolderChooser = null;
			}
			return true;
		}
		if (mSearchResult != null) {
			closeFragment(FmtSearchResult.TAG);
			mSearchResult = null;
			// The normal file list comes back once the results are gone.
			mController.refreshCurrentStorage(false);
			return true;
		}
		if (status().getStorageType() == EStorageType.Zip) {
			exitZip();
			return true;
		}
		// False lets the activity handle back itself.
		return false;
	}

	private void closeFragment(String tag) {
		// POP_BACK_STACK_INCLUSIVE pops the entry with this tag together with every entry above
		// it.
		mActivity.getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	private void showFragment(int containerId, FmtPOCloudBase fragment, String tag) {
		mActivity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commit();
		// Runs the add at once, so the fragment is attached before the caller goes on.
		mActivity.getSupportFragmentManager().executePendingTransactions();
	}

	private void toast(int resId) {
		Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Any code not listed, unknown ones included, gets the generic failure toast.
	 */
	private void showError(int errorCode) {
		switch (errorCode) {
			case FmFileOperatorStatus.ERR_FILE_EXIST: toast(R.string.file_op_err_exist); break;
			case FmFileOperatorStatus.ERR_SAME_FOLDER: toast(R.string.file_op_err_same_folder); break;
			case FmFileOperatorStatus.ERR_BUSY: toast(R.string.file_op_err_busy); break;
			case FmFileOperatorStatus.ERR_CANCEL: toast(R.string.file_op_cancelled); break;
			default: toast(R.string.file_op_err_fail); break;
		}
	}

	/** Lists the storages that are no folder tree of files: Favorite, Recent, Share and an opened zip; else null. */
	public ArrayList<FmFileItem> listStorage(EStorageType storageType, FmFileItem folder) {
		// Each call opens a new database manager and returns a newly loaded list.
		if (storageType == EStorageType.Favorite)
			return new PoFavoriteDBManager(mActivity).loadItems();
		if (storageType == EStorageType.Recent)
			return new PoRecentDBManager(mActivity).loadItems();
		if (storageType == EStorageType.Share)
			return new PoShareDBManager(mActivity).loadItems();
		// Here folder is the zip file itself. Its entries are decoded with the current encoding,
		// so changing the encoding changes the names shown.
		if (storageType == EStorageType.Zip && folder != null)
			return FmFileOperator.listZip(folder, getZipEncoding());
		// Folder-tree storages and a zip without a file all return null.
		return null;
	}

	/** Under the search, the search runs again; the file list follows when the search closes. */
	private void refreshList() {
		// Runs the last keyword again so the results reflect the change.
		if (mSearchResult != null)
			OnSearchSummit(mSearchResult.getPrevKeyword());
		else
			mController.refreshCurrentStorage(false);
	}

	// ------------------------------------------------------------------------------------------
	// Swipe actions
	public void onClickCmd(FmFileItem item, EFileCommand cmd) {
		// Commands other than these four are ignored.
		switch (cmd) {
			case SHARE: share(item); break;
			case INFO: showInfo(item); break;
			case DELETE: confirmDelete(item); break;
			case SET_FAVORITE: toggleFavorite(item); break;
			default: break;
		}
	}

	private void share(FmFileItem item) {
		// The authority is the package name plus ".fileprovider"; getUriForFile throws
		// IllegalArgumentException if no provider with that authority covers the path.
		Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", new File(item.getAbsolutePath()));
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.m_strExt.toLowerCase(Locale.US));
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type != null ? type : "*/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the receiving app read the content URI it is given.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The chooser returns immediately, so the share record below is written whether or not the
		// user picks an app.
		mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.share_app)));
		// The home cards list the shared documents.
		new PoShareDBManager(mActivity).insertItem(item, System.currentTimeMillis());
	}

	/** Name, place, size and date; a local file may be moved or copied from here, a cloud item deleted. */
	private void showInfo(FmFileItem item) {
		View view = View.inflate(mActivity, R.layout.dialog_file_info, null);
		((TextView) view.findViewById(R.id.tvInfoName)).setText(item.getFullFileName());
		((TextView) view.findViewById(R.id.tvInfoPath)).setText(item.getPath());
		((TextView) view.findViewById(R.id.tvInfoSize)).setText(item.getSizeString());
		// For a cloud folder, the cloud service fills the size field itself.
		if (item.isFolder() && item.getStorageFileType().isCloudType())
			mController.getCloud().showProperty(item, view.findViewById(R.id.tvInfoSize));
		((TextView) view.findViewById(R.id.tvInfoDate)).setText(item.getDateString(mActivity, false));
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(R.string.file_info_title).setView(view)
				.setPositiveButton(R.string.cm_btn_ok, null);
		if (!item.getStorageFileType().isCloudType()) {
			// Move and copy go through the folder chooser, with this one item as the whole
			// selection.
			builder.setNeutralButton(R.string.file_info_move, (dialog, which) -> startFolderChooser(EFileCommand.MOVE, item));
			builder.setNegativeButton(R.string.file_info_copy, (dialog, which) -> startFolderChooser(EFileCommand.COPY, item));
		} else {
			// A cloud row has no swipe delete; its properties offer it.
			builder.setNegativeButton(R.string.file_info_delete, (dialog, which) -> confirmDelete(item));
		}
		builder.show();
	}

	/** Recent only drops the file from its list; elsewhere the file is deleted. */
	private void confirmDelete(FmFileItem item) {
		new AlertDialog.Builder(mActivity).setMessage(mActivity.getString(R.string.delete_confirm, item.getFullFileName()))
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
					// Only the Recent list outside search just drops the entry; under search, even
					// while in Recent, the real file is deleted.
					if (status().getStorageType() == EStorageType.Recent && mSearchResult == null) {
						new PoRecentDBManager(mActivity).deleteItem(item);
					} else {
						// A cloud item is deleted by its service, which lists the folder again when done.
						if (item.getStorageFileType().isCloudType()) {
							// Returning here skips refreshList, because the cloud service lists
							// the folder again itself.
							mController.getCloud().delete(item);
							return;
						}
						// If the delete fails, the favorite entry and the list are both left
						// untouched.
						if (!FmFileOperator.delete(new File(item.getAbsolutePath()))) {
							toast(R.string.file_op_err_fail);
							return;
						}
						// The favorite record goes too, so the star list does not show a file that
						// no longer exists.
						new PoFavoriteDBManager(mActivity).deleteItem(item);
					}
					refreshList();
				}).show();
	}

	private void toggleFavorite(FmFileItem item) {
		PoFavoriteDBManager db = new PoFavoriteDBManager(mActivity);
		// starredTime above zero means starred. Both the database and the in-memory item are
		// updated, so the row can be redrawn without loading it again.
		if (item.starredTime > 0) {
			db.deleteItem(item);
			item.starredTime = 0;
		} else {
			item.starredTime = System.currentTimeMillis();
			db.insertItem(item, item.starredTime);
		}
		// Under search only the row is redrawn; in the Favorite list the whole list reloads,
		// because an unstarred row must leave it; elsewhere the browser row is redrawn.
		if (mSearchResult != null)
			mSearchResult.updateListItemAtIndex(item.m_nListIndex);
		else if (status().getStorageType() == EStorageType.Favorite)
			refreshList();
		else if (mFileBrowser != null)
			mFileBrowser.updateListItemAtIndex(item.m_nListIndex);
	}

	// ------------------------------------------------------------------------------------------
	// New folder
	public void onClickAddFolder() {
		FmFileItem folder = status().getCurrentStorage();
		// No new folder is made inside a zip list, or when no browser is bound.
		if (mFileBrowser == null || folder == null || status().getStorageType() == EStorageType.Zip)
			return;
		showNewFolderDialog(folder, mFileBrowser.getNewFolderName(), () -> mController.refreshCurrentStorage(false));
	}

	@Override
	public void onClickFolderChooserAddFolder() {
		// Creates the folder in the chooser's current target and then lists the chooser again.
		showNewFolderDialog(status().getCurrentTargetStorage(), mFolderChooser.getNewFolderName(), this::listFolderChooser);
	}

	private void showNewFolderDialog(FmFileItem folder, String proposedName, Runnable onMade) {
		View view = View.inflate(mActivity, R.layout.dialog_new_folder, null);
		EditText editText = view.findViewById(R.id.etFolderName);
		editText.setText(proposedName);
		editText.selectAll();
		new AlertDialog.Builder(mActivity).setTitle(R.string.new_folder_title).setView(view)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
					// For a cloud folder the trimmed name goes to the cloud service, and onMade is
					// not run.
					if (folder.getStorageFileType().isCloudType()) {
						mController.getCloud().makeNewFolder(folder, editText.getText().toString().trim());
						return;
					}
					// A name that is blank after trimming is passed through as is; any error code
					// except ERR_NONE only shows a toast.
					int errorCode = FmFileOperator.makeNewFolder(new File(folder.getAbsolutePath()), editText.getText().toString().trim());
					if (errorCode != FmFileOperatorStatus.ERR_NONE)
						showError(errorCode);
					else
						onMade.run();
				}).show();
	}

	// ------------------------------------------------------------------------------------------
	// Folder chooser: move, copy, zip extraction
	private void startFolderChooser(EFileCommand cmd, FmFileItem item) {
		// The selection becomes exactly this one item and the target stack is emptied, so
		// makeFolderChooserList starts at a storage root.
		UIHomeStatus status = status();
		status.setCmdType(cmd);
		status.getSelectedFileList().clear();
		status.getSelectedFileList().add(item);
		status.getTargetStack().clear();
		FmtHomeFolderChooser chooser = new FmtHomeFolderChooser();
		Bundle args = new Bundle();
		// The mode is passed as the command's enum name.
		args.putString(FmtHomeFolderChooser.KEY_FOLDER_CHOOSER_MODE, cmd.toString());
		chooser.setArguments(args);
		showFragment(android.R.id.content, chooser, FmtHomeFolderChooser.TAG);
	}

	/**
	 * ExtSdcard and USB use fixed mount paths; every other storage uses the device storage root.
	 */
	private static File getStorageRoot(EStorageType storageType) {
		switch (storageType) {
			case ExtSdcard: return new File("/storage/extSdCard");
			case USB: return new File("/storage/usbdisk");
			default: return UIHomeController.getDeviceStorageRoot();
		}
	}

	/** The chooser starts at the chosen storage's root. */
	public void makeFolderChooserList(EStorageType storageType) {
		UIHomeStatus status = status();
		// With the same storage and a non-empty stack, the user's place is kept; choosing another
		// storage resets the stack to that storage's root.
		if (storageType != status.getTargetStorageType() || status.getTargetStack().isEmpty()) {
			status.setTargetStorageType(storageType);
			status.getTargetStack().clear();
			status.getTargetStack().add(FmFileItem.fromFile(getStorageRoot(storageType)));
		}
		listFolderChooser();
	}

	private void listFolderChooser() {
		if (mFolderChooser == null)
			return;
		FmFileItem folder = status().getCurrentTargetStorage();
		// The folder is listed in the home screen's sort order, and the chooser's own filter then
		// decides which items are shown.
		ArrayList<FmFileItem> list = FileUtil.listFolder(folder.getAbsolutePath(), status().getSortType());
		ArrayList<FmFileItem> shown = new ArrayList<>();
		for (FmFileItem item : list)
			if (mFolderChooser.checkFilteringFile(item))
				shown.add(item);
		mFolderChooser.updateFileList(shown, folder.getAbsolutePath());
	}

	@Override
	public void onClickFolderChooserItem(FmFileItem item) {
		// Tapping a file leaves the stack as it is and just lists the same folder again.
		if (item.isFolder())
			status().getTargetStack().add(item);
		listFolderChooser();
	}

	@Override
	public void onClickFolderChooserDone() {
		UIHomeStatus status = status();
		FmFileItem target = status.getCurrentTargetStorage();
		// A local-folder operator is used for every command; the only calls shown reach the
		// chooser from showInfo's local-only buttons and from onClickZipExtract.
		FmFileOperator operator = FmFileDomain.instance().createOperator(mActivity, FmOperationMode.LocalFolder);
		int errorCode;
		if (status.getCmdType() == EFileCommand.MOVE)
			errorCode = operator.move(status.getSelectedFileList(), target, this);
		else if (status.getCmdType() == EFileCommand.COPY)
			errorCode = operator.copy(status.getSelectedFileList(), target, this);
		else
			errorCode = operator.extractZip(status.getSelectedFileList().get(0), target, getZipEncoding(), this);
		// Errors known at once, such as busy, appear here; completion and later errors come
		// through onResult.
		if (errorCode != FmFileOperatorStatus.ERR_NONE)
			showError(errorCode);
	}

	@Override
	public void onResult(int cmd, int errorCode) {
		if (errorCode != FmFileOperatorStatus.ERR_NONE) {
			showError(errorCode);
			return;
		}
		toast(R.string.file_op_done);
		if (mFolderChooser != null) {
			closeFragment(FmtHomeFolderChooser.TAG);
			mFolderChooser = null;
		}
		// After extracting from inside a zip list, exitZip lists the folder that holds the zip;
		// otherwise the current list or search is refreshed.
		if (cmd == FmFileOperator.CMD_EXTRACT && status().getStorageType() == EStorageType.Zip)
			exitZip();
		else
			refreshList();
	}

	// ------------------------------------------------------------------------------------------
	// Zip: a zip file opens as a list of its files; the action bar extracts it
	/** A zip file tapped in a folder opens as the Zip storage; a file in a zip list opens only once extracted. */
	public boolean onClickFileItem(FmFileItem item) {
		// Inside a zip list, taps on files are consumed and nothing happens.
		if (!item.isFolder() && status().getStorageType() == EStorageType.Zip)
			return true;
		// Only a zip file tapped in a folder-tree storage opens as a zip; returning false lets the
		// caller open the item normally.
		if (item.isFolder() || item.m_nExtType != FmFileUtil.EXT_TYPE_ZIP || status().getStorageType() == EStorageType.Zip
				|| !status().getStorageType().isHasFolderStorage())
			return false;
		// Saved before the type switches to Zip, so leaveZip can restore it.
		mStorageBeforeZip = status().getStorageType();
		status().setStorageType(EStorageType.Zip);
		// Pushing the zip makes it the current storage, which listStorage then lists as a zip.
		status().getStorageStack().add(item);
		if (mFileBrowser != null)
			mFileBrowser.setZipMode(true);
		mController.refreshCurrentStorage(false);
		return true;
	}

	/** Leaves the zip list without listing: the storage it was opened from comes back. */
	public void leaveZip() {
		if (status().getStorageType() != EStorageType.Zip)
			return;
		// Falls back to SDCard when no previous storage was recorded.
		status().setStorageType(mStorageBeforeZip != null ? mStorageBeforeZip : EStorageType.SDCard);
		if (mFileBrowser != null)
			mFileBrowser.setZipMode(false);
	}

	/**
	 * Unlike leaveZip, this also pops the zip that onClickFileItem pushed, then lists the storage
	 * again.
	 */
	private void exitZip() {
		leaveZip();
		status().getStorageStack().remove(status().getStorageStack().size() - 1);
		mController.refreshCurrentStorage(false);
	}

	/** In the zip list the home button is a back arrow. */
	public boolean onClickHome() {
		if (status().getStorageType() != EStorageType.Zip)
			return false;
		exitZip();
		return true;
	}

	public void onClickZipExtract() {
		// In a zip list the current storage is the zip file itself, so it becomes the item to
		// extract.
		startFolderChooser(EFileCommand.ZIPEXTRACT, status().getCurrentStorage());
	}

	public void onZipEncodingChanged(int encodingTypePos) {
		// The position indexes R.array.zip_encoding_type_array; the list is reloaded only while a
		// zip is open.
		mZipEncodingPos = encodingTypePos;
		if (status().getStorageType() == EStorageType.Zip)
			mController.refreshCurrentStorage(false);
	}

	private String getZipEncoding() {
		return mActivity.getResources().getStringArray(R.array.zip_encoding_type_array)[mZipEncodingPos];
	}

	// ------------------------------------------------------------------------------------------
	// Search
	/** Opens the results over the file list, with the search field in the action bar. */
	public void onClickSearch() {
		// Only one search can be open at a time.
		if (mSearchResult != null)
			return;
		FmtSearchResult searchResult = new FmtSearchResult();
		// The results go into the drawer's content layout, on top of the file list.
		showFragment(mDrawerMgr.getContentLayoutId(), searchResult, FmtSearchResult.TAG);
		POSearchView searchView = new POSearchView(mActivity);
		searchView.init();
		searchView.setIconified(false);
		searchView.setOnQueryTextListener(searchResult);
		// The close button takes the same path as back, which closes the search.
		searchView.setOnCloseButtonClickListener(v -> onBackPressed());
		TextView textView = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
		textView.setFilters(new SearchInputFilter(mActivity).getFilters());
		ActionBar actionBar = mActivity.getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// The search view fills the whole action bar, in place of the hidden title.
		actionBar.setCustomView(searchView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
	}

	/** Each keystroke: the files on device storage whose names hold the keyword, newest first. */
	@Override
	public void OnSearchSummit(String keyword) {
		// The root is read on the calling thread, before the worker starts.
		File root = UIHomeController.getDeviceStorageRoot();
		new Thread(() -> {
			ArrayList<FmFileItem> found = new ArrayList<>();
			// An empty keyword gives an empty list, which is still posted so the results are
			// cleared.
			if (!keyword.isEmpty())
				search(root, keyword.toLowerCase(Locale.getDefault()), found);
			Collections.sort(found, new SearchItemComparator(SearchItemComparator.SORT_TYPE_MODIFIED_TIME));
			mHandler.post(() -> {
				// Results are dropped if the search has closed, or if a newer keystroke changed
				// the keyword, so a slow older search cannot overwrite newer results.
				if (mSearchResult != null && keyword.equals(mSearchResult.getPrevKeyword()))
					mSearchResult.updateData(found);
			});
		}).start();
	}

	/**
	 * Walks the folders depth first and adds only files, never folders. A folder whose listFiles
	 * returns null is skipped. Matching ignores case in the default locale, so "rep" matches
	 * "Report.docx".
	 */
	private static void search(File folder, String keyword, List<FmFileItem> found) {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory())
				search(file, keyword, found);
			else if (file.getName().toLowerCase(Locale.getDefault()).contains(keyword))
				found.add(FmFileItem.fromFile(file));
		}
	}
}
