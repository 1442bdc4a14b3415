/*
 * Runs each web storage request as a blocking call. A method fills an explicit Intent for the
 * service class that WebStorageAPI lists for the current service type, starts that service, then
 * waits on the shared wsListener monitor until resumeWebStorageData is called. After waking, it
 * reads the public fields result, fileInfoList, uploadFileInfo, copyFileInfo and property; nothing
 * in this class writes them except the watchdog, which writes TIMEOUT into result. Any code other
 * than SUCCESS becomes a WebStorageException, and listing, search, property, upload, update and
 * copy replies are turned into FmFileItem objects or copied into the caller's WebFileProperty.
 * getIntent runs first in every waiting request because it clears the resumed flag and reloads
 * action. login, logout and getFileList may also start a watchdog thread that ticks once a second
 * and posts TIMEOUT if no reply stops it first.
 */
package com.drameno.f.webstorage.objects;

import android.content.Context;
import android.content.Intent;

import com.drameno.d.CoLog;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileUtil;
import com.drameno.f.FmStorageType;
import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.WebStorageException;
import com.drameno.f.webstorage.define.WSDefine;
import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.service.SimpleTreeNode;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One instance holds one session: serviceType, userId, both tokens, the version and the key list
 * are copied into every request Intent by getIntent. All requests on an instance share wsListener
 * and wsTimeOutThread, so two requests waiting at the same time would share one resumed flag and
 * one result code.
 */
public class WebStorageData {
	
	public String tag = "WebStorageData";
	
	/**
	 * Stays -1 until setUserInfo runs. getIntent uses it as the index into
	 * WebStorageAPI.WSActionList to pick the service class, and also sends it as the SERVICE
	 * extra.
	 */
	public int 		serviceType 	= -1;
	public String 		userId			= null;
	/**
	 * Both tokens are sent as the AUTHTOKEN1 and AUTHTOKEN2 extras on every request built by
	 * getIntent; the logs only ever show them through maskSecret.
	 */
	public String 		authToken1		= null;
	public String 		authToken2		= null;
	/**
	 * getIntent overwrites this with the class name listed for serviceType, so a value from
	 * setAction lasts only until the next request. cancelAction and the service lookups in
	 * getFileList and search read it.
	 */
	public String       action          = null;
	/**
	 * This class never assigns it; getFileList and search only clear it before sending. After the
	 * wait they read it as the reply's entries. A null list ends in a WebStorageException through
	 * their NullPointerException catch.
	 */
	public ArrayList<FileInfoParcel> fileInfoList;
	/**
	 * uploadFile and updateFile read this after a SUCCESS reply. When it and its FileInfo are both
	 * non-null, it becomes WebStorageAPI.uploadFileItem. No request clears it beforehand.
	 */
	public FileInfoParcel uploadFileInfo;
	/**
	 * copy reads this after a SUCCESS reply and turns it into WebStorageAPI.copyFileItem when it
	 * and its FileInfo are non-null.
	 */
	public FileInfoParcel copyFileInfo;
	/**
	 * After a SUCCESS reply, getProperty copies folderCount, fileCount and size from this object
	 * into the caller's object.
	 */
	public WebFileProperty property			= new WebFileProperty();
	/**
	 * Stays null until setApiKey, which makes it a two-element list, key then secret. getIntent
	 * sends it as the DROPBOX_KEY string list extra.
	 */
	public ArrayList<String> dropboxKey;
	/**
	 * Sent as the VERSION extra; it stays null until setVersion is called.
	 */
	public String version;
			
	public static final String TEMP_PATH = "/sdcard/.temp/";

	/**
	 * Static, so every instance shares it. Most requests clear it at the start and cancelAction
	 * sets it. logout, isEmpty, copy and move leave it unchanged.
	 */
	public static boolean m_bCancel = false;

	/**
	 * Optional. While it is null, onDownloadProgress does nothing.
	 */
	private DownloadProgressListener mDownloadProgressListener;
	
	/**
	 * Starts as a watchdog that is never started, so resumeWebStorageData always has an object to
	 * call onTerminate on. AddTimeOutChecker only builds a new watchdog while this field is
	 * non-null.
	 */
	private WSTimeOutThread wsTimeOutThread = new WSTimeOutThread(0);
	/**
	 * The monitor that every request waits on. Its result field holds the code of the last reply
	 * or of a timeout.
	 */
	public WebStorageListener wsListener	= new WebStorageListener();
	
	/**
	 * Watchdog that sleeps one second per tick. If nothing stops it before the count runs out, it
	 * writes TIMEOUT and wakes the waiting request.
	 */
	private class WSTimeOutThread extends Thread
	{
		/**
		 * Seconds elapsed. Each watchdog counts from zero because AddTimeOutChecker creates a new
		 * thread for every request that uses one.
		 */
		int nTimerCnt	= 0;
		int MAX_TIMER	= 10;
		boolean isRun 	= false;
		
		/**
		 * nCheckTime is the highest count that still sleeps again, so the wait lasts nCheckTime +
		 * 1 seconds; for example, 60 gives about 61 seconds.
		 */
		public WSTimeOutThread(int nCheckTime)
		{
			MAX_TIMER 	= nCheckTime;
			isRun 		= true;
		}
		
		/**
		 * Reached through resumeWebStorageData when a reply arrives. The run loop sees the cleared
		 * flag after its current sleep and exits without posting TIMEOUT.
		 */
		private void onTerminate()
		{
			isRun 		= false;
		}
		
