/*
 * Android service that takes file-operation requests as Intents, runs each request on a new thread
 * against a shared WebDAVServiceOperation, and broadcasts the result back as an Intent addressed
 * to the package and action the caller named. onStartCommand hands each Intent straight to
 * onHandleIntent, and that method starts a new thread for it, so several requests can run at once.
 * runningCount counts the threads in flight, and finishRequest stops the service when it drops to
 * zero. The operation object lives in a volatile field, so a request without a login id reuses the
 * one built by the last request that carried credentials.
 */
package com.drameno.f.webstorage.polink.webdav;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WSWebDAVService extends IntentService {

    /**
     * Holds only the most recently started worker; each request overwrites it.
     */
    private Thread runningThread = null;
    /**
     * Written by worker threads and read by later ones; volatile so a new worker sees the
     * operation a finished worker published.
     */
    private volatile WebDAVServiceOperation webdavOperation;
    /**
     * Changed only while holding the service's monitor, by the synchronized block in
     * onHandleIntent and the synchronized finishRequest.
     */
    private int runningCount = 0;
    /**
     * Set in onCreate and passed to every WebDAVServiceOperation built by the workers.
     */
    private Context context;

    /**
     * Collects the values copied into a reply; workers create it with result FAILURE, and the
     * called operation overwrites that.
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
     * Builds the reply broadcast: the request code, result, service and login id go in as extras,
     * and setPackage with setAction aim it at the caller's FM_PACKAGE and FM_ACTION values.
     */
    private Intent getResponse(final ResponseMessage message) {
        Intent intent = new Intent();
        intent.putExtra("com.drameno.f.webstorage.REQUEST", message.request);
        intent.putExtra("com.drameno.f.webstorage.RESPONSE", message.result);
        intent.putExtra("com.drameno.f.webstorage.SERVICE", message.service);
        intent.putExtra("com.drameno.f.webstorage.LOGINID", message.loginId);
        intent.setPackage(message.packageName);
        intent.setAction(message.action);

        return intent;
    }

    public WSWebDAVService() {
        super("WSWebDAVService");
    }

    @Override
    public void onCreate() {
        // Keeps the service as the Context handed to operations built on worker threads.
        context = this;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls onHandleIntent directly instead of going through IntentService's own queue, so each
     * start gets its own thread. START_STICKY lets the system recreate the service after its
     * process is killed, possibly with a null Intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A null Intent gets an immediate FAILURE reply with request code -1. This path returns
        // before runningCount is touched, so it never stops the service.
        if (intent == null) {
            Intent rsp = getResponse(new ResponseMessage(-1, WSMessage.Response.FAILURE));
            sendBroadcast(rsp);
            return;
        }

        runningThread = new Thread(new Runnable() {
            public void run() {
                // Result starts as FAILURE, so the early exit, SEARCH and unknown requests all
                // report failure unless an operation overwrites it.
                final ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.drameno.f.webstorage.REQUEST", 0), WSMessage.Response.FAILURE);
                Intent rsp = null;

                message.packageName = intent.getStringExtra("com.drameno.f.webstorage.FM_PACKAGE");
                message.action = intent.getStringExtra("com.drameno.f.webstorage.FM_ACTION");
                message.service = intent.getIntExtra("com.drameno.f.webstorage.SERVICE", -1);
                message.loginId = intent.getStringExtra("com.drameno.f.webstorage.LOGINID");

                // Works on a local copy so the whole switch uses one instance, even if another
                // worker replaces the shared field meanwhile.
                WebDAVServiceOperation webdavOperation = WSWebDAVService.this.webdavOperation;
                if (message.loginId != null) {
                    // The login id is the email and the server URL joined by "<!!>". For
                    // "ab<!!>cd", index is 2, the email is "ab", and index + 4 skips the
                    // four-character separator to give "cd".
                    int index = message.loginId.indexOf("<!!>");
                    if (index < 0) {
                        // With no separator the request fails at once; finishRequest still runs so
                        // the running count stays balanced.
                        sendBroadcast(getResponse(message));
                        finishRequest();
                        return;
                    }
                    final String inputEMail = message.loginId.substring(0, index);
                    final String inputURL = message.loginId.substring(index + 4);

                    // A token in AUTHTOKEN1 is used as the credential in preference to PASSWORD.
                    if (intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1") != null) {
                        webdavOperation = new WebDAVServiceOperation (inputEMail , intent.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1"), inputURL, context);
                    }
                    else {
                        webdavOperation = new WebDAVServiceOperation (inputEMail , intent.getStringExtra("com.drameno.f.webstorage.PASSWORD"), inputURL, context);
                    }
                    // Published so later requests that carry no login id reuse this operation.
                    WSWebDAVService.this.webdavOperation = webdavOperation;

                }
                // If no login id came with this request and none was ever set up, webdavOperation
                // is null. Each call below then throws inside its try, and the reply reports
                // FAILURE.
                switch (message.request) {
                case WSMessage.Request.LOGIN: {
                    try {
                        message.result = webdavOperation.login();
                    } catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent loginIntent = getResponse(message);
                        //Put a copy of Token.
                        loginIntent.putExtra("com.drameno.f.webstorage.AUTHTOKEN1", intent.getStringExtra("com.drameno.f.webstorage.PASSWORD"));
                        rsp = loginIntent;
                    }
                }
                break;
                case WSMessage.Request.LOGOUT:{
                    try {
                        message.result = webdavOperation.logout();
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        rsp = getResponse(message);
                    }
                }
                break;
                case WSMessage.Request.GET_FILE_LIST: {

                    // Filled in place by getFileList. Entries left in it after chunking go into
                    // the final reply.
                    ArrayList<FileInfoParcel> getFileListArray = new ArrayList<FileInfoParcel>();
                    try {
                        message.result = webdavOperation.getFileList(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), getFileListArray);

                        // Sends full pages of 300 while at least 300 entries remain, each flagged
                        // HASMORE true; the rest go in the final reply with HASMORE false. For 650
                        // entries: two broadcasts of 300, then a final reply with 50. For 600
                        // entries the final list is empty.
                        while (getFileListArray.size() >= 300) {
                            ArrayList<FileInfoParcel> sendArray = new ArrayList<FileInfoParcel>();
                            // The sub-list is a view on the backing list, so it is copied before
                            // the clear removes those entries from getFileListArray.
                            sendArray.addAll(getFileListArray.subList(0, 300));
                            getFileListArray.subList(0, 300).clear();
                            Intent sendIntent = getResponse(message);
                            sendIntent.putExtra("com.drameno.f.webstorage.HASMORE", true);
                            sendIntent.putExtra("com.drameno.f.webstorage.FILE_LIST", sendArray);
                            if (sendIntent != null) {
                                sendBroadcast(sendIntent);
                            }
                        }
                    }
                    catch (Exception e) {
                        // On an exception the final reply still carries whatever entries were not
                        // yet sent.
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent getFileIntent = getResponse(message);
                        getFileIntent.putExtra("com.drameno.f.webstorage.FILE_LIST", getFileListArray);
                        getFileIntent.putExtra("com.drameno.f.webstorage.HASMORE", false);
                        rsp = getFileIntent;
                    }

                }
                break;
                // search is not offered: answered as a failure
                case WSMessage.Request.SEARCH:
                    rsp = getResponse(message);
                break;
                case WSMessage.Request.CREATE_FOLDER: {
                    FileInfoParcel parcel = new FileInfoParcel();
                    try {
                        // The new folder's details are written into parcel, which goes back in the
                        // reply even on failure.
                        message.result = webdavOperation.createFolder(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.PATH2"), parcel);
                    }
                    catch(Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent createFolderIntent = getResponse(message);
                        createFolderIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", parcel);
                        rsp = createFolderIntent;
                    }
                }
                break;
                case WSMessage.Request.DELETE: {
                    try {
                        message.result = webdavOperation.delete(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false));
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        rsp = getResponse(message);
                    }
                }
                break;
                case WSMessage.Request.RENAME: {
                    try {
                        message.result = webdavOperation.rename(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.PATH2"), intent.getBooleanExtra("com.drameno.f.webstorage.ISFOLDER", false));
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        rsp = getResponse(message);
                    }
                }
                break;
                case WSMessage.Request.MOVE: {
                    FileInfoParcel moveFileParcel = null;
                    try {
                        moveFileParcel = new FileInfoParcel();
                        // Move and copy work from the two paths alone; no FILEID is passed.
                        message.result = webdavOperation.move(intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.PATH2"), moveFileParcel);
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent responseIntent = getResponse(message);
                        responseIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", moveFileParcel);
                        rsp = responseIntent;
                    }
                }
                break;
                case WSMessage.Request.COPY: {
                    FileInfoParcel copyFileParcel = null;
                    try {
                        copyFileParcel = new FileInfoParcel();
                        message.result = webdavOperation.copy(intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.PATH2"), copyFileParcel);
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent responseIntent = getResponse(message);
                        responseIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", copyFileParcel);
                        rsp = responseIntent;
                    }
                }
                break;
                case WSMessage.Request.UPLOAD: {
                    FileInfoParcel uploadParcel = new FileInfoParcel();
                    try {
                        message.result = webdavOperation.upload(intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), uploadParcel);
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent uploadFileIntent = getResponse(message);
                        uploadFileIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", uploadParcel);
                        rsp = uploadFileIntent;
                    }
                }
                break;
                case WSMessage.Request.DOWNLOAD: {
                    try {
                        // Only download also gets the caller's package name and action, besides
                        // its ids and paths.
                        message.result = webdavOperation.download(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), message.packageName, message.action);
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        rsp = getResponse(message);
                    }
                }
                break;
                case WSMessage.Request.UPDATE: {
                    FileInfoParcel updateFileInfo = new FileInfoParcel();
                    try {
                        message.result = webdavOperation.update(intent.getStringExtra("com.drameno.f.webstorage.FILE_PATH"), intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), updateFileInfo);
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent updateFileIntent = getResponse(message);
                        updateFileIntent.putExtra("com.drameno.f.webstroage.FILE_INFO", updateFileInfo);
                        rsp = updateFileIntent;
                    }
                }
                break;
                case WSMessage.Request.IS_EMPTY: {
                    try {
                        message.result = webdavOperation.isEmpty(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"));
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        rsp = getResponse(message);
                    }
                }
                break;
                case WSMessage.Request.GET_PROPERTY: {
                    // The reply carries the property fields as separate extras, not the object; on
                    // failure they hold whatever the fresh FileProperty starts with.
                    FileProperty fileProperty = new FileProperty();
                    try {
                        // ENTRY_NO defaults to 0 when absent; the reply echoes
                        // fileProperty.entryNo as the operation left it.
                        message.result = webdavOperation.getProperty(intent.getStringExtra("com.drameno.f.webstorage.FILEID"), intent.getStringExtra("com.drameno.f.webstorage.PATH"), intent.getIntExtra("com.drameno.f.webstorage.ENTRY_NO", 0), fileProperty);
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        Intent getPropertyIntent = getResponse(message);
                        getPropertyIntent.putExtra("com.drameno.f.webstorage.FOLDER_COUNT", fileProperty.folderCount);
                        getPropertyIntent.putExtra("com.drameno.f.webstorage.FILE_COUNT", fileProperty.fileCount);
                        getPropertyIntent.putExtra("com.drameno.f.webstorage.SIZE", fileProperty.size);
                        getPropertyIntent.putExtra("com.drameno.f.webstorage.ENTRY_NO", fileProperty.entryNo);
                        rsp = getPropertyIntent;
                    }
                }
                break;
                // Runs on its own thread alongside the request it targets. It reaches that
                // request's operation only if this Intent has no login id; otherwise a new
                // operation is built above and cancelAction runs on that one.
                case WSMessage.Request.CANCEL_ACTION:
                    try {
                        message.result = webdavOperation.cancelAction();
                    }
                    catch (Exception e) {
                        message.result = WSMessage.Response.FAILURE;
                    }
                    finally {
                        rsp = getResponse(message);
                    }
                break;
                // Unknown request codes get a FAILURE reply.
                default:
                    rsp = getResponse(message);
                break;
                }
                // Every branch sets rsp. finishRequest must follow on this path and on the early
                // return, or the count never reaches zero.
                if (rsp != null) {
                    sendBroadcast(rsp);
                }
                finishRequest();
            }
        });
        // The count goes up before the thread starts, so the worker's finishRequest cannot take it
        // to zero, or below, ahead of its own increment.
        synchronized (this) {
            runningCount++;
        }
        runningThread.start();
    }

    // The service stops once the last running request is done.
    private synchronized void finishRequest() {
        // Shares the service's monitor with the increment in onHandleIntent, so the decrement and
        // the zero check act as one step.
        if (--runningCount == 0)
            stopSelf();
    }


}
