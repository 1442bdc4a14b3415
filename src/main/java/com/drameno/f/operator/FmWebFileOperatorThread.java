/*
 * Starts the background web-storage threads behind each account and file operation and routes
 * their outcomes to one IWebEventListener. Most operations read the current account from
 * FmWebStorageAccount static fields and make sure WebStorage holds data for that account. Each
 * then builds a thread and gives it m_oHandler plus the success, fail and cancel callbacks that
 * getWebInfoObj creates for one operation mode. Download, upload, update, copy and move go through
 * createFileOperationThread, which refuses to start while another such thread is alive. Listing,
 * new folder, rename, delete and property requests instead return false while a login thread is
 * alive.
 */
package com.drameno.f.operator;

import android.content.Context;
import android.os.Handler;

import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileListData;
import com.drameno.f.FmFileProgress;
import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;
import com.drameno.f.webstorage.thread.AbstractThread;
import com.drameno.f.webstorage.thread.CopyThread;
import com.drameno.f.webstorage.thread.DeleteThread;
import com.drameno.f.webstorage.thread.DownloadThread;
import com.drameno.f.webstorage.thread.LogOutThread;
import com.drameno.f.webstorage.thread.LoginThread;
import com.drameno.f.webstorage.thread.MoveThread;
import com.drameno.f.webstorage.thread.NewFolderThread;
import com.drameno.f.webstorage.thread.PropertyThread;
import com.drameno.f.webstorage.thread.RefreshThread;
import com.drameno.f.webstorage.thread.RenameThread;
import com.drameno.f.webstorage.thread.UpdateThread;
import com.drameno.f.webstorage.thread.UploadThread;
import com.drameno.f.webstorage.thread.WebInfoContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *네트워크 관련 스레드를 실행시킨다.
 */
public class FmWebFileOperatorThread {

	/**
	 * 파일 조작의 결과를 이벤트로 전달하는 인터페이스이다. 엑티비티는 이 인터페이스를 이용해서 파일 작업
	 * 결과를 전달받는다.
	 */
	public interface IWebEventListener {

		/**
		 * postProcessMode is the callback id of the NetworkCallback that fired (1 success, 2 fail,
		 * 3 cancel), or 2 when createFileOperationThread refuses to start. errorCode is read from
		 * FmFileOperatorStatus when the callback runs, or is -7 for that refusal.
		 */
		void onResult(int postProcessMode, int operationMode, int errorCode);

		/**
		 * Fired through onUpdate(), which posts m_runUpdate to m_oHandler, so this runs on the
		 * handler's thread rather than on the worker that asked for it.
		 */
		void onUpdate();

		/**
		 * Receives the destination folder that was passed to download(), and only after a
		 * successful operation with mode 12.
		 */
		void onDownload(String fullPath);
		
		/**
		 * Forwarded from the download thread's progress listener with the size it reports, and
		 * skipped when no listener is set.
		 */
		void onDownloadProgress(long fileSize);

	}

	/**
	 * May be null, since setEventListener accepts anything; NetworkCallback.run and
	 * createFileOperationThread both skip the listener when it is null.
	 */
	IWebEventListener m_oWebEventListener = null;

	/**
	 * Points at the last thread started by getProperty so that cancelPropertyThread can reach it.
	 * Being weak, it does not keep a finished thread object alive.
	 */
	WeakReference<AbstractThread> m_oThreadReference = null;

	protected HashMap<String, String> m_oPathIdMap = null;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so this object must
	 * be created on a thread that has one, normally the main thread. Every operation hands this
	 * handler to its worker thread.
	 */
	protected Handler m_oHandler = new Handler();

	protected Runnable m_runUpdate = new Runnable() {
		@Override
		public void run() {
			m_oWebEventListener.onUpdate();
		}
	};

	/**
	 * The listener may be replaced later through setEventListener. Callbacks created earlier read
	 * the field when they run, so they report to whichever listener is set at that moment.
	 */
	public FmWebFileOperatorThread(IWebEventListener oFileOpListener) {
		m_oWebEventListener = oFileOpListener;
		m_oPathIdMap = new HashMap<String, String>();
	}

	public void setEventListener(IWebEventListener oFileOpListener) {
		m_oWebEventListener = oFileOpListener;
	}