		@Override
		public void run() 
		{
			// Trace with MAX_TIMER 2: the count goes 0, 1 and 2, with one sleep each; at 3 the
			// check breaks, so three one-second sleeps run before the timeout.
			while(isRun)
			{
				if(nTimerCnt > MAX_TIMER)
					break;
				
				try 
				{
					// An interrupt only ends the current sleep early. The count still advances, so
					// each interrupt shortens the total wait by the rest of that second.
					Thread.sleep(1000);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				
				nTimerCnt++;
			}
			
			// isRun is still true only when the count ran out. A stop through onTerminate leaves
			// it false, and the timeout is skipped.
			if(isRun == true)
			{
				CoLog.e("webstorage debug", "WebStorageData timeout!");
				// result is written before the resume so the woken caller reads TIMEOUT.
				// resumeWebStorageData then calls onTerminate on the current wsTimeOutThread,
				// which is normally this same thread.
				wsListener.result = WSMessage.Response.TIMEOUT;
				wsListener.resumeWebStorageData();
				nTimerCnt = 0;
			}
			
			// Clears isRun on both exit paths, so a finished watchdog counts as stopped.
			onTerminate();
		}
	}

	//result 4000 means success, 4004 is set when the timeout checker expires
	public class WebStorageListener extends Thread
	{
		/**
		 * Starts as FAILURE and keeps whatever code was written last. Nothing here resets it
		 * between requests, so each waiting method reads it only after pauseWebStorageData
		 * returns.
		 */
		public int result = WSMessage.Response.FAILURE;
		/**
		 * Set by resumeWebStorageData and cleared when a request starts, so a reply that comes
		 * before the caller waits is not lost.
		 */
		boolean resumed = false;
		/**
		 * Blocks the calling thread until resumed is true. The loop keeps waiting through spurious
		 * wakeups. Because the method is synchronized, wait releases the monitor, which lets
		 * resumeWebStorageData enter.
		 */
		public synchronized void pauseWebStorageData() throws InterruptedException 
		{
			while (!resumed)
				wait();
		}
		
		/**
		 * Stops the current watchdog, sets the flag and wakes one waiter. It uses notify rather
		 * than notifyAll, so if two threads are waiting, only one of them returns.
		 */
		public synchronized void resumeWebStorageData() 
		{
			wsTimeOutThread.onTerminate();
			resumed = true;
			notify();
		}
	}
	
	public WebStorageData()
	{
		property = new WebFileProperty();
	}
	
	/**
	 * Starts a fresh watchdog whose limit is nCheckTime and stores it in the field, which makes it
	 * the one resumeWebStorageData stops. The field starts non-null, so the first branch is the
	 * one taken.
	 */
	private void AddTimeOutChecker(int nCheckTime)
	{
		if(wsTimeOutThread != null)
		{
			wsTimeOutThread = new WSTimeOutThread(nCheckTime);
			wsTimeOutThread.start();
		}
		else
		{
			wsTimeOutThread = null;
		}
	}

	/**
	 * Sets the service index and account id that the next getIntent uses. login and logout call it
	 * themselves before building their Intent.
	 */
	public void setUserInfo(int serviceType, String loginId)
	{
		this.serviceType  = serviceType;
		this.userId       = loginId;
	}
		
	public void setAuthToken(String authToken1, String authToken2)
	{
		this.authToken1 = authToken1;
		this.authToken2 = authToken2;
	}
	
	/**
	 * The value holds only until the next getIntent, which replaces it with the class name looked
	 * up for serviceType.
	 */
	public void setAction(String action)
	{
		this.action = action;
	}

	public void setDownloadProgressListener(DownloadProgressListener listener)
	{
		mDownloadProgressListener = listener;
	}


	/**
	 * Treats null, the empty string and getRootPath's "/" as the root. For example, "" and "/"
	 * give true and "/docs" gives false. Callers then send getRootPath and getRootId in place of
	 * the given values.
	 */
	private boolean isRootPath(String path) {
		if (path == null) {
			return true;
		} else {
			if (path.length() == 0) {
				return true;
			} else {
				if (path.equals(getRootPath())) {
					return true;
				}
			}
		}
		return false;
	}

	//keeps secrets out of the log
	private static String maskSecret(String secret) {
		// null stays null and any other value becomes a fixed mask, so the logs show whether a
		// value was set but never its content.
		return secret == null ? null : "***";
	}
	
	//set login information
	//and must set when use for data(get file list, upload, download)
	private Intent getIntent(Context context, int iService) {

		// Builds the base Intent for every waiting request. iService picks the channel: 0 init, 1
		// account, 2 file, 3 sync. Any other value leaves the FM_ACTION extra null.
		Intent intent = null;
		String strAction = null;
		// Cleared before the service is started. A resume left over from the previous request
		// therefore cannot release this request's wait early, and a fast reply to this request is
		// still kept.
		wsListener.resumed = false;
		// The class name comes from WebStorageAPI's list at index serviceType and replaces any
		// value in action. getFileList and search later search for this name to recover its index.
		action = WebStorageAPI.getInstance().WSActionList.get(serviceType);
		CoLog.e("webstorage debug", "WebStorageData getIntent action " + action);

		try 
		{
			// This is an explicit Intent: its target is the class loaded by this name, so the list
			// must hold fully qualified class names.
			intent = new Intent(context, Class.forName(action));
		} 
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
		// Every request tells the service the caller's application package name.
		intent.putExtra("com.drameno.f.webstorage.FM_PACKAGE", context.getApplicationContext().getPackageName());
		switch (iService) {
		case 0:
			strAction = "com.drameno.f.webstorage.FM_INIT_ACTION";
			break;
		case 1:
			strAction = "com.drameno.f.webstorage.FM_ACCOUNT_ACTION";
			break;
		case 2:
			strAction = "com.drameno.f.webstorage.FM_FILE_ACTION";
			break;
		case 3:
			strAction = "com.drameno.f.webstorage.FM_SYNC_ACTION";
			break;
		default:
			break;
		}

		intent.putExtra("com.drameno.f.webstorage.FM_ACTION", strAction);
		// Session data: the service index, login id, both tokens, the key list from setApiKey and
		// the version. Any object extra is null if its setter was never called.
		intent.putExtra("com.drameno.f.webstorage.SERVICE", serviceType);
		intent.putExtra("com.drameno.f.webstorage.LOGINID", userId);
		intent.putExtra("com.drameno.f.webstorage.AUTHTOKEN1", authToken1);
		intent.putExtra("com.drameno.f.webstorage.AUTHTOKEN2", authToken2);
		intent.putStringArrayListExtra("com.drameno.f.webstorage.DROPBOX_KEY", dropboxKey);
		intent.putExtra("com.drameno.f.webstorage.VERSION", version);
		return intent;
	}

