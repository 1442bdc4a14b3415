/*
 * Runs Google Drive requests that arrive as intents and answers each one with a broadcast.
 * onStartCommand records the newest start id and passes the intent to onHandleIntent, which starts
 * a separate worker thread for each request instead of using the IntentService queue. Each worker
 * reads the request code and reply target from the extras and runs the matching
 * GoogleServiceOperation call under operationLock. It then broadcasts an intent built by
 * getResponse. The shared runningCount, guarded by the service monitor, lets the last worker to
 * finish call stopSelf with the newest start id.
 */
package com.drameno.f.webstorage.polink.google;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSGoogleService extends IntentService {
    /**
     * Holds the values copied into every reply. These are the request code, service and login id
     * from the incoming intent, and the result code that each case overwrites. packageName and
     * action address the broadcast back to the caller.
     */
    private class ResponseMessage {
        int request;
        int result;
        int service;
        String loginId;
        String packageName;
        String action;
        public ResponseMessage(int request, int result) {
            this.request = request;
            this.result = result;
        }
    }

    private Context context;
    private Thread runningThread = null;
    /**
     * Counts workers that have been started and have not yet finished. It is incremented in
     * onHandleIntent before the thread starts and decremented at the end of run, both under the
     * service monitor.
     */
    private int runningCount = 0;
    /**
     * Newest startId from onStartCommand. stopSelf(int) stops the service only if this id is still
     * the most recent start delivered to it.
     */
    private int lastStartId;
    /**
     * Created once in onCreate and shared by all workers. Each request sets the account id and
     * tokens on it, which is why requests take operationLock.
     */
    private GoogleServiceOperation mGoogleServiceOperation;
    /**
     * Monitor that makes requests run one at a time, except CANCEL_ACTION.
     */
    private final Object operationLock = new Object();

    public WSGoogleService() {
        super("WSGoogleService");
    }

    /**
     * Copies the request and result codes, service and login id as extras. setPackage and
     * setAction aim the broadcast at the caller's package and action. For the null-intent reply
     * both are null, so that broadcast has no package restriction and no action.
     */
    private Intent getResponse(ResponseMessage responseMessage) {
		Intent response = new Intent();
		response.putExtra("com.drameno.f.webstorage.REQUEST", responseMessage.request);
		response.putExtra("com.drameno.f.webstorage.RESPONSE", responseMessage.result);

		response.putExtra("com.drameno.f.webstorage.SERVICE", responseMessage.service);
		response.putExtra("com.drameno.f.webstorage.LOGINID", responseMessage.loginId);
		response.setPackage(responseMessage.packageName);
		response.setAction(responseMessage.action);

		return response;
	}

    @Override
    public void onCreate() {
        // context is assigned before the operation is built because its constructor receives it.
        // onCreate runs before onStartCommand, so workers find the operation already set.
        context = this;
        super.onCreate();

        if (mGoogleServiceOperation == null) {
            mGoogleServiceOperation = new GoogleServiceOperation(context);
        }
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Written under the service monitor, the same one the workers hold when they read it for
        // stopSelf.
        synchronized (this) {
            lastStartId = startId;
        }
        // Called directly on the main thread, not through the IntentService worker queue. It
        // returns as soon as it has started its own thread.
        onHandleIntent(intent);
	    // With START_STICKY the system may recreate the service after its process is killed and
	    // deliver a null intent, which onHandleIntent handles.
	    return START_STICKY;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
		Intent response;
        // A null intent gets an immediate FAILURE reply with request -1. No worker starts, so
        // runningCount and stopSelf are not touched.
        if (intent == null) {
			response = getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE));
			sendBroadcast(response);
			return;
		}

		// One thread per request lets several requests wait on operationLock while a cancel goes
		// ahead without it.
		runningThread = new Thread(new Runnable() {
			@Override
            public void run() {
                // A missing REQUEST extra yields 0. Any code without a case falls to default,
                // which replies with the initial FAILURE result.
                final ResponseMessage responseMessage = new ResponseMessage(intent.getIntExtra("com.drameno.f.webstorage.REQUEST", 0), WSMessage.Response.FAILURE);

                responseMessage.packageName = intent.getStringExtra("com.drameno.f.webstorage.FM_PACKAGE");
                responseMessage.action = intent.getStringExtra("com.drameno.f.webstorage.FM_ACTION");
                responseMessage.service = intent.getIntExtra("com.drameno.f.webstorage.SERVICE", -1);
                responseMessage.loginId = intent.getStringExtra("com.drameno.f.webstorage.LOGINID");
                // Requests share the operation's account, tokens and Drive client, so they run one
                // at a time; a cancel does not wait, as it stops the transfer that runs.
                synchronized (responseMessage.request == WSMessage.Request.CANCEL_ACTION ? new Object() : operationLock) {
                // The account id is set before every request, cancel included, so the operation
                // uses the login id from this intent.
                mGoogleServiceOperation.setAccountId(responseMessage.loginId);
                Intent response = null;

			switch (responseMessage.request) {
				case WSMessage.Request.LOGIN : { // login
					try {
						String id = intent.getStringExtra("com.drameno.f.webstorage.LOGINID");
						String password = intent.getStringExtra("com.drameno.f.webstorage.PASSWORD");
						responseMessage.result = mGoogleServiceOperation.login(id, password);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} finally {
						// The reply is built in finally so it exists even when login throws.
						// AUTHTOKEN1 is read back from the operation whatever the result.
						response = getResponse(responseMessage);
                        String authToken1 = mGoogleServiceOperation.getAuthToken1();
						response.putExtra("com.drameno.f.webstorage.AUTHTOKEN1", authToken1);
					}
					break;
				} case WSMessage.Request.LOGOUT : { // logout
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						responseMessage.result = mGoogleServiceOperation.logout();
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(responseMessage);
					}
					break;
				} case WSMessage.Request.GET_FILE_LIST : { // list files
					ArrayList<FileInfoParcel> fileListParcel = new ArrayList<>();
					FileInfoParcel currentFileInfoParcel = new FileInfoParcel();
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						// When the operation reports its authorization as canceled, no listing is
						// fetched and the final reply carries UNAUTHORIZED with an empty list.
						if (mGoogleServiceOperation.isAuthCanceled()) {
							responseMessage.result = WSMessage.Response.UNAUTHORIZED;
						} else {
							String parentId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
							String path = intent.getStringExtra("com.drameno.f.webstorage.PATH");
							responseMessage.result = mGoogleServiceOperation.getFileList(null, parentId, path, fileListParcel, currentFileInfoParcel);
							// send large listings in chunks of 300 entries
							while (fileListParcel.size() >= 300) {
								ArrayList<FileInfoParcel> temp = new ArrayList<FileInfoParcel>();
								// The entries are copied into temp before the clear. A subList
								// view would be invalid once its range is removed.
								temp.addAll(fileListParcel.subList(0, 300));
								// Clearing the subList view removes those entries from
								// fileListParcel itself.
								fileListParcel.subList(0, 300).clear();
								response = getResponse(responseMessage);
								response.putExtra("com.drameno.f.webstorage.HASMORE", true);
								response.putExtra("com.drameno.f.webstorage.FILE_LIST", temp);
								if (response != null) {
									sendBroadcast(response);
								}
							}
						}
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(responseMessage);
						// The last reply of a listing has HASMORE false, so the caller can stop
						// collecting on it even when it holds no entries.
						response.putExtra("com.drameno.f.webstorage.HASMORE", false);
						response.putExtra("com.drameno.f.webstorage.FILE_LIST", fileListParcel);
					}
					break;
				} case WSMessage.Request.CREATE_FOLDER : { // create folder
					FileInfoParcel fileInfo = new FileInfoParcel();
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						String parentId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						String folderName = intent.getStringExtra("com.drameno.f.webstorage.PATH2");
						String hiddenPath = intent.getStringExtra("com.drameno.f.webstorage.PATH");
						// fileInfo is passed to createFolder and attached to the reply in finally,
						// so it is sent whether or not the call succeeds.
						responseMessage.result = mGoogleServiceOperation.createFolder(parentId, folderName, hiddenPath, fileInfo);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(responseMessage);
						response.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
					}
					break;
				} case WSMessage.Request.DELETE : { // delete
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						String parentId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						String hiddenPath = intent.getStringExtra("com.drameno.f.webstorage.PATH");
						// A missing ISFOLDER extra counts as a file.
						boolean isFolder = intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false);
						responseMessage.result = mGoogleServiceOperation.delete(parentId, hiddenPath, isFolder);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(responseMessage);
					}
					break;
				} case WSMessage.Request.RENAME : { // rename
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						String path = intent.getStringExtra("com.drameno.f.webstorage.PATH2");
						String fileId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						boolean isFolder = intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false);
						responseMessage.result = mGoogleServiceOperation.rename(fileId, path, isFolder);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(responseMessage);
					}
					break;
				} case WSMessage.Request.IS_EMPTY : { // is empty
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						String parentId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						String path = intent.getStringExtra("com.drameno.f.webstorage.PATH");
						// The answer is carried only in the result code; no other extra is added
						// to this reply.
						responseMessage.result = mGoogleServiceOperation.isEmpty(parentId, path);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} finally {
						response = getResponse(responseMessage);
					}
					break;
				} case WSMessage.Request.DOWNLOAD : { // download
					String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
					String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
					// Tokens are set before the try here, so only the reads and the transfer below
					// fall back to FAILURE on an exception.
					mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
					try {
						String fileId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						String content_source = intent.getStringExtra("com.drameno.f.webstorage.CONTENT_SOURCE");
						String extention = intent.getStringExtra("com.drameno.f.webstorage.EXT");
						String extension2 = intent.getStringExtra("com.drameno.f.webstorage.EXT2");
						String path = intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH");
						// The reply package and action are also handed to download, along with the
						// file id, source, extensions and local path.
						responseMessage.result = mGoogleServiceOperation.download(fileId, content_source, extention, extension2, path, responseMessage.packageName, responseMessage.action);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					} 
					finally{
						response = getResponse(responseMessage);
					}
					break;
				} case WSMessage.Request.UPLOAD : { // upload
					FileInfoParcel fileInfo = new FileInfoParcel();
					String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
					String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
					// As with download, the token step sits outside the try, and fileInfo goes
					// back with the reply whatever the outcome.
					mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
					try {
						String path = intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH");
						String parentId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						String hiddenPath = intent.getStringExtra("com.drameno.f.webstorage.PATH");
						responseMessage.result = mGoogleServiceOperation.upload(path, parentId, hiddenPath, fileInfo);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					}
					finally{
						response = getResponse(responseMessage);
						response.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
					}
					break;
				} case WSMessage.Request.CANCEL_ACTION : { // cancel
					try {
						// This worker holds no shared monitor, so cancelAction can run while
						// another worker holds operationLock.
						responseMessage.result = mGoogleServiceOperation.cancelAction();
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					}
					finally{
						response = getResponse(responseMessage);
					}
					break;
				} case WSMessage.Request.UPDATE: { // update
					FileInfoParcel fileInfo = new FileInfoParcel();
					String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
					String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
					mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
					try {
						String path = intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH");
						String sourceFileId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						String targetFileId = intent.getStringExtra("com.drameno.f.webstorage.TARGETID");
						// The parent id is read from the PATH extra, because FILEID carries the
						// source file id for this request.
						String parentId = intent.getStringExtra("com.drameno.f.webstorage.PATH");
						responseMessage.result = mGoogleServiceOperation.update(path, sourceFileId, targetFileId, parentId, fileInfo);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					}
					finally{
						response = getResponse(responseMessage);
						response.putExtra("com.drameno.f.webstroage.FILE_INFO", fileInfo);
					}
					break;
				} case WSMessage.Request.SEARCH : { // search
					ArrayList<FileInfoParcel> fileList = new ArrayList<>();
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						String fileName = intent.getStringExtra("com.drameno.f.webstorage.SEARCH_TEXT");
						responseMessage.result = mGoogleServiceOperation.search(fileName, fileList);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					}
					finally{
						response = getResponse(responseMessage);
						response.putExtra("com.drameno.f.webstorage.FILE_LIST", fileList);
					}
					break;
				} case WSMessage.Request.GET_PROPERTY : { // get property
					FileProperty fileProperty = new FileProperty();
					try {
						String authToken1 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						mGoogleServiceOperation.setAuthToken(authToken1, authToken2);
						String fileId = intent.getStringExtra("com.drameno.f.webstorage.FILEID");
						// ENTRY_NO defaults to 0. The value left in fileProperty is returned under
						// the same key.
						int entryNo = intent.getIntExtra("com.drameno.f.webstorage.ENTRY_NO", 0);
						responseMessage.result = mGoogleServiceOperation.getProperty(fileId, entryNo, fileProperty);
					} catch (Exception e) {
						responseMessage.result = WSMessage.Response.FAILURE;
					}
					finally{
						response = getResponse(responseMessage);
						// The counts and size are copied even on failure, so a failed reply
						// carries whatever values fileProperty held.
						response.putExtra("com.drameno.f.webstorage.FOLDER_COUNT", fileProperty.folderCount);
						response.putExtra("com.drameno.f.webstorage.FILE_COUNT", fileProperty.fileCount);
						response.putExtra("com.drameno.f.webstorage.SIZE", fileProperty.size);
						response.putExtra("com.drameno.f.webstorage.ENTRY_NO", fileProperty.entryNo);
					}
					break;
				}
				default : {
					response = getResponse(responseMessage);
				}
			}


			// Sends the one final reply for the request, after any HASMORE chunks of a listing.
			if (response != null) {
				sendBroadcast(response);
			}
			}
			// Runs after operationLock is released. The worker that brings the count to zero calls
			// stopSelf with the newest start id, which has no effect if a newer start has since
			// been delivered.
			synchronized (WSGoogleService.this) {
				if (--runningCount == 0) {
					WSGoogleService.this.stopSelf(lastStartId);
				}
			}

			}
		});
		// The count goes up before the thread starts, so its decrement can never come before its
		// own increment.
		synchronized (this) {
			runningCount++;
		}
    	runningThread.start();
    }

}