	/**
	 * 웹 스토리지에 로그인 하는 스레드를 백그라운드로 실행시킨다.
	 */
	public boolean login(Context context, String account, String password, int type, boolean isMergeMode) {
		// login and logOut skip the login-alive and storage-data checks the other operations make.
		// They return true whenever the thread is started, and any failure arrives later through
		// the fail callback.
		WebStorageAPI oWebAPI = WebStorageAPI.getInstance();
		
		WebInfoContainer oWebInfoObj = getWebInfoObj(10, null);
		
		LoginThread th = (LoginThread) oWebAPI.createThreadByType("LOGIN", type, account);
		th.setPassword(password);
		th.setPostProcess(m_oHandler, oWebInfoObj.mRunnableSuccess, oWebInfoObj.mRunnableFail, oWebInfoObj.mRunnableCancel, context);
		// setMode(0) is called only in merge mode; otherwise the thread keeps whatever mode
		// createThreadByType gave it.
		if(isMergeMode) {
			th.setMode(0);
		}
		th.start();

		return true;
	}

	/**
	 * Mirrors login with operation mode 58 and no merge option.
	 */
	public boolean logOut(Context context, String account, String password, int type) {
		WebStorageAPI oWebAPI = WebStorageAPI.getInstance();
		
		WebInfoContainer oWebInfoObj = getWebInfoObj(58, null);
		
		LogOutThread th = (LogOutThread) oWebAPI.createThreadByType("LOGOUT", type, account);
		th.setPassword(password);
		th.setPostProcess(m_oHandler, oWebInfoObj.mRunnableSuccess, oWebInfoObj.mRunnableFail, oWebInfoObj.mRunnableCancel, context);
		th.start();

		return true;
	}

	/**
	 * 웹 스토리지로부터 파일 목록을 조회하는 스레드를 백그라운드로 실행시킨다.
	 * 스토리지 타입선택 중이면 이전 계정 정보를 사용한다.
	 */
	public boolean getFileList(Context context, String curId, String curPath, FmFileListData list, boolean local) {

		// The current service type and ID, plus the two account tokens, are passed to createData
		// below if WebStorage has no entry for this account yet.
		int type = FmWebStorageAccount.m_nCurrentServiceType;
		String curAccount = FmWebStorageAccount.m_strCurrentID;
		String lastRefTime = FmWebStorageAccount.m_strCurrentAccountToken1;
		String id = FmWebStorageAccount.m_strCurrentAccountToken2;

		// While a storage type is being chosen, each previous value replaces the current one on
		// its own. This happens only when that value is set: a non-empty string or a type other
		// than -2 (none). A mixed set of previous and current values is therefore possible.
		if(FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentID.equals("")){
			curAccount = FmWebStorageAccount.m_strPrevCurrentID;
		}
		if(FmWebStorageAccount.m_isStorageTypeSelect && FmWebStorageAccount.m_nPrevCurrentServiceType != -2){
			type = FmWebStorageAccount.m_nPrevCurrentServiceType;
		}
		if(FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentAccountToken1.equals("")){
			lastRefTime = FmWebStorageAccount.m_strPrevCurrentAccountToken1;
		}
		if(FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentAccountToken2.equals("")){
			id = FmWebStorageAccount.m_strPrevCurrentAccountToken2;
		}
		// While a login thread is alive, no listing starts and the listener gets no event; the
		// caller only sees false.
		if(WebStorageAPI.getInstance().checkLoginThreadAlive()) return false;

		WebStorage oStorage = WebStorage.getInstance();

		// Lazily creates the storage entry for the account. If creation fails the request is
		// dropped with false, before any callback exists.
		if (oStorage.getData(type, curAccount) == null) {
			if (oStorage
					.createData(curAccount, lastRefTime, id, type) == null)
				return false;
		}

		// Mode 17 is shared with refresh(), so the listener cannot tell a plain listing from a
		// refresh by operationMode.
		WebInfoContainer objInfoContainer = getWebInfoObj(17, null);
		
		RefreshThread refresh = new RefreshThread.Builder(context)
		.account(type, curAccount)
		.fileInfo(list, curPath, curId)
		.useOnlyDB(local)
		.postProcess(m_oHandler, objInfoContainer.mRunnableSuccess, 
				objInfoContainer.mRunnableFail, objInfoContainer.mRunnableCancel)
		.build();
		
		// The builder can yield null, for example when its inputs are rejected; in that case
		// nothing is started.
		if(refresh == null) {
			return false;
		}
		
		refresh.start();

		return true;
	}

