/*
 * Runs Box file operations through the Box Android client and answers each with a
 * WSMessage.Response code. login starts BoxActivity in a new task and blocks the calling thread on
 * a WebStorageListener until it is resumed. It then builds the client from the tokens left in the
 * static fields. The file operations get their client from getClient, which rebuilds it from those
 * static fields when none exists, and the client's refresh listener writes renewed tokens back
 * into them. Listing, emptiness checks and property counts share getItems' paging, and downloads
 * stream through a ServiceDownload that cancelAction closes.
 */
package com.drameno.f.webstorage.polink.boxnet;

import android.content.Context;
import android.content.Intent;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxjavalibv2.authorization.OAuthRefreshListener;
import com.box.boxjavalibv2.dao.BoxCollection;
import com.box.boxjavalibv2.dao.BoxFile;
import com.box.boxjavalibv2.dao.BoxFolder;
import com.box.boxjavalibv2.dao.BoxItem;
import com.box.boxjavalibv2.dao.BoxOAuthToken;
import com.box.boxjavalibv2.dao.BoxTypedObject;
import com.box.boxjavalibv2.dao.IAuthData;
import com.box.boxjavalibv2.requests.requestobjects.BoxFileRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderDeleteRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxItemCopyRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxPagingRequestObject;
import com.box.restclientv2.requestsbase.BoxFileUploadRequestObject;
import com.drameno.d.WsLog;
import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.polink.ServiceDownload;
import com.drameno.f.webstorage.polink.ServiceOperationUtil;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BoxNetServiceOperation {
	// the same pair as BoxActivity's: tokens from its OAuth screen are refreshed with it
	private static final String BOX_API_KEY = "YOUR_BOX_CLIENT_ID";
	private static final String BOX_API_SECRET = "YOUR_BOX_CLIENT_SECRET";
	private static final String ROOT_ID = "0";

	/**
	 * Static, so they outlive any one instance; login clears them, reads them after waking, and
	 * the refresh listener overwrites them.
	 */
	public static String authToken = null;		// refresh token
	public static String accessToken = null;
	public static String accountId = null;
	public static WebStorageListener wsListener;

	/**
	 * Only the refresh listener sets this, and nothing in this class clears it.
	 */
	public boolean isRefresh = false;
	private Context context;
	private BoxAndroidClient client;
	private final ServiceDownload mDownload = new ServiceDownload();

	public BoxNetServiceOperation(Context context) {
		this.context = context;
	}

	public int login(String id, String pw) {
		WsLog.d("[Box]login", "start login");
		// Cleared before the sign-in so that a sign-in which sets nothing ends in FAILURE rather
		// than reusing a previous account's tokens.
		authToken = null;
		accessToken = null;
		accountId = null;

		// A fresh listener per login starts with resumed false, so an earlier login's resume
		// cannot release this wait.
		wsListener = new WebStorageListener();
		Intent intent = new Intent(context, BoxActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK when the context starting the activity is not
		// itself an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);

		// blocks until BoxActivity calls resumeWebStorageData()
		try {
			// Waits with no timeout on the calling thread; only an interrupt ends it early, and
			// that gives FAILURE.
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return WSMessage.Response.FAILURE;
		}
		// The access token is not checked here; setAuthToken builds the client from whatever pair
		// is held.
		if (authToken == null || accountId == null) {
			return WSMessage.Response.FAILURE;
		}
		setAuthToken(authToken, accessToken);
		return WSMessage.Response.SUCCESS;
	}

	public int logout() throws Exception {
		getClient().getOAuthManager().revokeOAuth(accessToken, BOX_API_KEY, BOX_API_SECRET);
		return WSMessage.Response.SUCCESS;
	}

	public int getFileList(String id, String path, ArrayList<FileInfoParcel> list) throws Exception {
		// getItems has already walked every page, so the list gets all of the folder's entries,
		// each read as a BoxItem.
		for (BoxTypedObject entry : getItems(id)) {
			FileInfoParcel infoParcel = new FileInfoParcel();
			infoParcel.setFileInfo(toFileInfo((BoxItem) entry, path));
			list.add(infoParcel);
		}
		return WSMessage.Response.SUCCESS;
	}

	public int createFolder(String parentId, String path, String newPath, FileInfoParcel infoParcel) throws Exception {
		// A null or empty parent id means the root folder; the new name is the last path segment,
		// so "/Docs/Reports" creates "Reports".
		BoxFolder folder = getClient().getFoldersManager().createFolder(
				BoxFolderRequestObject.createFolderRequestObject(ServiceOperationUtil.lastName(newPath), rootIfEmpty(parentId)));
		infoParcel.setFileInfo(toFileInfo(folder, path));
		return WSMessage.Response.SUCCESS;
	}

	public int delete(String id, String path, boolean isFolder) throws Exception {
		if (isFolder) {
			// Passing true deletes the folder together with everything inside it.
			getClient().getFoldersManager().deleteFolder(id, BoxFolderDeleteRequestObject.deleteFolderRequestObject(true));
		} else {
			getClient().getFilesManager().deleteFile(id, null);
		}
		return WSMessage.Response.SUCCESS;
	}

	public int download(String id, String localPath, long size, String fmPackage, String fmAction) throws Exception {
		// ServiceDownload copies the returned stream to localPath, broadcasting the byte count
		// after each chunk, and closes both streams.
		return mDownload.save(context, getClient().getFilesManager().downloadFile(id, null), localPath, fmPackage, fmAction);
	}

	public int upload(String localPath, String path, String id, String targetId, FileInfoParcel infoParcel,
			String fmPackage, String fmAction) throws Exception {
		File file = new File(localPath);
		// The file keeps its local name and goes into folder id, or into the root when id is
		// empty.
		BoxFile boxFile = getClient().getFilesManager().uploadFile(
				BoxFileUploadRequestObject.uploadFileRequestObject(rootIfEmpty(id), file.getName(), file));
		infoParcel.setFileInfo(toFileInfo(boxFile, path));
		return WSMessage.Response.SUCCESS;
	}

	public int update(String localPath, String path, String id, FileInfoParcel infoParcel) throws Exception {
		File file = new File(localPath);
		// Replaces the content of the existing file id as a new version instead of creating a
		// second file.
		BoxFile boxFile = getClient().getFilesManager().uploadNewVersion(id,
				BoxFileUploadRequestObject.uploadNewVersionRequestObject(file.getName(), file));
		infoParcel.setFileInfo(toFileInfo(boxFile, path));
		return WSMessage.Response.SUCCESS;
	}

	public int rename(String id, String newName, boolean isFolder) throws Exception {
		if (isFolder) {
			BoxFolderRequestObject request = BoxFolderRequestObject.updateFolderRequestObject();
			// Only the last segment is used, so a full path such as "/a/b.txt" renames the item to
			// "b.txt".
			request.setName(ServiceOperationUtil.lastName(newName));
			getClient().getFoldersManager().updateFolderInfo(id, request);
		} else {
			BoxFileRequestObject request = BoxFileRequestObject.getRequestObject();
			request.setName(ServiceOperationUtil.lastName(newName));
			getClient().getFilesManager().updateFileInfo(id, request);
		}
		return WSMessage.Response.SUCCESS;
	}

	// destId: the folder to move into (FILEID), srcId: the item moved (TARGETID)
	public int move(String destId, String srcId, boolean isFolder) throws Exception {
		if (isFolder) {
			BoxFolderRequestObject request = BoxFolderRequestObject.updateFolderRequestObject();
			// A move is an update of the item's parent; an empty destId moves it into the root.
			request.setParent(rootIfEmpty(destId));
			getClient().getFoldersManager().updateFolderInfo(srcId, request);
		} else {
			BoxFileRequestObject request = BoxFileRequestObject.getRequestObject();
			request.setParent(rootIfEmpty(destId));
			getClient().getFilesManager().updateFileInfo(srcId, request);
		}
		return WSMessage.Response.SUCCESS;
	}

	// destId/destPath: the folder to copy into (FILEID/PATH), srcId: the file copied (TARGETID)
	public int copy(String destId, String srcId, String destPath, String srcPath, FileInfoParcel infoParcel) throws Exception {
		// Only files are copied here; the result's info records destPath as its parent path.
		BoxFile boxFile = getClient().getFilesManager().copyFile(srcId,
				BoxItemCopyRequestObject.copyItemRequestObject(rootIfEmpty(destId)));
		infoParcel.setFileInfo(toFileInfo(boxFile, destPath));
		return WSMessage.Response.SUCCESS;
	}

	public int cancelAction() throws IOException {
		// Closes the running download's streams, so its read loop on the other thread fails on its
		// next read or write.
		return mDownload.cancel();
	}

	public int getProperty(String id, int entryNo, FileProperty prop) throws Exception {
		prop.entryNo = entryNo;
		try {
			// Box rejects a folder listing for a file id with a BoxServerException; the catch then
			// reads the id as a file.
			countFolder(rootIfEmpty(id), prop);
		} catch (com.box.boxjavalibv2.exceptions.BoxServerException e) {
			// not a folder: the file itself
			BoxFile file = getClient().getFilesManager().getFile(id, null);
			prop.fileCount = 1;
			// Box reports sizes as a Double that may be null; a missing size counts as 0.
			prop.size = file.getSize() == null ? 0 : file.getSize().longValue();
		}
		return WSMessage.Response.SUCCESS;
	}

	public int isEmpty(String id, String path) throws Exception {
		// Follows the shared convention: SUCCESS (4000) for no items, FAILURE (4001) for any.
		return getItems(id).isEmpty() ? WSMessage.Response.SUCCESS : WSMessage.Response.FAILURE;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAuthToken() {
		return authToken;
	}

	/**
	 * getAuthToken gives the refresh token and this gives the access token.
	 */
	public String getAuthToken2() {
		return accessToken;
	}

	public void setAuthToken(String token1, String token2) {
		authToken = token1;
		accessToken = token2;
		// Box needs both tokens and the bearer type to authenticate a client without a new
		// sign-in.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(BoxOAuthToken.FIELD_REFRESH_TOKEN, token1);
		map.put(BoxOAuthToken.FIELD_ACCESS_TOKEN, token2);
		map.put(BoxOAuthToken.FIELD_TOKEN_TYPE, "bearer");
		// Every call replaces the client, so a later getClient uses these tokens; auto refresh
		// renews an expired access token during a request.
		client = new BoxAndroidClient(BOX_API_KEY, BOX_API_SECRET, null, null, null);
		client.setAutoRefreshOAuth(true);
		client.addOAuthRefreshListener(new OAuthRefreshListener() {
			// Keeps the static fields in step with the client, so getAuthToken and getAuthToken2
			// return the renewed pair.
			public void onRefresh(IAuthData newAuthData) {
				authToken = newAuthData.getRefreshToken();
				accessToken = newAuthData.getAccessToken();
				isRefresh = true;
			}
		});
		client.authenticate(new BoxOAuthToken(map));
	}

	public void clearToken() {
		authToken = null;
		accessToken = null;
		// accountId is kept; the next getClient builds a new client from whatever the token fields
		// then hold.
		client = null;
	}

	private BoxAndroidClient getClient() {
		if (client == null) {
			setAuthToken(authToken, accessToken);
		}
		return client;
	}

	private ArrayList<BoxTypedObject> getItems(String id) throws Exception {
		ArrayList<BoxTypedObject> items = new ArrayList<BoxTypedObject>();
		int total;
		// Pages of up to 1000, each starting at the count already fetched: a total of 2300 takes
		// offsets 0, 1000 and 2000.
		do {
			BoxCollection page = getClient().getFoldersManager().getFolderItems(rootIfEmpty(id),
					BoxPagingRequestObject.pagingRequestObject(1000, items.size()));
			items.addAll(page.getEntries());
			// With no total reported, the items already held count as the total, so the loop ends
			// after this page.
			total = page.getTotalCount() == null ? items.size() : page.getTotalCount();
			// An empty page ends the loop even when the reported total has not been reached, so it
			// cannot repeat forever.
			if (page.getEntries().isEmpty()) break;
		} while (items.size() < total);
		return items;
	}

	private void countFolder(String id, FileProperty prop) throws Exception {
		for (BoxTypedObject entry : getItems(id)) {
			// One listing per folder, recursing into each subfolder; entries that are neither
			// folder nor file are skipped.
			if (entry instanceof BoxFolder) {
				prop.folderCount++;
				countFolder(entry.getId(), prop);
			} else if (entry instanceof BoxFile) {
				prop.fileCount++;
				Double size = ((BoxFile) entry).getSize();
				prop.size += size == null ? 0 : size.longValue();
			}
		}
	}

	private FileInfo toFileInfo(BoxItem item, String parentPath) {
		FileInfo info = new FileInfo();
		info.id = item.getId();
		info.isFolder = item instanceof BoxFolder;
		info.parentPath = parentPath;
		info.name = item.getName();
		// Only files get a size; a folder keeps the default, and a missing modification date
		// leaves updateTime unset.
		if (!info.isFolder && item.getSize() != null) {
			info.size = item.getSize().longValue();
		}
		if (item.dateModifiedAt() != null) {
			info.updateTime = item.dateModifiedAt().getTime();
		}
		return info;
	}

	private static String rootIfEmpty(String id) {
		// ROOT_ID is Box's id for the root folder.
		return id == null || id.length() == 0 ? ROOT_ID : id;
	}

	/**
	 * Serves as a monitor: login waits on it and resumeWebStorageData releases it.
	 */
	public class WebStorageListener extends Thread {

		// set on resume, so a resume that comes before the wait is not lost
		private boolean resumed = false;

		public synchronized void pauseWebStorageData() throws InterruptedException {
			// The loop rechecks the flag, so a spurious wakeup does not end the wait early.
			while (!resumed)
				wait();              //waits until resumeWebStorageData() is called
		}

		public synchronized void resumeWebStorageData() {
			// Setting the flag before notify makes a resume that arrives before the wait still
			// release it.
			resumed = true;
			notify();
		}
	}
}
