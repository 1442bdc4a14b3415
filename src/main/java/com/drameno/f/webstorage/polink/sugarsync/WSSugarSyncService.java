/*
 * Runs web-storage requests that arrive as intents, each on a new thread of its own, and answers
 * each one with a broadcast intent aimed at the caller's package and action. onStartCommand
 * records the latest start id and passes the intent straight to onHandleIntent. onHandleIntent
 * counts the request as active and starts a thread. That thread reads the request code and caller
 * details from the extras, calls the matching method on one shared SugarSyncServiceOperation, and
 * broadcasts the result. When the last active thread ends, the service stops itself with the
 * latest start id.
 */
package com.drameno.f.webstorage.polink.sugarsync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSSugarSyncService extends IntentService {
	/**
	 * Holds what every reply copies into its extras. The two-argument constructor leaves the rest
	 * at defaults, so the null-intent reply carries service 0 and no package, action or login id.
	 */
	private class ResponseMessage {
		int request;
		int result;
		String packageName;
		String action;
		int service;
		String loginId;

		public ResponseMessage(int request, int result) {
			this.request = request;
			this.result = result;
		}
	}
	/**
	 * Shared by every request thread and created on first use. Each request overwrites its auth
	 * token with the caller's before calling it.
	 */
	private SugarSyncServiceOperation sugarsyncOperation;
	/**
	 * Monitor held by every request except a cancel for the whole call and reply.
	 */
	private final Object operationLock = new Object();
	private Context context;
	/**
	 * Refers only to the most recently started thread; earlier threads keep running after it is
	 * replaced.
	 */
	private Thread runningThread = null;
	/**
	 * Request threads started and not yet finished. It is read and written only while holding the
	 * service's own monitor.
	 */
	private int activeCount = 0;
	/**
	 * Latest start id seen. stopSelf(int) does nothing when a newer start has arrived since that
	 * id.
	 */
	private int lastStartId;
	
	public WSSugarSyncService() {

		super("WSSugarSyncService");
	}
	
	/**
	 * The reply's action is copied from the request. The extras are set from the message whatever
	 * its result.
	 */
	private Intent getResponse(final ResponseMessage message) {
		Intent service_intent = new Intent();
		service_intent.putExtra("com.drameno.f.webstorage.REQUEST", message.request);
		service_intent.putExtra("com.drameno.f.webstorage.RESPONSE", message.result);
		service_intent.putExtra("com.drameno.f.webstorage.SERVICE", message.service);
		service_intent.putExtra("com.drameno.f.webstorage.LOGINID", message.loginId);
		service_intent.setPackage(message.packageName);
		service_intent.setAction(message.action);
		
		return service_intent;		
	}

	/**
	 * Kept so request threads can build the operation from this service.
	 */
	public void onCreate() {
		context = this;
		super.onCreate();
	}	
	
	/**
	 * Calls onHandleIntent directly on the calling thread instead of queueing the intent. It
	 * returns at once after a request thread starts, so requests overlap except where
	 * operationLock serialises them. With START_STICKY, a restart by the system may deliver a null
	 * intent.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (this) {
			lastStartId = startId;
		}
		onHandleIntent(intent);
		return START_STICKY;
	}
	
	@Override
	protected void onHandleIntent(final Intent intent) {
		// A null intent is answered with request -1 and FAILURE. It is never counted in
		// activeCount, so it neither stops nor holds the service.
		if (intent == null) {
			sendBroadcast(getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE)));
			return;
		}

		// Counted before the thread starts, so a finishing thread cannot see zero while this one
		// is still pending.
		synchronized (this) {
			activeCount++;
		}

		runningThread = new Thread (new Runnable() {
			@Override
			public void run() {
					// The result starts as FAILURE, so any branch that does not set it replies
					// with failure. A missing request code reads as 0, and a missing service reads
					// as -1.
					final ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.drameno.f.webstorage.REQUEST", 0), WSMessage.Response.FAILURE);
					message.packageName = intent.getStringExtra("com.drameno.f.webstorage.FM_PACKAGE");
					message.action = intent.getStringExtra("com.drameno.f.webstorage.FM_ACTION");
					message.service = intent.getIntExtra("com.drameno.f.webstorage.SERVICE", -1);
					message.loginId = intent.getStringExtra("com.drameno.f.webstorage.LOGINID");
					// Requests share the operation's tokens, so they run one at a time; a cancel does
					// not wait, as it stops the transfer that runs.
					synchronized (message.request == WSMessage.Request.CANCEL_ACTION ? new Object() : operationLock) {
					if (sugarsyncOperation == null) {
						sugarsyncOperation = new SugarSyncServiceOperation(context);
					}
									
					Intent service_intent = null;
					
					switch (message.request) {
			
					case WSMessage.Request.LOGIN:
						try {
							// The token is attached in finally, so the reply carries whatever
							// token the operation holds even when login threw.
							message.result = sugarsyncOperation.login(intent.getStringExtra("com.drameno.f.webstorage.LOGINID"), intent.getStringExtra("com.drameno.f.webstorage.PASSWORD"));
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
							service_intent.putExtra("com.drameno.f.webstorage.AUTHTOKEN1", sugarsyncOperation.getAuthToken());
						}
						break;
					case WSMessage.Request.LOGOUT:
						try {
							// Logout acts on the token the caller sends, not on one kept from an
							// earlier login.
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							message.result = sugarsyncOperation.logout();
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
						}
						break;
					case WSMessage.Request.GET_FILE_LIST:
					{
						// SugarSync 목록은 300개 단위로 끊어서 보낸다.
						ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
						
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							// The operation fills fileList, which is then sent out in fixed
							// chunks.
							message.result =  sugarsyncOperation.getFileList(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), fileList);
							
							// Each full chunk is broadcast with HASMORE true and the result so
							// far. For example, 650 entries give two broadcasts of 300, then a
							// final reply of 50 with HASMORE false. With 600 entries, the final
							// reply carries an empty list.
							while(fileList.size() >= 300) {
								ArrayList<FileInfoParcel> listForSend = new ArrayList<FileInfoParcel>();
								listForSend.addAll(fileList.subList(0, 300));
								// Clearing the subList view removes those entries from fileList
								// itself, which is what shrinks the list and ends the loop.
								fileList.subList(0, 300).clear();
								
								Intent serviceIntent = getResponse(message);
								serviceIntent.putExtra("com.drameno.f.webstorage.HASMORE", true);
								serviceIntent.putExtra("com.drameno.f.webstorage.FILE_LIST", listForSend);
								
								if (serviceIntent != null)
									sendBroadcast(serviceIntent);
							}
							
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							// If chunking threw, the final reply carries FAILURE along with the
							// entries not yet sent.
							service_intent = getResponse(message);
							service_intent.putExtra("com.drameno.f.webstorage.HASMORE", false);
							service_intent.putExtra("com.drameno.f.webstorage.FILE_LIST", fileList);
						}						
					}
						break;
					case WSMessage.Request.CREATE_FOLDER:
					{
						// Created before the try so the reply can attach it even on failure, when
						// it holds whatever the operation had filled in.
						FileInfoParcel fileInfo = new FileInfoParcel();
						try {							
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							message.result = sugarsyncOperation.createFolder(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.PATH2"), fileInfo);
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
							service_intent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
					}
						break;
					case WSMessage.Request.DELETE:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							message.result =  sugarsyncOperation.delete(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
						}
						break;
					case WSMessage.Request.CANCEL_ACTION:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							// A cancel runs under a fresh monitor, so it can reach the operation
							// while another request holds operationLock.
							message.result =  sugarsyncOperation.cancelAction();
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
						}
						break;
					case WSMessage.Request.RENAME:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							// The caller's ISFOLDER flag is passed to the operation, and defaults
							// to false when absent.
							message.result =  sugarsyncOperation.rename(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.PATH2"), intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
						}
						break;
					case WSMessage.Request.MOVE:
					{
						FileInfoParcel fileInfo = new FileInfoParcel();
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							message.result =  sugarsyncOperation.move(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.TARGETID") , intent.getStringExtra("com.drameno.f.webstorage.PATH2"), intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false), fileInfo);
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
							service_intent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
					}
						break;
					case WSMessage.Request.COPY:
					{
						FileInfoParcel fileInfo = new FileInfoParcel();
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							// A missing SIZE extra is passed as 0.
							message.result = sugarsyncOperation.copy(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.TARGETID"), intent.getStringExtra("com.drameno.f.webstorage.PATH2"), intent.getLongExtra("com.drameno.f.webstorage.SIZE", 0), fileInfo);
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
							service_intent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}				
					}
					break;
					case WSMessage.Request.UPLOAD:
					{
						FileInfoParcel fileInfo = new FileInfoParcel();
						// Here the token is set before the try.
						sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						try {
							message.result =  sugarsyncOperation.upload(intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), fileInfo);
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
							service_intent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
					}
						break;
					
					case WSMessage.Request.UPDATE:
					{
						FileInfoParcel fileInfo = new FileInfoParcel();
						sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						try {
							// Takes the same arguments as upload: the local file path first, then
							// the remote id and path.
							message.result =  sugarsyncOperation.update(intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), fileInfo);
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
							service_intent.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
						}
					}
						break;
					case WSMessage.Request.DOWNLOAD:
					{
						sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						try {
							// The caller's package and action go on to the operation, along with
							// the remote id, remote path and local file path.
							message.result =  sugarsyncOperation.download(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), message.packageName, message.action);
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
						}
						break;
					}
					case WSMessage.Request.GET_PROPERTY:
					{
						FileProperty property = new FileProperty();
						
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							// The requested ENTRY_NO goes in, and the property's entryNo is echoed
							// back in the reply.
							message.result =  sugarsyncOperation.getProperty(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getIntExtra("com.drameno.f.webstorage.ENTRY_NO", 0), property);
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
							// These are read even after a failure, giving the values of a fresh
							// FileProperty.
							service_intent.putExtra("com.drameno.f.webstorage.FOLDER_COUNT", property.folderCount);
							service_intent.putExtra("com.drameno.f.webstorage.FILE_COUNT", property.fileCount);
							service_intent.putExtra("com.drameno.f.webstorage.SIZE", property.size);
							service_intent.putExtra("com.drameno.f.webstorage.ENTRY_NO", property.entryNo);
						}
						break;
					}
					case WSMessage.Request.IS_EMPTY:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
							message.result =  sugarsyncOperation.isEmpty(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"));
						} catch (Exception e) {
							message.result = WSMessage.Response.FAILURE;
						} finally {
							service_intent = getResponse(message);
						}
						break;
					case WSMessage.Request.SEARCH:
						// search is not offered: answered as a failure
						service_intent = getResponse(message);
						break;
					default:
						// An unknown request code is answered with FAILURE and the same code
						// echoed back.
						service_intent = getResponse(message);
						break;
					}
		
					// Sent while still holding the lock, so the next serialised request cannot
					// begin before this reply goes out.
					if (service_intent != null)
						sendBroadcast(service_intent);
					}
					
					// Uses the same monitor as the increment and the start-id update. For example,
					// with start ids 1 and 2 running, the first to finish leaves a count of 1, and
					// the second leaves 0 and calls stopSelf(2).
					synchronized (WSSugarSyncService.this) {
						if (--activeCount == 0)
							stopSelf(lastStartId);
					}
				}
		});

		runningThread.start();		
	}
	
}