	//login web storage
	public void login(Context context, String loginId, String password, int nServiceType) throws WebStorageException 
	{
		// login clears the cancel flag and records the service and id before calling getIntent,
		// because getIntent needs serviceType to choose the service class.
		m_bCancel = false;
		setUserInfo(nServiceType, loginId);
		
		// Channel 1 is the account channel; every other request in this class uses channel 2.
		Intent intent = getIntent(context, 1);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.LOGIN);
		intent.putExtra("com.drameno.f.webstorage.PASSWORD", password);
		// A watchdog is only started for services that do not use OAuth. For OAuth services,
		// the wait has no time limit here. It starts before the request so a fast reply stops it.
		if(WebStorageAPI.getInstance().WSUseOauth.get(nServiceType) == false)
			AddTimeOutChecker(60);
		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData login send intent");
		CoLog.i("webstorage debug", "serviceType : " + nServiceType + " / this.serviceType : " + this.serviceType);
		CoLog.i("webstorage debug", "userId :  " + loginId + "/ this.userId : " + this.userId);
		CoLog.i("webstorage debug", "password : " + maskSecret(password));
		
		try 
		{			
			// Blocks this thread until resumeWebStorageData runs, from a reply or from the
			// watchdog.
			wsListener.pauseWebStorageData();
			
			CoLog.d("webstorage debug", "WebStorageData login wsListener.result : " + wsListener.result);
			// Each branch throws with the code as text, so together they make any code other than
			// SUCCESS a failure. For example, a timeout gives the message
			// Integer.toString(TIMEOUT).
			if ( wsListener.result == WSMessage.Response.TIMEOUT )
			{
				throw new WebStorageException( Integer.toString(WSMessage.Response.TIMEOUT) );
			}
			else if (wsListener.result == WSMessage.Response.FAILURE)
			{
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			else if ( wsListener.result != WSMessage.Response.SUCCESS )
			{
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}
		} 
		catch (InterruptedException e) 
		{
			// An interrupted wait becomes a WebStorageException that carries the
			// InterruptedException.
			throw new WebStorageException(e);
		} 
	}

	//logout from web storage
	public void logout(Context context, String loginId, String password, int nServiceType) throws WebStorageException {
		// Unlike login, logout leaves the static cancel flag as it is.
		setUserInfo(nServiceType, loginId);
		// The reply comes on the file channel, which WebStorageDataReceiver always hears.
		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.LOGOUT);		
		intent.putExtra("com.drameno.f.webstorage.PASSWORD", password);
		// Same watchdog rule as login: services without OAuth get a limit of 60, so about 61
		// seconds.
		if(WebStorageAPI.getInstance().WSUseOauth.get(nServiceType) == false)
			AddTimeOutChecker(60);
		context.startService(intent);
		
		try 
		{
			wsListener.pauseWebStorageData();
			
			if ( wsListener.result == WSMessage.Response.TIMEOUT ) 
			{
				throw new WebStorageException( Integer.toString(WSMessage.Response.TIMEOUT) );
			} 
			else if (wsListener.result == WSMessage.Response.FAILURE)
			{
				throw new WebStorageException(Integer.toString(wsListener.result));
			}
			else if ( wsListener.result != WSMessage.Response.SUCCESS ) 
			{
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		}
	}

	//get file list in input path
	public void getFileList(Context context, String fileId, String path, ArrayList<FmFileItem> fileItemList) throws WebStorageException {
		m_bCancel = false;
		// A root path, whether null, empty or "/", is sent as "/" with a null id, so the service
		// always receives one form for the root.
		if (isRootPath(path)) {
			path = getRootPath();
			fileId = getRootId();
		}
		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.GET_FILE_LIST);
		intent.putExtra("com.drameno.f.webstorage.FILEID", fileId);
		intent.putExtra("com.drameno.f.webstorage.PATH", path);