	/**
	 * 웹 스토리지로부터 파일 목록을 새로고침하는 스레드를 백그라운드로 실행시킨다.
	 */
	public boolean refresh(Context context, String curId, String curPath, FmFileListData list, boolean local) {

		int type = FmWebStorageAccount.m_nCurrentServiceType;
		String curAccount = FmWebStorageAccount.m_strCurrentID;
		String lastRefTime = FmWebStorageAccount.m_strCurrentAccountToken1;
		String id = FmWebStorageAccount.m_strCurrentAccountToken2;
		
		// Unlike getFileList, refresh uses no previous-account fallback and bails out when the
		// current type is -2.
		if (type == -2) {
			return false;
		}
		
		if(WebStorageAPI.getInstance().checkLoginThreadAlive()) return false;

		WebStorage oStorage = WebStorage.getInstance();

		if (oStorage.getData(type, curAccount) == null) {
			if (oStorage.createData(curAccount, lastRefTime, id, type) == null) {
				return false;
			}
		}

		WebInfoContainer objInfoContainer = getWebInfoObj(17, null);
		
		// Same as getFileList except that keepPreviousData(false) is requested explicitly.
		RefreshThread refresh = new RefreshThread.Builder(context)
		.account(type, curAccount)
		.fileInfo(list, curPath, curId)
		.useOnlyDB(local)
		.keepPreviousData(false)
		.postProcess(m_oHandler, objInfoContainer.mRunnableSuccess, objInfoContainer.mRunnableFail,
				objInfoContainer.mRunnableCancel)
		.build();
		
		if(refresh == null) {
			return false;
		}
		
		refresh.start();
		
		return true;
	}
	
	/**
	 * Only one transfer thread (download, upload, update, copy, move) may run at a time. If one is
	 * still alive, the listener gets onResult(2, mode, -7), fail with the operation's mode, and
	 * null is returned, so callers must check for null before use.
	 */
	private AbstractThread createFileOperationThread(String action, String threadType, int type, int mode){
		// checkThreadAlive is a different check from checkLoginThreadAlive used by the listing and
		// folder operations.
		WebStorageAPI oWebAPI = WebStorageAPI.getInstance();
		if(oWebAPI.checkThreadAlive()) {
			if(m_oWebEventListener != null)
				m_oWebEventListener.onResult(2, mode, -7);
			return null;
		}
		
		// The caller's account string travels in the action parameter and is passed last, matching
		// the argument order login uses for createThreadByType.
		return oWebAPI.createThreadByType(threadType, 
									  type,
									  action);
	}

	/**
	 * 새로운 폴더를 만들기 위한 스레드를 실행시킨다.
	 *
	 * @param context this context
	 * @param dir     실제 생성하려는 디렉토리의 파일경로
	 * @param name    생성하려는 폴더의 이름
	 * @param id      생성하려는 폴더가 들어있는 부모 폴더의 ID
	 * @return 새폴더 생성 스레드를 성공적으로 실행 시켰는지 여부
	 */
	public boolean makeNewFolder(Context context, String dir, String name, String id) {
		int type = FmWebStorageAccount.m_nCurrentServiceType;
		String account = FmWebStorageAccount.m_strCurrentID;
		String lastRefTime = FmWebStorageAccount.m_strCurrentAccountToken1;
		String manageId = FmWebStorageAccount.m_strCurrentAccountToken2;

		// Validation uses the local copies, but the builder below reads the static fields again;
		// the two agree unless another thread changes the account in between.
		if(WebStorageAPI.getInstance().checkLoginThreadAlive()) return false;
		
		WebStorage oStorage = WebStorage.getInstance();

		if (oStorage.getData(type, account) == null) {
			if (oStorage.createData(account, lastRefTime, manageId, type) == null) {
				return false;
			}
		}
		
		// Mode 13 tags the callbacks for new-folder results.
		WebInfoContainer objInfoContainer = getWebInfoObj(13, null);
		
		NewFolderThread newFolder = 
		new NewFolderThread.Builder(context)
		.account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
		.fileInfo(dir, name, id)
		.postProcess(m_oHandler, objInfoContainer.mRunnableSuccess, objInfoContainer.mRunnableFail,
				objInfoContainer.mRunnableCancel)
		.build();

		if(newFolder == null)
		{
			return false;
		}
		
		newFolder.start();	
		return true;
	}
	
