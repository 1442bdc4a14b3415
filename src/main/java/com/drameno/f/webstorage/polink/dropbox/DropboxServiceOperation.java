/*
 * Performs file operations on a Dropbox account for a web-storage service. Each public method
 * returns a WSMessage.Response code instead of throwing for service errors. login opens
 * DropboxActivity and blocks on the static wsListener until it is resumed; by then the static
 * AUTH_TOKEN must be non-null, and the other methods reach the service through
 * DropboxClientFactory.getClient(). Listing, folder creation and upload fill caller-supplied
 * FileInfoParcel objects from the returned metadata. The transfer streams are kept in fields so
 * cancelAction can close them, and uploadCancel undoes an upload by deleting or restoring the
 * target path.
 */
package com.drameno.f.webstorage.polink.dropbox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.office_c.a.DbxApiException;
import com.office_c.a.DbxException;
import com.office_c.a.v2.files.CreateFolderErrorException;
import com.office_c.a.v2.files.DownloadErrorException;
import com.office_c.a.v2.files.FileMetadata;
import com.office_c.a.v2.files.FolderMetadata;
import com.office_c.a.v2.files.ListFolderResult;
import com.office_c.a.v2.files.ListRevisionsErrorException;
import com.office_c.a.v2.files.Metadata;
import com.office_c.a.v2.files.WriteMode;
import com.drameno.d.WsLog;
import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DropboxServiceOperation {

	/**
	 * 150 × 1,048,576 = 157,286,400 bytes, which fits in int before widening to long; upload
	 * rejects only files longer than this, so a file of exactly this size is still sent.
	 */
	private final long LIMIT_UPLOAD_SIZE = 150 * 1048576; //150MB
	private Context context;
	/**
	 * Static so code outside this instance can reach the listener that login waits on; login
	 * replaces it on every call.
	 */
	public static WebStorageListener wsListener;
	/**
	 * Held in fields rather than locals so cancelAction can close whichever transfer stream is
	 * open.
	 */
	private InputStream mUploadInputStream;
	private OutputStream mDownloadOutputStream;

	/**
	 * Returned by getAccountId; stays "Dropbox" until a login succeeds in reading the account.
	 */
	private String loginId="Dropbox";
	/**
	 * Shared by all instances; null means no token, and login then reports FAILURE.
	 */
	public static String AUTH_TOKEN = null;
	
	public DropboxServiceOperation (Context context) {
		this.context = context;
	}

	/**
	 * Returns SUCCESS only if, after the activity resumes the listener, a token is present and the
	 * account name or email can be read.
	 */
	public int login() {
		WsLog.d("[DropBox]login", "start login");
		int r = WSMessage.Response.FAILURE;
		
		// A fresh listener starts with resumed false, so this login waits even if an earlier
		// listener was already resumed.
		wsListener = new WebStorageListener();
		Intent intent = new Intent(context,DropboxActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS); 
 		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
 		context.startActivity(intent);
	
		// blocks until resumeWebStorageData() is called
 		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			// An interrupted wait gives FAILURE without looking at the token.
			return r;
		}
 		
		if (AUTH_TOKEN != null) {
			try {
				
				// Each getCurrentAccount call is a separate service request; TextUtils.isEmpty
				// treats null and "" alike, so either falls back to the email.
				loginId = DropboxClientFactory.getClient().users().getCurrentAccount().getName().getDisplayName();
				if(TextUtils.isEmpty(loginId)) {
					loginId = DropboxClientFactory.getClient().users().getCurrentAccount().getEmail();
				}
				// Reached only if neither account request threw.
				r = WSMessage.Response.SUCCESS;
				
			} catch (DbxApiException e) {
				WsLog.d("[login]DbxApiException", e.getMessage());
			} catch (DbxException e) {
				WsLog.d("[login]DbxException", e.getMessage());
			}
			
		} else {
			r = WSMessage.Response.FAILURE;
		}
		
		return r;
	}

	/**
	 * If tokenRevoke throws, the client and the static token are left as they were and FAILURE is
	 * returned.
	 */
	public int logout() {
		WsLog.d("[DropBox]logout", "start logout");
		int r = WSMessage.Response.FAILURE;
		
		try {
			DropboxClientFactory.getClient().auth().tokenRevoke();
			DropboxClientFactory.resetDbxClient();
			r = WSMessage.Response.SUCCESS;
			clearToken();
		} catch (DbxException e) {
			WsLog.d("[logout]DbxException", e.getMessage());
		}
		
		return r;
	}

	/**
	 * Appends one FileInfoParcel per entry to the caller's list, so entries from earlier calls
	 * stay in it.
	 */
	public int getFileList(String path, ArrayList<FileInfoParcel> list) { 
		WsLog.d("[DropBox]getFileList", "start getFileList");
		int r = WSMessage.Response.FAILURE;

		ListFolderResult result;
		String pathString="";
		
		// the root folder is listed with an empty path
		if(!path.equals("/")) {
			pathString = path;
		}
		
		try {
			result = DropboxClientFactory.getClient().files().listFolder(pathString);
		} catch (DbxException e) {
			WsLog.d("[DropBox]getFileList", e.getMessage());
			return WSMessage.Response.FAILURE;
		}

		if(result != null) {
			FileInfo info;
			FileInfoParcel infoParcel;
			result.getEntries().size();
			for (Metadata metadata : result.getEntries()) {
				info = new FileInfo();
				infoParcel = new FileInfoParcel();
				
				if (metadata instanceof FolderMetadata) {
					FolderMetadata folder = (FolderMetadata)metadata;
					info.id= folder.getId();
					info.isFolder = true;
					// Stores the caller's path, "/" for root, not the empty string sent to the
					// service.
					info.parentPath = path;
					info.name = folder.getName();

				} else {
					FileMetadata file = (FileMetadata)metadata;
					info.id= file.getId();
					info.isFolder = false;
					info.parentPath = path;
					info.name = file.getName();
					info.size = file.getSize();
					// Milliseconds since the epoch, taken from the file's client-modified time.
					info.updateTime = file.getClientModified().getTime();
				}

				infoParcel.setFileInfo(info);
				list.add(infoParcel);

			}
		}
		// SUCCESS whenever the listing did not throw, including a folder with zero entries.
		r = WSMessage.Response.SUCCESS;
		
		return r;
	}

	/**
	 * Joins parent and name without doubling the root slash: "/" and "a" give "/a", while "/docs"
	 * and "a" give "/docs/a".
	 */
	public int createFolder(String path, String name, FileInfoParcel infoParcel) {
		WsLog.d("[DropBox]createFolder", "start createFolder");
		int r = WSMessage.Response.FAILURE;
		String path1 = path+"/"+name;
		FolderMetadata folderData = null;
		String pathString="";

		try {

			if(path.equals("/")) {
				pathString = path+name;
			} else {
				pathString = path1;
			}
			
			folderData = DropboxClientFactory.getClient().files().createFolder(pathString);
			r = WSMessage.Response.SUCCESS;
		} catch (CreateFolderErrorException err) {
			WsLog.d("[createFolder]CreateFolderErrorException", err.getMessage());
		} catch (DbxException keychain) {
			WsLog.d("[createFolder]DbxException", keychain.getMessage());
		}

		
		// folderData is null only when createFolder threw, so r is forced back to FAILURE and
		// infoParcel is left untouched.
		if(folderData != null) {
			FileInfo info = new FileInfo();
			info.id= folderData.getId();
			info.isFolder = true;
			info.parentPath = path;
			info.name = folderData.getName();
			// Uses the local clock at creation time, not a service timestamp.
			info.updateTime = System.currentTimeMillis();
			infoParcel.setFileInfo(info);
		} else {
			WsLog.d("[DropBox]createFolder", "Folder data null");
			r = WSMessage.Response.FAILURE;
		}

		return r;
	}

	/**
	 * The path goes to the service unchanged, so the root is not mapped to "" here.
	 */
	public int delete(String path) {
		WsLog.d("[DropBox]delete", "start delete");
		int r = WSMessage.Response.FAILURE;

		try {
			DropboxClientFactory.getClient().files().delete(path);
			r = WSMessage.Response.SUCCESS;
		} catch (DbxException keychain) {
			WsLog.d("[delete]DbxException", keychain.getMessage());

		}

		return r;
	}

	/**
	 * Uploads the local file at path into folder fmPath under the same file name.
	 */
	public int upload(String path, String fmPath, FileInfoParcel infoParcel,
			String fmPackage, String fmAction) {
		WsLog.d("[DropBox]upload", "start upload");
		int r = WSMessage.Response.FAILURE;
		FileMetadata metadata = null;
		Intent intent;

		intent = new Intent();
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.UPLOAD);
		intent.putExtra("com.drameno.f.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
		intent.setPackage(fmPackage);
		intent.setAction(fmAction);

		File file = new File(path);
		
		// "/" and "a.txt" give "/a.txt"; "/docs" and "a.txt" give "/docs/a.txt".
		String pathString = fmPath+file.getName();
		if(!fmPath.equals("/")) {
			pathString = fmPath+"/"+file.getName();
		}
 
		if (file.length() > LIMIT_UPLOAD_SIZE) {
			r = WSMessage.Response.UPLOAD_LIMIT;
			return r;
		}
		
		try {
			mUploadInputStream = new FileInputStream(file);
			
				// OVERWRITE replaces a file already at pathString.
				metadata = DropboxClientFactory.getClient().files().uploadBuilder(pathString).
						withMode(WriteMode.OVERWRITE).uploadAndFinish(mUploadInputStream);
			r = WSMessage.Response.SUCCESS;
		} catch (FileNotFoundException file_notfound) {
			WsLog.d("[upload]FileNotFoundException", file_notfound.getMessage()); 
			// A missing local file gives NOT_FOUND; service and I/O errors leave FAILURE.
			r = WSMessage.Response.NOT_FOUND;
		} catch (DbxException dbxException) { 
			WsLog.d("[upload]DbxException", dbxException.getMessage());
		} catch (IOException ioException) {
			WsLog.d("[upload]IOException", ioException.getMessage()); 
		}

		// infoParcel is filled only when the service returned metadata.
		if(metadata != null) {
			FileInfo info = new FileInfo();
			info.id= metadata.getId();
			info.isFolder = false;
			info.parentPath = fmPath;
			info.name = metadata.getName();
			info.updateTime = metadata.getClientModified().getTime();
			info.size = metadata.getSize();
			infoParcel.setFileInfo(info);
		}

		return r;
	}

	/**
	 * Copies the remote file at path to the local file downloadPath and broadcasts the running
	 * byte count to fmPackage with fmAction after each chunk.
	 */
	public int download(String path, String downloadPath, String fmPackage, String fmAction) throws IOException {
		WsLog.d("[DropBox]download", "start download");
		
		int r = WSMessage.Response.FAILURE;
		Intent intent= new Intent();

		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.DOWNLOAD);
		intent.putExtra("com.drameno.f.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
		intent.setPackage(fmPackage);
		intent.setAction(fmAction);

		InputStream downloadStream = null;
		int byteTransferred = 0;

		try {
			downloadStream = DropboxClientFactory.getClient().files().download(path).getInputStream();
			mDownloadOutputStream = new FileOutputStream(downloadPath);

			byte[] buffer = new byte[4096];
			int readed;
			// broadcast the progress after every chunk
			while ((readed = downloadStream.read(buffer)) != -1) {
				mDownloadOutputStream.write(buffer, 0, readed); 
				// Running total sent as SIZE: chunks of 4096 and 1000 bytes broadcast 4096, then
				// 5096.
				byteTransferred += readed;
				intent.putExtra("com.drameno.f.webstorage.SIZE", byteTransferred);
				context.sendBroadcast(intent);
			}
			if (downloadStream != null) {
				downloadStream.close();
			}
			r = WSMessage.Response.SUCCESS;
		} catch (DownloadErrorException downError) {
			WsLog.d("[download]DownloadErrorException", downError.getMessage());
			
		} catch (DbxException keychain) {
			WsLog.d("[download]DbxException", keychain.getMessage());
		} catch (FileNotFoundException notFoundException) {
			WsLog.d("[download]FileNotFoundException", notFoundException.getMessage());
		} finally {
			if (downloadStream != null) {
				downloadStream.close();
			}
			if (mDownloadOutputStream != null) {
				mDownloadOutputStream.close();
			}
			// Cleared so a later cancelAction does not close this finished stream again.
			mDownloadOutputStream = null;
		}
		return r;
	}


	/**
	 * Uses the entry at index 1 of the revision list; with fewer than two entries the
	 * IndexOutOfBoundsException is caught and FAILURE returned.
	 */
	public int restore(String path) {
		WsLog.d("[DropBox]restore", "start restore");
		int r = WSMessage.Response.FAILURE;

		String rev= "";

		try {
			// restore the previous revision of the file
			rev = ((FileMetadata)DropboxClientFactory.getClient().files().listRevisions(path, 0L)
					.getEntries().get(1)).getRev();
			DropboxClientFactory.getClient().files().restore(path, rev);
			r = WSMessage.Response.SUCCESS;
		} catch (IndexOutOfBoundsException noPrevious) {
			WsLog.d("[restore]IndexOutOfBoundsException", noPrevious.getMessage());
		} catch (ListRevisionsErrorException err) {
			WsLog.d("[restore]ListRevisionsErrorException", err.getMessage());
		} catch (DbxException keychain) {
			WsLog.d("[restore]DbxException", keychain.getMessage());
		}

		return r;
	}

	/**
	 * On a first cancel the uploaded path is deleted; otherwise restore puts back its earlier
	 * revision.
	 */
	public int uploadCancel(String path, boolean isFirstCancel) {
		if(isFirstCancel) {
			return delete(path);
		} else {
			return restore(path);
		}
	}
	
	/**
	 * Closing a stream that download is writing makes its next write throw IOException, which ends
	 * that download; CANCEL is returned regardless.
	 */
	public int cancelAction() throws IOException {
		if(mDownloadOutputStream != null) {
			mDownloadOutputStream.close();
		}
		if(mUploadInputStream != null) {
			mUploadInputStream.close();
		}
		return WSMessage.Response.CANCEL;
	}

	/**
	 * SUCCESS when the folder has no entries and also when the listing could not be obtained;
	 * FAILURE only when at least one entry was listed.
	 */
	public int isEmpty(String path) {
		WsLog.d("[DropBox]isEmpty", "start isEmpty");
		int r = WSMessage.Response.FAILURE;

		ListFolderResult result=null;

		try {
			// the root folder is listed with an empty path
			result = DropboxClientFactory.getClient().files().listFolder(path.equals("/") ? "" : path);
		} catch (DbxException e) {
			WsLog.d("[isEmpty]DbxException", e.getMessage());
		}

		if(result != null && result.getEntries() != null && result.getEntries().size() > 0) {
			r = WSMessage.Response.FAILURE;
		} else {
			r = WSMessage.Response.SUCCESS;
		}


		return r;
	}
	
	/**
	 * Also initialises the client factory with the token, which the service calls in this class go
	 * through.
	 */
	public void setAuthToken(String token) {
		AUTH_TOKEN = token;
		DropboxClientFactory.init(AUTH_TOKEN);
	}

	public String getAuthToken() {
		return AUTH_TOKEN;
	}

	public void clearToken() {
		AUTH_TOKEN = null;
	}

	public String getAccountId() {
	    return loginId;
	}
	
	/**
	 * Serves as a one-shot gate between login and whatever resumes it; only its monitor and flag
	 * are used here.
	 */
	public class WebStorageListener extends Thread {

		// set on resume, so a resume that comes before the wait is not lost
		private boolean resumed = false;

		public synchronized void pauseWebStorageData() throws InterruptedException {
			// The loop rechecks the flag after each wake-up and returns at once if resume already
			// happened.
			while (!resumed)
				wait();              //waits until resumeWebStorageData() is called
		}
		
		public synchronized void resumeWebStorageData() {
			resumed = true;
			// resumed is never reset, so any later pause on this same instance returns
			// immediately.
			notify();
		}
	}
}