		// Cleared before the request so that only entries delivered for it are read afterwards.
		// If the list is still null, the clone below throws and that becomes a
		// WebStorageException. Unlike login, listing always gets a watchdog, whatever the service
		// type. It is about 51 seconds.
		if ( fileInfoList != null ) {
			fileInfoList.clear();
		}
		AddTimeOutChecker(50);
		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData getFileList send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));

		CoLog.i("webstorage debug", " fileId : " + fileId);
		CoLog.i("webstorage debug", " path : " + path);

		try {
			wsListener.pauseWebStorageData();
			
			CoLog.d("webstorage debug", "WebStorageData getFileList wsListener.result : " + wsListener.result);
			
			// UNAUTHORIZED and TIMEOUT are checked first, but every branch builds the same kind of
			// message, the code as text, and any code other than SUCCESS throws.
			if (wsListener.result == WSMessage.Response.UNAUTHORIZED) {
				throw new WebStorageException(Integer.toString(WSMessage.Response.UNAUTHORIZED));
			} else if ( wsListener.result == WSMessage.Response.TIMEOUT ) {
				throw new WebStorageException( Integer.toString(WSMessage.Response.TIMEOUT) );
			} else if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}
			
			// Recovers the service index by finding action in WebStorageAPI's list, ignoring case,
			// and takes the first match. If nothing matches, the items are tagged WS_LOCAL. Since
			// getIntent took action from index serviceType, this is serviceType unless an earlier
			// entry holds the same name.
			int service = WSDefine.ServiceType.WS_LOCAL;
			for ( int i = 0; i < WebStorageAPI.getInstance().WSActionList.size(); i++ ) {
				if ( action.equalsIgnoreCase( WebStorageAPI.getInstance().WSActionList.get( i ) ) ) {
					service = i;
					break;
				}
			}
			
			// Iterates a shallow copy, so changes made to the shared fileInfoList during the loop
			// do not disturb the iterator.
			ArrayList<FileInfoParcel> list = (ArrayList<FileInfoParcel>) fileInfoList.clone();			
			FileInfoParcel fileItems;
			FmFileItem item;
			FileInfo fileInfo;			
		
			CoLog.i("webstorage debug", " get list file");
			Iterator<FileInfoParcel> it = list.iterator();						
			while ( it.hasNext() ) {			
				fileItems  = (FileInfoParcel)it.next();
				fileInfo = fileItems.getFileInfo();
				// Each entry becomes an FmFileItem tagged WEBSTORAGE and carries the service index
				// found above.
				item = new FmFileItem();
				item.m_strFileId   = fileInfo.id;
				item.m_bIsFolder   = fileInfo.isFolder;
				item.mStorageType  = FmStorageType.WEBSTORAGE;
				item.m_strPath     = fileInfo.parentPath;
				item.m_nSize	   = fileInfo.size;		
				item.serviceType   = service;
				item.m_nUpdateTime = fileInfo.updateTime;
								
				// Folders keep the name as it is. Files get the name split through setName with
				// cutFileName's result, plus a full path of parent, "/" and name; for example,
				// parentPath "/docs" and name "a.txt" give "/docs/a.txt".
				if (item.m_bIsFolder)
					item.m_strName = fileInfo.name;
				else
				{
					item.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
					item.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
				}

				// The parent id is the folder id actually sent. A root listing, whose id was
				// replaced by null, therefore stores "" here.
				if ( fileId == null || fileId.length() == 0 ) item.m_strParentFileId = "";
				else item.m_strParentFileId = fileId;

				// A null or empty content source is stored as "", so items from a listing never
				// carry null here.
				if ( fileInfo.contentSrc == null || fileInfo.contentSrc.length() == 0 ) item.contentSrc = "";
				else item.contentSrc = fileInfo.contentSrc;
				
				// The extension type is computed from the full file name. setExtType is then
				// called with m_strExt as it stands after the name step.
				item.m_nExtType = FmFileUtil.getExtType( item.getFullFileName() );
                item.setExtType(item.m_strExt);
				
				CoLog.i("webstorage debug", "fileInfo : " + fileInfo.name + " / " + fileInfo.exportFormat);
				CoLog.i("webstorage debug", "file : " + item.m_strName + " / " + item.m_strExt + " / ");
				// Items are appended to the caller's list, which is not cleared here, so a reused
				// list keeps its earlier entries.
				fileItemList.add(item);				
			}		
		} 
		catch (InterruptedException e) 
		{
			CoLog.e("webstorage debug", " get list InterruptedException");
			throw new WebStorageException(e);
		} 
		catch (NullPointerException e)
		{
			CoLog.e("webstorage debug", " get list NullPointerException");
			throw new WebStorageException(e);
		}
		
		CoLog.d("webstorage debug", " get list end");
	}

	//download file from web storage
	//you can download to path in storage
	public void downloadFile(Context context, FmFileItem fileItem, String newFilePath) throws WebStorageException {
		// No watchdog is started, so the wait for the reply has no time limit.
		m_bCancel = false;

		// Sends the file's id, its path on the storage, the local destination path, the content
		// source and the extension. Progress can be reported through onDownloadProgress.
		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.DOWNLOAD);
		intent.putExtra("com.drameno.f.webstorage.FILEID", fileItem.m_strFileId);
		intent.putExtra("com.drameno.f.webstorage.PATH", fileItem.getAbsolutePath());
		intent.putExtra("com.drameno.f.webstorage.FILE_PATH", newFilePath);
		intent.putExtra("com.drameno.f.webstorage.CONTENT_SOURCE", fileItem.contentSrc);
		intent.putExtra("com.drameno.f.webstorage.EXT", fileItem.m_strExt);

		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData downloadFile send intent ");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));
		CoLog.i("webstorage debug", "PATH : " + fileItem.getAbsolutePath());
		CoLog.i("webstorage debug", "newFilePath : " + newFilePath);
		CoLog.i("webstorage debug", "contentSrc : " + fileItem.contentSrc);
		CoLog.i("webstorage debug", "Ext : " + fileItem.m_strExt);

		try {
			wsListener.pauseWebStorageData();
			
			CoLog.d("webstorage debug", "WebStorageData downloadFile wsListener.result : " + wsListener.result);
			// Any code other than SUCCESS throws, with the code as text.
			if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}			
		} catch (InterruptedException e) {
			CoLog.e("webstorage debug", "WebStorageData downloadFile occur exception");
			throw new WebStorageException(e);
		} 
	}

	//upload file to storage
	public void uploadFile(Context context, FmFileItem targetFileItem, String newFilePath) throws WebStorageException {
		m_bCancel = false;

		// The destination folder's path and id. A root destination is sent as "/" with a null id.
		String path = targetFileItem.getAbsolutePath();
		String id = targetFileItem.m_strFileId;

		if ( isRootPath(path) ) {
			path = getRootPath();
			id = getRootId();
		}

		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.UPLOAD);
		intent.putExtra("com.drameno.f.webstorage.FILEID", id);
		intent.putExtra("com.drameno.f.webstorage.PATH", path);
		intent.putExtra("com.drameno.f.webstorage.FILE_PATH", newFilePath);

		// No watchdog here, unlike getFileList, so the wait has no time limit.
		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData uploadFile send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));

		CoLog.i("webstorage debug", "FileId : " + id);
		CoLog.i("webstorage debug", "path : " + path);
		CoLog.i("webstorage debug", "filepath : " + newFilePath);
		
		try 
		{
			wsListener.pauseWebStorageData();
			
			CoLog.d("webstorage debug", "WebStorageData uploadFile wsListener.result : " + wsListener.result);
	
			// The listed codes and every other code except SUCCESS all throw the same way, with
			// the code as text.
			if ( wsListener.result == WSMessage.Response.FAILURE 
					|| wsListener.result == WSMessage.Response.BAD_REQUEST
					|| wsListener.result == WSMessage.Response.UPLOAD_LIMIT ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}			
			// On success, records the new remote file in WebStorageAPI.uploadFileItem. Its parent
			// is the destination item's own id, not the id replaced for the root, so a destination
			// id that is null or empty is stored as "".
			if ( uploadFileInfo != null && uploadFileInfo.getFileInfo() != null ) {
				setUploadFileItem(uploadFileInfo.getFileInfo(), targetFileItem.m_strFileId);
			}
		} catch (InterruptedException e) {
			CoLog.e("webstorage debug", "WebStorageData uploadFile occur exception ");
			throw new WebStorageException(e);
		}
	}
	
	/**
	 * Sends an UPDATE request that pairs two items: FILEID carries newFileItem's id, TARGETID
	 * carries targetFileItem's id, PATH carries the target's path and FILE_PATH carries
	 * newFileItem's path. The reply is handled as in uploadFile.
	 */
	public void updateFile(Context context, FmFileItem targetFileItem, FmFileItem newFileItem) throws WebStorageException {
		m_bCancel = false;

		String path = targetFileItem.getAbsolutePath();
		String id = newFileItem.m_strFileId;

		// Only the path is normalized for the root; the id is sent exactly as given.
		if ( isRootPath(path) ) {
			path = getRootPath();
		}

		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.UPDATE);
		intent.putExtra("com.drameno.f.webstorage.FILEID", id);
		intent.putExtra("com.drameno.f.webstorage.TARGETID", targetFileItem.m_strFileId);
		intent.putExtra("com.drameno.f.webstorage.PATH", path);
		intent.putExtra("com.drameno.f.webstorage.FILE_PATH", newFileItem.getAbsolutePath());

		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData uploadFile send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));

		CoLog.i("webstorage debug", "FileId : " + id);
		CoLog.i("webstorage debug", "path : " + path);
		CoLog.i("webstorage debug", "filepath : " + newFileItem.getAbsolutePath());

		try 
		{
			wsListener.pauseWebStorageData();

			CoLog.d("webstorage debug", "WebStorageData uploadFile wsListener.result : " + wsListener.result);

			if ( wsListener.result == WSMessage.Response.FAILURE
					|| wsListener.result == WSMessage.Response.BAD_REQUEST
					|| wsListener.result == WSMessage.Response.UPLOAD_LIMIT ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}			
			// On success, uploadFileItem is rebuilt with the target's id as its parent.
			if ( uploadFileInfo != null && uploadFileInfo.getFileInfo() != null ) {
				setUploadFileItem(uploadFileInfo.getFileInfo(), targetFileItem.m_strFileId);
			}
		} catch (InterruptedException e) {
			CoLog.e("webstorage debug", "WebStorageData uploadFile occur exception ");
			throw new WebStorageException(e);
		}
	}

	//create folder in input parameter
	public void createFolder(Context context, String targetId, String targetPath, String newFolderPath) throws WebStorageException {
		m_bCancel = false;
		String path = targetPath;
		String id = targetId;

		// A root destination is sent as "/" with a null id; PATH2 carries the new folder's path.
		if (isRootPath(path)) {
			path = getRootPath();
			id = getRootId();
		}

		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.CREATE_FOLDER);
		intent.putExtra("com.drameno.f.webstorage.FILEID", id);
		intent.putExtra("com.drameno.f.webstorage.PATH", path);
		intent.putExtra("com.drameno.f.webstorage.PATH2", newFolderPath);
		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData createFolder send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));
		CoLog.i("webstorage debug", "FileId : " + id);
		CoLog.i("webstorage debug", "targetPath : " + path);
		CoLog.i("webstorage debug", "newFolderPath : " + newFolderPath);

		try 
		{
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData createFolder wsListener.result : " + wsListener.result);
			if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}			
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		}
	}

	//delete in input path
	//targetid, path, folder
	public void delete(Context context, String targetId, String targetPath, boolean targetFolder) throws WebStorageException {
		m_bCancel = false;

		// Sends the id, path and folder flag as given, with no root normalization and no watchdog.
		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.DELETE);
		intent.putExtra("com.drameno.f.webstorage.FILEID", targetId);
		intent.putExtra("com.drameno.f.webstorage.PATH", targetPath);
		intent.putExtra("com.drameno.f.webstorage.ISFOLDER", targetFolder);

		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData delete send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));
		CoLog.i("webstorage debug", "FileId : " + targetId);
		CoLog.i("webstorage debug", "deletePath : " + targetPath);
		CoLog.i("webstorage debug", "isFolder : " + targetFolder);

		try 
		{
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData delete wsListener.result : " + wsListener.result);
			if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}			
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		}		
	}

	/**
	 * PATH carries targetPath and PATH2 carries originPath. The outcome is reported only by
	 * whether the method throws.
	 */
	public void rename(Context context, String targetId, String targetPath, String originPath, boolean targetFolder) throws WebStorageException {
		m_bCancel = false;

		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.RENAME);
		intent.putExtra("com.drameno.f.webstorage.FILEID", targetId);
		intent.putExtra("com.drameno.f.webstorage.PATH", targetPath);
		intent.putExtra("com.drameno.f.webstorage.PATH2", originPath);
		intent.putExtra("com.drameno.f.webstorage.ISFOLDER", targetFolder);

		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData rename send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));
		CoLog.i("webstorage debug", "FileId : " + targetId);
		CoLog.i("webstorage debug", "targetPath : " + targetPath);
		CoLog.i("webstorage debug", "renamePath : " + originPath);
		CoLog.i("webstorage debug", "isFolder : " + targetFolder);

		try 
		{
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData rename wsListener.result : " + wsListener.result);
			if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}			
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		}
	}

	/**
	 * Returns nothing. A SUCCESS reply returns normally and any other code throws with the code as
	 * text, so callers learn the outcome only that way. Unlike most requests, it leaves m_bCancel
	 * unchanged.
	 */
	public void isEmpty(Context context, String targetId, String targetPath) throws WebStorageException {
		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.IS_EMPTY);
		intent.putExtra("com.drameno.f.webstorage.FILEID", targetId);
		intent.putExtra("com.drameno.f.webstorage.PATH", targetPath);

		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData isEmpty send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));
		CoLog.i("webstorage debug", "FileId : " + targetId);
		CoLog.i("webstorage debug", "path : " + targetPath);
		
		try 
		{
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData isEmpty wsListener.result : " + wsListener.result);
			if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}			
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		}
	}

	/**
	 * Works like getFileList but sends a keyword and a path, starts no watchdog, and appends its
	 * results to searchList.
	 */
	public void search(Context context, String keyword, String path, ArrayList<FmFileItem> searchList) throws WebStorageException {
		m_bCancel = false;

		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.SEARCH);
		intent.putExtra("com.drameno.f.webstorage.SEARCH_TEXT", keyword);
		intent.putExtra("com.drameno.f.webstorage.PATH", path);

		// Cleared before sending so that only entries for this search are read. A null list is
		// left null and fails at the loop below.
		if ( fileInfoList != null ) {
			fileInfoList.clear();
		}
		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData search send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));
		CoLog.i("webstorage debug", "keyword : " + keyword);
		CoLog.i("webstorage debug", "path : " + path);
		
		try 
		{
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData search wsListener.result : " + wsListener.result);
			
			if ( wsListener.result == WSMessage.Response.UNAUTHORIZED ) {
				throw new WebStorageException(Integer.toString(WSMessage.Response.UNAUTHORIZED));
			} else if ( wsListener.result == WSMessage.Response.TIMEOUT ) {
				throw new WebStorageException( Integer.toString(WSMessage.Response.TIMEOUT) );
			} else if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException(Integer.toString(wsListener.result));
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}
			
			// The same lookup as in getFileList: the first case-insensitive match of action, or
			// WS_LOCAL if nothing matches.
			int service = WSDefine.ServiceType.WS_LOCAL;
			for ( int i = 0; i < WebStorageAPI.getInstance().WSActionList.size(); i++ ) {
				if ( action.equalsIgnoreCase( WebStorageAPI.getInstance().WSActionList.get( i ) ) ) {
					service = i;
					break;
				}
			}

			FmFileItem item;
			FileInfo fileInfo;
			// Iterates fileInfoList itself, not a copy. Unlike getFileList, contentSrc is copied
			// even when null, and neither the parent id nor the extension type is set.
			for (FileInfoParcel file : fileInfoList) 
			{	
				fileInfo = file.getFileInfo();
				item = new FmFileItem();
				item.m_strFileId   = fileInfo.id;
				item.m_bIsFolder   = fileInfo.isFolder;
				item.mStorageType  = FmStorageType.WEBSTORAGE;
				item.m_strPath     = fileInfo.parentPath;
				item.m_nSize	   = fileInfo.size;		
				item.serviceType   = service;
				item.m_nUpdateTime = fileInfo.updateTime;
				item.contentSrc = fileInfo.contentSrc;
								
				if (item.m_bIsFolder)
					item.m_strName = fileInfo.name;
				else
				{
					item.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
					item.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
				}
				CoLog.i("webstorage debug", "add fileInfo : " + fileInfo.name + " / " + fileInfo.exportFormat);
				CoLog.i("webstorage debug", "add file : " + item.m_strName + " / " + item.m_strExt + " / ");
				// Results are appended; searchList is not cleared here.
				searchList.add( item );
			}
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		} 
		catch (NullPointerException e)
		{
			throw new WebStorageException(e);
		}
		
	}

	/**
	 * After a SUCCESS reply, copies the counts and size held in property into prop.
	 */
	public void getProperty(Context context, String targetId, String targetPath, WebFileProperty prop) throws WebStorageException {
		m_bCancel = false;

		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.GET_PROPERTY);
		intent.putExtra("com.drameno.f.webstorage.FILEID", targetId);
		intent.putExtra("com.drameno.f.webstorage.PATH", targetPath);

		context.startService(intent);

		CoLog.d("webstorage debug", "WebStorageData getProperty send intent");
		CoLog.i("webstorage debug", "packageName : " + context.getApplicationContext().getPackageName());
		CoLog.i("webstorage debug", "authToken1 : " + maskSecret(authToken1));
		CoLog.i("webstorage debug", "authToken2 : " + maskSecret(authToken2));
		CoLog.i("webstorage debug", "fileId : " + targetId);
		CoLog.i("webstorage debug", "targetPath : " + targetPath);

		try 
		{
			wsListener.pauseWebStorageData();
			CoLog.d("webstorage debug", "WebStorageData getProperty wsListener.result : " + wsListener.result);
			if ( wsListener.result == WSMessage.Response.FAILURE ) {
				// FAILURE throws with no message, while every other code except SUCCESS carries
				// the code as text.
				throw new WebStorageException();
			} else if ( wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			}
			
			// A null prop ends as a WebStorageException through the NullPointerException catch.
			prop.folderCount = property.folderCount;
			prop.fileCount = property.fileCount;
			prop.size = property.size;
				
			CoLog.i("webstorage debug", "property folderCount : " + prop.folderCount + " fileCount : " + prop.fileCount + " size : " + prop.size);			
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		} 
		catch (NullPointerException e)
		{
			throw new WebStorageException(e);
		}
	}

	/**
	 * Raises the static m_bCancel flag and sends a CANCEL_ACTION request on the file channel. It
	 * neither waits nor touches resumed, and it takes no lock, so another thread can call it while
	 * a request is blocked.
	 */
	public void cancelAction(Context context) throws WebStorageException {
		m_bCancel = true;

		Intent intent = null;
		try 
		{
			// Uses action as the last getIntent left it, so the cancel goes to the service class
			// of the last request. This Intent carries no session extras.
			intent = new Intent(context, Class.forName(action));
		} 
		catch (ClassNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		intent.putExtra("com.drameno.f.webstorage.FM_PACKAGE", context.getApplicationContext().getPackageName());
		intent.putExtra("com.drameno.f.webstorage.FM_ACTION", "com.drameno.f.webstorage.FM_FILE_ACTION");
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.CANCEL_ACTION);
		context.startService(intent);
		CoLog.d("webstorage debug", "WebStorageData cancelAction send intent cancel");
	}

	/**
	 * Sends the destination id and path as FILEID and PATH, the source id and path as TARGETID and
	 * PATH2, and the size. No watchdog is started.
	 */
	public void copy(Context context, String targetId, String targetPath, long fileSize, String originId, String originPath) throws WebStorageException {
		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.COPY);
		intent.putExtra("com.drameno.f.webstorage.FILEID", targetId);
		intent.putExtra("com.drameno.f.webstorage.PATH", targetPath);
		intent.putExtra("com.drameno.f.webstorage.TARGETID", originId);
		intent.putExtra("com.drameno.f.webstorage.PATH2", originPath);
		intent.putExtra("com.drameno.f.webstorage.SIZE", fileSize);	

		context.startService(intent);

		try 
		{
			wsListener.pauseWebStorageData();
			// Codes other than FAILURE and SUCCESS throw with the code as text; FAILURE throws
			// with no message.
			if (wsListener.result != WSMessage.Response.FAILURE
					&& wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			} else if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException();
			}
			// On success, records the copy in WebStorageAPI.copyFileItem with the destination id
			// as its parent.
			if ( copyFileInfo != null && copyFileInfo.getFileInfo() != null ) {
				setCopyFileItem(copyFileInfo.getFileInfo(), targetId);
			}
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		}
	}

	/**
	 * Sends the same fields as copy, without the size but with the folder flag. Result handling
	 * matches copy, and nothing is recorded after success.
	 */
	public void move(Context context, String targetId, String targetPath, String originId, String originPath, boolean isFolder) throws WebStorageException {
		Intent intent = getIntent(context, 2);
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.MOVE);
		intent.putExtra("com.drameno.f.webstorage.FILEID", targetId);
		intent.putExtra("com.drameno.f.webstorage.PATH", targetPath);
		intent.putExtra("com.drameno.f.webstorage.TARGETID", originId);
		intent.putExtra("com.drameno.f.webstorage.PATH2", originPath);
		intent.putExtra("com.drameno.f.webstorage.ISFOLDER", isFolder);

		context.startService(intent);

		try 
		{
			wsListener.pauseWebStorageData();
			if (wsListener.result != WSMessage.Response.FAILURE
					&& wsListener.result != WSMessage.Response.SUCCESS ) {
				throw new WebStorageException( Integer.toString(wsListener.result) );
			} else if ( wsListener.result == WSMessage.Response.FAILURE ) {
				throw new WebStorageException();
			}
		} 
		catch (InterruptedException e) 
		{
			throw new WebStorageException(e);
		}
	}
	
	/**
	 * Builds a fresh WebStorageAPI.uploadFileItem from the reply's FileInfo. It is tagged with
	 * this session's userId and serviceType, whereas getFileList uses the index it looked up.
	 */
	private void setUploadFileItem(FileInfo fileInfo, String parentId)
	{
		WebStorageAPI.uploadFileItem = new FmFileItem();
		WebStorageAPI.uploadFileItem.m_strAccountId = userId;
		WebStorageAPI.uploadFileItem.m_strFileId   = fileInfo.id;		
		if ( parentId == null || parentId.length() == 0 ) WebStorageAPI.uploadFileItem.m_strParentFileId = "";
		else WebStorageAPI.uploadFileItem.m_strParentFileId = parentId;
		WebStorageAPI.uploadFileItem.m_bIsFolder   = fileInfo.isFolder;
		WebStorageAPI.uploadFileItem.mStorageType  = FmStorageType.WEBSTORAGE;
		WebStorageAPI.uploadFileItem.m_nSize	   = fileInfo.size;		
		WebStorageAPI.uploadFileItem.serviceType   = serviceType;
		WebStorageAPI.uploadFileItem.m_nUpdateTime = fileInfo.updateTime;
		WebStorageAPI.uploadFileItem.contentSrc = fileInfo.contentSrc;
		
		WebStorageAPI.uploadFileItem.m_strPath     = fileInfo.parentPath;
		// These two lines first set the name and extension from cutExtension and cutFileName. The
		// branch below then sets the name again, through setName for files.
		WebStorageAPI.uploadFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
		WebStorageAPI.uploadFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
		
		if (WebStorageAPI.uploadFileItem.m_bIsFolder)
		{
			WebStorageAPI.uploadFileItem.m_strName = fileInfo.name;
		}
		else
		{
			WebStorageAPI.uploadFileItem.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
			WebStorageAPI.uploadFileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
		}
	}
	
	/**
	 * Works like setUploadFileItem but fills WebStorageAPI.copyFileItem. The parent id is the
	 * destination id passed in.
	 */
	private void setCopyFileItem(FileInfo fileInfo, String parentId)
	{
		WebStorageAPI.copyFileItem = new FmFileItem();
		WebStorageAPI.copyFileItem.m_strAccountId = userId;
		WebStorageAPI.copyFileItem.m_strFileId   = fileInfo.id;		
		if ( parentId == null || parentId.length() == 0 ) WebStorageAPI.copyFileItem.m_strParentFileId = "";
		else WebStorageAPI.copyFileItem.m_strParentFileId = parentId;
		WebStorageAPI.copyFileItem.m_bIsFolder   = fileInfo.isFolder;
		WebStorageAPI.copyFileItem.mStorageType  = FmStorageType.WEBSTORAGE;
		WebStorageAPI.copyFileItem.m_nSize	   = fileInfo.size;		
		WebStorageAPI.copyFileItem.serviceType   = serviceType;
		WebStorageAPI.copyFileItem.m_nUpdateTime = fileInfo.updateTime;
		WebStorageAPI.copyFileItem.contentSrc = fileInfo.contentSrc;
		
		WebStorageAPI.copyFileItem.m_strPath     = fileInfo.parentPath;
		WebStorageAPI.copyFileItem.m_strName = WebStorageAPI.cutExtension(fileInfo.name);
		WebStorageAPI.copyFileItem.m_strExt = WebStorageAPI.cutFileName(fileInfo.name);
		
		if (WebStorageAPI.copyFileItem.m_bIsFolder)
		{
			WebStorageAPI.copyFileItem.m_strName = fileInfo.name;
		}
		else
		{
			WebStorageAPI.copyFileItem.setName(fileInfo.name, WebStorageAPI.cutFileName(fileInfo.name));
			WebStorageAPI.copyFileItem.m_strFullPath = fileInfo.parentPath + "/" + fileInfo.name;
		}	
	}	
	
	/**
	 * The root is sent with a null id. getFileList stores that null as "" when it records parent
	 * ids.
	 */
	private String getRootId() {
		return null;
	}

	/**
	 * The form that every root path is normalized to, and one of the values isRootPath accepts.
	 */
	private String getRootPath() {
		return "/";
	}

	public SimpleTreeNode getEntryTree() {
		return null;
	}

	public void refreshEntryTree() throws WebStorageException {
	}

	public int uploadFile(SimpleTreeNode parent, File newFile) throws WebStorageException {
		return 0;
	}

	public String downloadFile(SimpleTreeNode entry, String newFilePath) throws WebStorageException {
		return null;
	}

	public String encodeTitle(String id) {
		return null;
	}

	public String decodeTitle(String id) {
		return null;
	}
	
	/**
	 * Takes effect from the next getIntent, which sends it as VERSION.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Each call replaces the list, key first and secret second; later requests send it as the
	 * DROPBOX_KEY extra.
	 */
	public void setApiKey(String key, String secret) {
		dropboxKey = new ArrayList<String>();
		dropboxKey.add(key); 
		dropboxKey.add(secret); 
	}
	
	/**
	 * Forwards progress to the listener when one is set and drops it otherwise.
	 */
	public void onDownloadProgress(long progress) {
		if ( mDownloadProgressListener != null ) {
			mDownloadProgressListener.onDownloadProgress(progress);
		}
	}

	/**
	 * Receives each value passed to onDownloadProgress.
	 */
	public interface DownloadProgressListener {
		public void onDownloadProgress(long progress);
	}

}