	/**
	 * 이름을 바꾸려는 파일의 정보와 새롭게 지정한 이름을 전달하여 스레드를 실행시킨다.
	 */
	public boolean rename(Context context, String fullPath, String beforeName, String afterName, boolean isFolder) {
		int type			= FmWebStorageAccount.m_nCurrentServiceType;
		String account 		= FmWebStorageAccount.m_strCurrentID;
		String lastRefTime 	= FmWebStorageAccount.m_strCurrentAccountToken1;
		String manageId 	= FmWebStorageAccount.m_strCurrentAccountToken2;

		if(WebStorageAPI.getInstance().checkLoginThreadAlive()) return false;
		
		WebStorage oStorage = WebStorage.getInstance();
		if (oStorage.getData(type, account) == null) {
			if (oStorage.createData(account, lastRefTime, manageId, type) == null) {
				return false;
			}
		}
		
		// Mode 4 tags rename results; the builder also receives isFolder, so files and folders are
		// renamed by the same thread type.
		WebInfoContainer objInfoContainer = getWebInfoObj(4, null);
		RenameThread rename = new RenameThread.Builder(context)
		.account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
		.fileInfo(fullPath, beforeName, afterName, isFolder)
		.postProcess(m_oHandler, objInfoContainer.mRunnableSuccess, objInfoContainer.mRunnableFail,
				objInfoContainer.mRunnableCancel)
		.build();
		
		if(rename == null)
		{
			return false;
		}
		
		rename.start();
		return true;
	}

	/**
	 * 파일을 삭제하려는, 스레드를 실행시킨다.
	 */
	public boolean delete(Context context, List<FmFileItem> deleteNodes) {
		int type 			= FmWebStorageAccount.m_nCurrentServiceType;
		String account 		= FmWebStorageAccount.m_strCurrentID;
		String lastRefTime 	= FmWebStorageAccount.m_strCurrentAccountToken1;
		String manageId 	= FmWebStorageAccount.m_strCurrentAccountToken2;
		
		if(WebStorageAPI.getInstance().checkLoginThreadAlive()) return false;
		
		WebStorage oStorage = WebStorage.getInstance();
		if (oStorage.getData(type, account) == null) {
			if (oStorage.createData(account, lastRefTime, manageId, type) == null) {
				return false;
			}
		}
		
		// Mode 3 tags delete results; all nodes in the list are handed to one thread.
		WebInfoContainer objInfoContainer = getWebInfoObj(3, null);
		DeleteThread delete = new DeleteThread.Builder(context)
		.account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
		.fileInfo(deleteNodes)
		.postProcess(m_oHandler, objInfoContainer.mRunnableSuccess, objInfoContainer.mRunnableFail,
				objInfoContainer.mRunnableCancel)
		.build();
		
		if(delete == null)
		{
			return false;
		}
		
		delete.start();
		return true;
	}

	/**
	 * 파일의 속성을 서버에 요청하기 위한 스레드를 실행시킨다.
	 */
	public boolean getProperty(Context context, ArrayList<FmFileItem> items, PropertyThread.OnPropertyDataListener listener) {
		int type 			= FmWebStorageAccount.m_nCurrentServiceType;
		String account 		= FmWebStorageAccount.m_strCurrentID;
		String lastRefTime 	= FmWebStorageAccount.m_strCurrentAccountToken1;
		String manageId 	= FmWebStorageAccount.m_strCurrentAccountToken2;
		
		if(WebStorageAPI.getInstance().checkLoginThreadAlive()) return false;
		
		WebStorage oStorage = WebStorage.getInstance();
		if (oStorage.getData(type, account) == null) {
			if (oStorage.createData(account, lastRefTime, manageId, type) == null) {
				return false;
			}
		}
		
		// Mode 29 tags property results. Property data itself goes to the separate
		// OnPropertyDataListener, while the listener still gets onResult.
		WebInfoContainer objInfoContainer = getWebInfoObj(29, null);
		PropertyThread property = 
			new PropertyThread.Builder(context)
		.account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
		.fileInfo(items)
		.listener(listener)
		.postProcess(m_oHandler, objInfoContainer.mRunnableSuccess, objInfoContainer.mRunnableFail,
				objInfoContainer.mRunnableCancel)
		.build();
		if(property == null) return false;
		property.start();
		// Recorded after start(), so a cancel issued before this line cannot reach the new thread.
		m_oThreadReference = new WeakReference<AbstractThread>(property);
		
		return true;
	}
	
