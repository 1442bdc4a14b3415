/*
 * Receives request intents and runs each one on its own new thread against one shared
 * DropboxServiceOperation, which is created on first use and keeps a token that each request sets
 * and some requests clear. The request code picks which operation call runs. The result is
 * broadcast to the package and action named in the request. Requests other than a cancel hold one
 * shared lock, so they run in order. A counter of requests in flight stops the service once the
 * last thread ends.
 */
package com.drameno.f.webstorage.polink.dropbox;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSDropboxService extends IntentService {

	/**
	 * Created lazily inside the request lock and kept for the service's lifetime, so the token
	 * each request sets through it is shared state.
	 */
	private DropboxServiceOperation dropboxOperation;	
	private final Object operationLock = new Object();
	private Thread runningThread=null;
	private Context context;
	private ArrayList<String> newKey;
	/**
	 * Guarded by the service's own monitor; raised in onHandleIntent before the worker starts and
	 * lowered when the worker ends.
	 */
	private int activeRequests = 0;
	
	public WSDropboxService() {
		super("WSDropboxService");
	}

	@Override
	public void onCreate() {      
		super.onCreate();
		// Kept so the worker thread can build the operation object.
		context = this;
	}
	 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Called directly, so the request is only parsed and handed to a new thread here;
		// START_STICKY asks the system to restart the service, and a restart can deliver a null
		// intent.
		onHandleIntent(intent);     
		return START_STICKY;
	}
	
	/**
	 * Reply fields; getResponse copies them into extras, and result stays FAILURE unless an
	 * operation call sets it.
	 */
	private class ResponseMessage {
		int request;
		int result;
		int service;
		String packageName;
		String action;
		String loginId;
		public ResponseMessage(int r, int ret) {
			request = r;
			result = ret;
		}
	}

	/**
	 * A new intent per call, so each list chunk broadcast carries its own extras.
	 */
	private Intent getResponse(ResponseMessage param) {
		Intent intent = new Intent();
		intent.putExtra("com.drameno.f.webstorage.REQUEST", param.request);
		intent.putExtra("com.drameno.f.webstorage.RESPONSE", param.result);
		intent.putExtra("com.drameno.f.webstorage.SERVICE", param.service);
		intent.putExtra("com.drameno.f.webstorage.LOGINID", param.loginId);
		intent.setPackage(param.packageName);
		intent.setAction(param.action);

		return intent;
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		// With no intent there is no caller package or action, so the failure goes out with
		// request -1 and no target.
		if(intent == null) {
			sendBroadcast(getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE)));
			return;
		}
		
		synchronized (this) {
			// Counted before the thread starts so a fast earlier worker cannot take the count to
			// zero and stop the service under this request.
			activeRequests++;
		}
		runningThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// A missing request code reads as 0; a code no case matches falls to default and
				// replies FAILURE.
				final ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.drameno.f.webstorage.REQUEST", 0), 
						WSMessage.Response.FAILURE);

				message.packageName = intent.getStringExtra("com.drameno.f.webstorage.FM_PACKAGE");
				message.action = intent.getStringExtra("com.drameno.f.webstorage.FM_ACTION");
				message.service = intent.getIntExtra("com.drameno.f.webstorage.SERVICE", -1);
				message.loginId = intent.getStringExtra("com.drameno.f.webstorage.LOGINID");
				newKey = intent.getStringArrayListExtra("com.drameno.f.webstorage.DROPBOX_KEY");
				 
				// Requests share the operation's token and client, so they run one at a time; a
				// cancel does not wait, as it stops the transfer that runs.
				synchronized (message.request == WSMessage.Request.CANCEL_ACTION ? new Object() : operationLock) {
				if (dropboxOperation==null) { 
					dropboxOperation = new DropboxServiceOperation(context);
				}
				Intent response;
				
				switch(message.request) {
				case WSMessage.Request.LOGIN: // login
					try {
						message.result = dropboxOperation.login();
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
						
						// Added after getResponse, so this LOGINID replaces the one copied from
						// the request; the token is then cleared so the shared object keeps none.
						response.putExtra("com.drameno.f.webstorage.LOGINID", dropboxOperation.getAccountId());
						response.putExtra("com.drameno.f.webstorage.AUTHTOKEN1", dropboxOperation.getAuthToken());
						dropboxOperation.clearToken();
					}
					break;
				case WSMessage.Request.LOGOUT: // logout
					try {
						// Each request brings its own token in the intent and sets it before the
						// call.
						dropboxOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						message.result = dropboxOperation.logout();
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
						dropboxOperation.clearToken();
						
					}
					break;
				case WSMessage.Request.GET_FILE_LIST: // file list
					ArrayList<FileInfoParcel> list = new ArrayList<>();

					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						message.result = dropboxOperation.getFileList(intent.getStringExtra("com.drameno.f.webstorage.PATH"),
								list);

						// send the list in chunks of 300 entries
						while(list.size() >= 300) {
							ArrayList<FileInfoParcel> tempList = new ArrayList<>();
							// subList is a view, so the entries are copied out before clearing
							// them from the list.
							tempList.addAll(list.subList(0, 300));
							list.subList(0, 300).clear();

							response = getResponse(message);
							response.putExtra("com.drameno.f.webstorage.HASMORE", true);
							response.putExtra("com.drameno.f.webstorage.FILE_LIST", tempList);

							if(response != null)
								sendBroadcast(response);
						}
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						// The final broadcast goes out even after an exception, carrying FAILURE
						// and whatever entries remain.
						response = getResponse(message);
						response.putExtra("com.drameno.f.webstorage.HASMORE", false);
						response.putExtra("com.drameno.f.webstorage.FILE_LIST", list);
						dropboxOperation.clearToken();
					}
					break;
				case WSMessage.Request.CREATE_FOLDER: // create folder
					FileInfoParcel infoParcel = new FileInfoParcel();
					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						message.result = dropboxOperation.createFolder(intent.getStringExtra("com.drameno.f.webstorage.PATH"), 
								intent.getStringExtra("com.drameno.f.webstorage.PATH2"),
								infoParcel);
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
						response.putExtra("com.drameno.f.webstroage.FILE_INFO", infoParcel);
					}
					break;
				case WSMessage.Request.DELETE: // delete
					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						message.result = dropboxOperation.delete(intent.getStringExtra("com.drameno.f.webstorage.PATH"));
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
					}
					break;
				case WSMessage.Request.UPLOAD: // upload
				case WSMessage.Request.UPDATE: 
					FileInfoParcel fileInfo = new FileInfoParcel();
					dropboxOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
					try {
						message.result = dropboxOperation.upload(intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), 
								intent.getStringExtra("com.drameno.f.webstorage.PATH"),
								fileInfo, 
								message.packageName, message.action);
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
						// The LIMIT_SIZE extra is added only when the upload reports UPLOAD_LIMIT.
						if(message.result == WSMessage.Response.UPLOAD_LIMIT) {
							response.putExtra("com.drameno.f.webstorage.LIMIT_SIZE", "150");
						}
						response.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
					}
					break;
				case WSMessage.Request.DOWNLOAD: // download
					dropboxOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
					try {
						message.result = dropboxOperation.download(intent.getStringExtra("com.drameno.f.webstorage.PATH"), 
								intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), 
								message.packageName, message.action);
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
					}
					break;
				case WSMessage.Request.CANCEL_ACTION: // cancel
					try {
						// Runs without operationLock, so it can reach the shared operation while
						// another worker is inside upload or download.
						message.result = dropboxOperation.cancelAction();
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
						dropboxOperation.clearToken();
					}
					break;
				case WSMessage.Request.IS_EMPTY: // folder empty check
					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"));
						message.result = dropboxOperation.isEmpty(intent.getStringExtra("com.drameno.f.webstorage.PATH"));
					} catch(Exception e) {
						message.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(message);
					}
					break;
				default:
					// Unknown codes get the initial FAILURE result with no extra data.
					response = getResponse(message);
					break;
				}

				// Sent while the lock is still held, so replies from locked requests go out in the
				// order the requests ran.
				if(response != null)
					sendBroadcast(response);
				}
				
				// Done outside the operation lock, and a cancel counts too; the last worker to
				// finish stops the service.
				synchronized (WSDropboxService.this) {
					if (--activeRequests == 0)
						stopSelf();
				}
				
			}
		});
		runningThread.start();

	}
	
}
