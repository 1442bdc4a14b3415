/*
 * Runs cloud-storage requests that arrive as intents and answers each one with a broadcast. Every
 * intent from onStartCommand is handed to onHandleIntent on the calling thread, which starts one
 * worker thread per request. The worker reads the request code and tokens from the extras and
 * calls the shared BoxNetServiceOperation under operationLock, so only one such call runs at a
 * time. CANCEL_ACTION is the one request that skips the lock. The worker then broadcasts a reply
 * to the caller's package and action, and the last worker to finish stops the service.
 */
package com.drameno.f.webstorage.polink.boxnet;

import android.app.IntentService;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class WSBoxnetService extends IntentService {
	private Thread runningThread = null;
	/**
	 * Created once in onCreate and shared by every worker thread; each request loads its own
	 * tokens into it, which is why the token setup and the call both run under operationLock.
	 */
	private BoxNetServiceOperation boxnetOperation = null;
	/**
	 * Lets one non-cancel request at a time use boxnetOperation; CANCEL_ACTION skips it so it can
	 * reach the object while another request holds the lock.
	 */
	private final ReentrantLock operationLock = new ReentrantLock();
	/**
	 * Guards runningCount and lastStartId, which the main thread and the worker threads both
	 * touch.
	 */
	private final Object stopLock = new Object();
	/**
	 * Number of worker threads started and not yet finished; the service stops only when this
	 * falls back to 0.
	 */
	private int runningCount = 0;
	private int lastStartId = 0;

	/**
	 * Values echoed back in the reply intent; the null-intent path fills only request and result,
	 * so service is 0 and the strings stay null.
	 */
	private class ResponseMessage {
		int request;
		int result;
		int service;
		String loginId;
		String packageName;
		String action;

		public ResponseMessage(int req, int res) {
			request = req;
			result = res;
		}
	}

	public WSBoxnetService() {
		super("WSBoxnetService");
	}

	/**
	 * Copies the message fields into the shared extra keys and addresses the intent, which callers
	 * may add more extras to before it is broadcast.
	 */
	private Intent getResponse(ResponseMessage msg) {
		Intent intent = new Intent();

		intent.putExtra("com.drameno.f.webstorage.REQUEST", msg.request);
		intent.putExtra("com.drameno.f.webstorage.RESPONSE", msg.result);
		intent.putExtra("com.drameno.f.webstorage.SERVICE", msg.service);
		intent.putExtra("com.drameno.f.webstorage.LOGINID", msg.loginId);
		// Setting the caller's package limits delivery of the broadcast to that app.
		intent.setPackage(msg.packageName);
		intent.setAction(msg.action);
		return intent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		boxnetOperation = new BoxNetServiceOperation(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The start id is recorded before the work is handed off, so any worker that finishes
		// later passes the newest id to stopSelf.
		synchronized (stopLock) {
			lastStartId = startId;
			// Calls onHandleIntent directly instead of through IntentService's queue, so requests
			// run in parallel threads rather than one by one.
			onHandleIntent(intent);
		}
		// START_STICKY lets the system restart the service with a null intent, which
		// onHandleIntent answers with a failure.
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (intent == null) {
			// With no intent there is no caller package or action, so the reply carries request -1
			// and no target.
			sendBroadcast(getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE)));
			return;
		}

		synchronized (stopLock) {
			// Counted before the thread starts so a fast worker cannot drop the count to 0 while
			// another request is still being set up.
			runningCount++;
		}
		runningThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Intent returnIntent;
				// The request code is 0 when the extra is missing; result starts as FAILURE, so
				// any branch that never sets it, such as SEARCH and default, replies with a
				// failure.
				ResponseMessage msg = new ResponseMessage(intent.getIntExtra("com.drameno.f.webstorage.REQUEST", 0),
														  WSMessage.Response.FAILURE);
				msg.packageName = intent.getStringExtra("com.drameno.f.webstorage.FM_PACKAGE");
				msg.action = intent.getStringExtra("com.drameno.f.webstorage.FM_ACTION");
				msg.service = intent.getIntExtra("com.drameno.f.webstorage.SERVICE", -1);
				msg.loginId = intent.getStringExtra("com.drameno.f.webstorage.LOGINID");

				returnIntent = null;
				// Every request except a cancel is serialized.
				final boolean serial = msg.request != WSMessage.Request.CANCEL_ACTION;
				if (serial) {
					operationLock.lock();
				}
				try {
				switch (msg.request) {
					case WSMessage.Request.LOGIN: {
						try {
							msg.result = boxnetOperation.login(intent.getStringExtra("com.drameno.f.webstorage.LOGINID"), 
									intent.getStringExtra("com.drameno.f.webstorage.PASSWORD"));
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							// Replaces the LOGINID that getResponse copied from the request with
							// the account id reported after login.
							returnIntent.putExtra("com.drameno.f.webstorage.LOGINID", boxnetOperation.getAccountId());
							returnIntent.putExtra("com.drameno.f.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
							returnIntent.putExtra("com.drameno.f.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
						}
						break;
					}

					case WSMessage.Request.LOGOUT: {
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							msg.result = boxnetOperation.logout();
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							// The shared operation object drops its tokens only after the reply
							// has been built.
							boxnetOperation.clearToken();
						}
						break;
					}

					case WSMessage.Request.GET_FILE_LIST: {
						// Starts empty and is attached to the reply whatever the result.
						ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							msg.result = boxnetOperation.getFileList(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH"), fileList);
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							returnIntent.putExtra("com.drameno.f.webstorage.FILE_LIST", fileList);
						}
						break;
					}

					case WSMessage.Request.CREATE_FOLDER: {
						// Filled by createFolder and attached even on failure.
						FileInfoParcel fileInfo = new FileInfoParcel();
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							msg.result = boxnetOperation.createFolder(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH"), 
									intent.getStringExtra("com.drameno.f.webstorage.PATH2"), fileInfo);
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							returnIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
						break;
					}

					case WSMessage.Request.DELETE: {
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							// ISFOLDER defaults to false when the caller leaves it out.
							msg.result = boxnetOperation.delete(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH"),
									intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false));
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
						}
						break;
					}

					case WSMessage.Request.DOWNLOAD: {
						boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
								intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
						try {
							// The caller's package and action are passed on as well as used for
							// the final reply.
							msg.result = boxnetOperation.download(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"),
									intent.getLongExtra("com.drameno.f.webstorage.SIZE", 0),
									msg.packageName, msg.action);
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
						}
						break;
					}

					case WSMessage.Request.UPLOAD: {
						// Filled by upload and attached to the reply whatever the result.
						FileInfoParcel fileInfo = new FileInfoParcel();
						boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
								intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
						try {
							msg.result = boxnetOperation.upload(intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH"),
									intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.TARGETID"),
									fileInfo, msg.packageName, msg.action);
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							returnIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
						break;
					}

					case WSMessage.Request.RENAME: {
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							msg.result = boxnetOperation.rename(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH2"),
									intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false));
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
						}
						break;
					}

					// search is not offered: answered as a failure
					case WSMessage.Request.SEARCH:
						returnIntent = getResponse(msg);
						break;

					case WSMessage.Request.MOVE: {
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							msg.result = boxnetOperation.move(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.TARGETID"),
									intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false));
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
						}
						break;
					}

					case WSMessage.Request.COPY: {
						// Created as the first step of the try and attached in the finally block.
						FileInfoParcel fileInfo = null;
						try {
							fileInfo = new FileInfoParcel();
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							msg.result = boxnetOperation.copy(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									intent.getStringExtra("com.drameno.f.webstorage.TARGETID"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH2"),
									fileInfo);
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							returnIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
						break;
					}

					case WSMessage.Request.CANCEL_ACTION: {
						try {
							// Runs outside operationLock and sets no tokens, so it acts on
							// whatever request currently holds boxnetOperation.
							msg.result = boxnetOperation.cancelAction();
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
						}
						break;
					}

					case WSMessage.Request.GET_PROPERTY: {
						// Its counts, size and entry number are attached to the reply even when
						// getProperty fails.
						FileProperty prop = new FileProperty();
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							msg.result = boxnetOperation.getProperty(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
																	 intent.getIntExtra("com.drameno.f.webstorage.ENTRY_NO", 0),
																	 prop);
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							returnIntent.putExtra("com.drameno.f.webstorage.FOLDER_COUNT", prop.folderCount);
							returnIntent.putExtra("com.drameno.f.webstorage.FILE_COUNT", prop.fileCount);
							returnIntent.putExtra("com.drameno.f.webstorage.SIZE", prop.size);
							returnIntent.putExtra("com.drameno.f.webstorage.ENTRY_NO", prop.entryNo);
						}
						break;
					}

					case WSMessage.Request.UPDATE: {
						// Filled by update and attached to the reply whatever the result.
						FileInfoParcel fileInfo = new FileInfoParcel();
						boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
								intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
						try {
							msg.result = boxnetOperation.update(intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"),
									intent.getStringExtra("com.drameno.f.webstorage.PATH"),
									intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
									fileInfo);
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
							returnIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
						break;
					}

					case WSMessage.Request.IS_EMPTY: {
						try {
							boxnetOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"),
									intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2"));
							// The answer is carried only in the result code; no extra data is
							// attached.
							msg.result = boxnetOperation.isEmpty(intent.getStringExtra("com.drameno.f.webstorage.FILEID"),
																 intent.getStringExtra("com.drameno.f.webstorage.PATH"));
						}
						catch (Exception e) {
							msg.result = WSMessage.Response.FAILURE;
						}
						finally {
							returnIntent = getResponse(msg);
						}
						break;
					}

					default:
						// Unknown request codes get a FAILURE reply that echoes the code back.
						returnIntent = getResponse(msg);
						break;
				}

				// When the operation reports a refresh, the new tokens go back to the caller, and
				// the flag is cleared so the next request does not resend them; cancel is skipped
				// because it runs alongside a locked request.
				if (serial && boxnetOperation.isRefresh) {
					boxnetOperation.isRefresh = false;
					returnIntent.putExtra("com.drameno.f.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
					returnIntent.putExtra("com.drameno.f.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
				}
				} finally {
					// Unlocking in finally keeps a throw inside the switch from leaving the lock
					// held, which would block every later serial request.
					if (serial) {
						operationLock.unlock();
					}
				}
				if (returnIntent != null) {
					// The broadcast is sent after the lock is released, so the next queued request
					// can start during delivery.
					sendBroadcast(returnIntent);
				}
				synchronized (stopLock) {
					// For start ids 1 and 2 running together, the count goes 1, 2, then 1 when the
					// first worker ends with no stop, then 0 when the second ends, calling
					// stopSelf(2).
					if (--runningCount == 0) {
						stopSelf(lastStartId);
					}
				}
			}
		});
		
		// The worker runs on its own thread, so onHandleIntent returns at once and onStartCommand
		// does not wait for the network call.
		runningThread.start();
	}
}