	/**
	 * Does nothing if no property thread was recorded or if the thread object has already been
	 * collected.
	 */
	public void cancelPropertyThread() {
		if(m_oThreadReference != null) {
			AbstractThread thread = m_oThreadReference.get();
			if(thread != null) {
				thread.cancel();
			}
		}
	}

	/**
	 * 서버로부터 파일을 전송받기 위한 스레드를 실행시킨다. 이 메소드가 실행되려면 다운로드 경로와 다운로드
	 * 경로에서 다운로드 받을 파일을 지정해주어야 한다.
	 * 
	 * @return 다운로드 스레드의 작업 실행 성공 여부
	 */
	public boolean download(Context context, FmFileItem target, String desFolder) {
		int type 					= FmWebStorageAccount.m_nCurrentServiceType;
		String account 				= FmWebStorageAccount.m_strCurrentID;
		// Download is the only transfer that sets web transfer mode to true; upload, update, copy
		// and move set it to false. The call happens before the busy check, so it takes effect
		// even when the download is refused.
		FmFileProgress.setWebTransferMode(true);

		DownloadThread download = (DownloadThread) createFileOperationThread(account, 
				"DOWNLOAD", type, 12);
		if(download == null) return false;

		download.setDownloadProgressListener(new WebStorageData.DownloadProgressListener() {			

			@Override
			public void onDownloadProgress(long size) {
				if(m_oWebEventListener != null) {
					m_oWebEventListener.onDownloadProgress(size);
				}
			}
		});
		// desFolder becomes the callbacks' path, which is how a successful download (mode 12)
		// reports its folder through onDownload.
		WebInfoContainer objInfoContainer = getWebInfoObj(12, desFolder);

		download.setPostProcess(m_oHandler, objInfoContainer.mRunnableSuccess, objInfoContainer.mRunnableFail,
				objInfoContainer.mRunnableCancel, context);

		download.setTargetItem(target);
		download.setTargetPath(desFolder);
		download.start();
		return true;
	}
	
	/**
	 * 서버에 파일을 업로드하기 위한 스레드를 실행시킨다.
	 */
	public boolean upload(Context context, FmFileItem target, ArrayList<FmFileItem> files) {
		int type 					= FmWebStorageAccount.m_nCurrentServiceType;
		String account 				= FmWebStorageAccount.m_strCurrentID;
		// Upload, update, copy and move share one pattern: claim the single transfer slot, attach
		// mode-tagged callbacks and the current password, then set the target item and the source
		// list before start().
		FmFileProgress.setWebTransferMode(false);

		UploadThread upload = (UploadThread) createFileOperationThread(account, 
				"UPLOAD", type, 11);
		if(upload == null) return false;

		WebInfoContainer objInfoContainer = getWebInfoObj(11, null);
		upload.setPostProcess(m_oHandler, objInfoContainer.mRunnableSuccess,  objInfoContainer.mRunnableFail, objInfoContainer.mRunnableCancel, context);
		upload.setPassword(FmWebStorageAccount.m_strCurrentPW);
		upload.setTargetItem(target);
		upload.setSourceList(files);
		upload.start();
		return true;
	}
	
	public boolean update(Context context, FmFileItem target, ArrayList<FmFileItem> files) {
		int type 					= FmWebStorageAccount.m_nCurrentServiceType;
		String account 				= FmWebStorageAccount.m_strCurrentID;
		FmFileProgress.setWebTransferMode(false);

		UpdateThread update = (UpdateThread) createFileOperationThread(account, 
				"UPDATE", type, 49);
		if(update == null) return false;

		WebInfoContainer objInfoContainer = getWebInfoObj(49, null);
		update.setPostProcess(m_oHandler, objInfoContainer.mRunnableSuccess,  objInfoContainer.mRunnableFail, objInfoContainer.mRunnableCancel, context);
		update.setPassword(FmWebStorageAccount.m_strCurrentPW);
		update.setTargetItem(target);
		update.setSourceList(files);
		update.start();
		return true;
	}
	
	/***
	 * 웹 스토리지의 다른 폴더로 파일을 복사하는 스레드를 실행한다.
	 * 반드시 대상 파일과 대상 폴더를 먼저 설정해 주어야 한다.
	 * 
	 * @return 복사 작업을 성공적으로 실행시켰는지 여부.
	 */
	public boolean copy(Context context, FmFileItem target, ArrayList<FmFileItem> files) {
		int type 					= FmWebStorageAccount.m_nCurrentServiceType;
		String account 				= FmWebStorageAccount.m_strCurrentID;
		FmFileProgress.setWebTransferMode(false);

		CopyThread copy = (CopyThread) createFileOperationThread(account, 
				"COPY", type, 1);
		if(copy == null) return false;

		WebInfoContainer objInfoContainer = getWebInfoObj(1, null);
		copy.setPostProcess(m_oHandler, objInfoContainer.mRunnableSuccess,  objInfoContainer.mRunnableFail, objInfoContainer.mRunnableCancel, context);
		copy.setPassword(FmWebStorageAccount.m_strCurrentPW);
		copy.setTargetItem(target);
		copy.setSourceList(files);
		copy.start();
		return true;
	}
	
	/***
	 * 웹 스토리지의 다른 폴더로 파일을 이동시키는 스레드를 실행한다.
	 * 
	 * @return 이동 작업을 성공적으로 실행시켰는가
	 */
	public boolean move(Context context, FmFileItem target, ArrayList<FmFileItem> files) {
		int type 					= FmWebStorageAccount.m_nCurrentServiceType;
		String account 				= FmWebStorageAccount.m_strCurrentID;
		FmFileProgress.setWebTransferMode(false);

		MoveThread move = (MoveThread) createFileOperationThread(account, 
				"MOVE", type, 1);
		if(move == null) return false;

		WebInfoContainer objInfoContainer = getWebInfoObj(1, null);
		move.setPostProcess(m_oHandler, objInfoContainer.mRunnableSuccess,  objInfoContainer.mRunnableFail, objInfoContainer.mRunnableCancel, context);
		move.setPassword(FmWebStorageAccount.m_strCurrentPW);
		move.setTargetItem(target);
		move.setSourceList(files);
		move.start();
		return true;
	}
	
	/**
	 * One instance exists per outcome of one operation. run() executes when the worker thread
	 * triggers that outcome through the handler it was given.
	 */
	class NetworkCallback implements Runnable {

		final int mOperationMode;

		/**
		 * Also forwarded unchanged as onResult's postProcessMode argument.
		 */
		final int mNetworkCallbackId; //1:success, 2:fail, 3:cancel

		final String mSourceFullPath;

		public NetworkCallback(int operationMode, int callbackId, String sourceFullPath) {
			mOperationMode = operationMode;
			mNetworkCallbackId = callbackId;
			mSourceFullPath = sourceFullPath;
		}

		@Override
		public void run() {

			if(m_oWebEventListener == null){
				return;
			}

			// Only a success changes shared state: modes 10 (login) and 21 mark the account
			// connected, and mode 12 (download) first delivers onDownload before onResult.
			if(mNetworkCallbackId == 1) {
				if(10 == mOperationMode
					|| 21 == mOperationMode) {
					FmWebStorageAccount.m_bConnected = true;
				}

				if(12 == mOperationMode) {
					m_oWebEventListener.onDownload(mSourceFullPath);
				}
			}

			// Called for every outcome, including fail and cancel, and after onDownload on a
			// successful download.
			m_oWebEventListener.onResult(mNetworkCallbackId,
				mOperationMode, 
				FmFileOperatorStatus.getErrorCode());
		}
	}
	
	/**
	 * Creates a fresh Handler on each call, so it too must run on a thread with a Looper. That
	 * Handler goes into the container, while the operations above pass m_oHandler to their
	 * threads.
	 */
	public WebInfoContainer getWebInfoObj(int operationMode, String localFullPath){
		
		Handler handler = new Handler();

		NetworkCallback success = 
			new NetworkCallback(operationMode, 1, localFullPath);
		NetworkCallback fail = 
			new NetworkCallback(operationMode, 2, localFullPath);
		NetworkCallback cancel =
			new NetworkCallback(operationMode, 3, localFullPath);
		
		WebInfoContainer oWebInfoObj = new WebInfoContainer(success, fail, cancel, handler);
		
		return oWebInfoObj;
	}
	
	/**
	 * 스레드 사용자 프로세스 화면 갱신을 위해 이벤트를 발생시킨다.
	 */
	public void onUpdate() {
		// Lets a worker thread request a screen update safely; the listener's onUpdate then runs
		// on m_oHandler's thread.
		m_oHandler.post(m_runUpdate);
	}
	


}
