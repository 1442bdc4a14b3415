/*
 * Receives the web storage service's broadcast replies to file requests, logs their request and
 * response codes, and delivers each result to the WebStorageData kept for the named account. The
 * reply's result is stored on that data's wsListener, and then resumeWebStorageData wakes whoever
 * waits on it. Listing and search replies can arrive in several pages and are added to
 * fileInfoList, with the wake-up held back until the last page. Byte-progress replies for uploads
 * and downloads are forwarded as progress and never wake the listener. The receiver must be
 * registered with the filter returned by getIntentFilter.
 */
package com.drameno.f.webstorage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.drameno.d.CoLog;
import com.drameno.f.FmFileProgress;
import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.service.WebStorage;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.util.ArrayList;

public class WebStorageDataReceiver extends BroadcastReceiver {
	
	/**
	 * Matches only the one action that onReceive accepts, so registering with this filter means
	 * the action check below always passes.
	 */
	public IntentFilter getIntentFilter() {
		return new IntentFilter("com.drameno.f.webstorage.FM_FILE_ACTION");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		CoLog.d("webstorage debug", "onReceive action : " + action);
		
		// Replies with any other action are dropped before any extra is read.
		if ( !action.equalsIgnoreCase("com.drameno.f.webstorage.FM_FILE_ACTION") ) {
			return;
		}

		// A missing request or response extra gives -1, which lands in the default branch of the
		// switches below.
		int requestMsg = intent.getIntExtra("com.drameno.f.webstorage.REQUEST", -1);
		int responseMsg = intent.getIntExtra("com.drameno.f.webstorage.RESPONSE", -1);
		String loginIdFromApk = intent.getStringExtra("com.drameno.f.webstorage.LOGINID");
		int serviceTypeFromApk = intent.getIntExtra("com.drameno.f.webstorage.SERVICE", -1);
		CoLog.d("webstorage debug", "onReceive serviceTypeFromApk : " +  serviceTypeFromApk + " loginIdFromApk : " + loginIdFromApk);
		
		// The reply names the account the request was made for; replies without one (cancel,
		// progress) belong to the current account.
		int serviceType = serviceTypeFromApk != -1 ? serviceTypeFromApk : FmWebStorageAccount.m_nCurrentServiceType;
		String userId = loginIdFromApk != null ? loginIdFromApk : FmWebStorageAccount.m_strCurrentID;
		CoLog.d("webstorage debug", "onReceive serviceType : " + serviceType + " userId : " + userId);
		
		// This switch and the next one only log and change no state; a COPY request, which is not
		// listed, logs "default?".
		switch (requestMsg) {
			case WSMessage.Request.LOGOUT :
				CoLog.i("webstorage debug", "onReceive LOGOUT");
				break;
			case WSMessage.Request.GET_FILE_LIST :
				CoLog.i("webstorage debug", "onReceive GET_FILE_LIST");
				break;
			case WSMessage.Request.CREATE_FOLDER :
				CoLog.i("webstorage debug", "onReceive CREATE_FOLDER");
				break;
			case WSMessage.Request.DELETE :
				CoLog.i("webstorage debug", "onReceive DELETE");
				break;
			case WSMessage.Request.DOWNLOAD :
				CoLog.i("webstorage debug", "onReceive DOWNLOAD");
				break;
			case WSMessage.Request.UPLOAD :
				CoLog.i("webstorage debug", "onReceive UPLOAD");
				break;
			case WSMessage.Request.RENAME :
				CoLog.i("webstorage debug", "onReceive RENAME");
				break;
			case WSMessage.Request.SEARCH :
				CoLog.i("webstorage debug", "onReceive SEARCH");
				break;
			case WSMessage.Request.IS_EMPTY :
				CoLog.i("webstorage debug", "onReceive IS_EMPTY");
				break;
			case WSMessage.Request.GET_PROPERTY :
				CoLog.i("webstorage debug", "onReceive GET_PROPERTY");
				break;
			case WSMessage.Request.IS_ALIVE :
				CoLog.i("webstorage debug", "onReceive IS_ALIVE");
				break;
			case WSMessage.Request.CANCEL_ACTION :
				CoLog.i("webstorage debug", "onReceive CANCEL_ACTION");
				break;
			case WSMessage.Request.GET_FILE_PATH_ID :
				CoLog.i("webstorage debug", "onReceive GET_FILE_PATH_ID");
				break;
			case WSMessage.Request.UPDATE :
				CoLog.i("webstorage debug", "onReceive UPDATE");
				break;
			default :
				CoLog.i("webstorage debug", "onReceive default?");
				break;
		}
		
		CoLog.d("webstorage debuge", "onReceive responseMsg : " + responseMsg);
		switch (responseMsg) {
			case WSMessage.Response.SUCCESS :
				CoLog.i("webstorage debug", "onReceive response SUCCESS");
				break;
			case WSMessage.Response.FAILURE :
				CoLog.i("webstorage debug", "onReceive response FAILURE");
				break;
			case WSMessage.Response.AUTHORIZATION_EXPIRE :
				CoLog.i("webstorage debug", "onReceive response AUTHORIZATION_EXPIRE");
				break;
			case WSMessage.Response.BAD_REQUEST :
				CoLog.i("webstorage debug", "onReceive response BAD_REQUEST");
				break;
			case WSMessage.Response.UNAUTHORIZED :
				CoLog.i("webstorage debug", "onReceive response UNAUTHORIZED");
				break;
			case WSMessage.Response.NOT_FOUND :
				CoLog.i("webstorage debug", "onReceive response NOT_FOUND");
				break;
			case WSMessage.Response.METHOD_NOT_ALLOWED :
				CoLog.i("webstorage debug", "onReceive response METHOD_NOT_ALLOWED");
				break;
			case WSMessage.Response.TIMEOUT :
				CoLog.i("webstorage debug", "onReceive response TIMEOUT");
				break;
			case WSMessage.Response.UPLOADING :
				CoLog.i("webstorage debug", "onReceive response UPLOADING");
				break;
			case WSMessage.Response.UPLOAD_LIMIT :
				CoLog.i("webstorage debug", "onReceive response UPLOAD_LIMIT");
				break;
			case WSMessage.Response.BYTE_PROGRESS :
				CoLog.i("webstorage debug", "onReceive response BYTE_PROGRESS");
				break;
			default :
				CoLog.i("webstorage debug", "onReceive response unkonwn");
				break;
		}
		
		// Replies are matched to their pending request by service type and user id; with no data
		// for that pair, the reply is dropped and no listener is resumed.
		WebStorageData data = WebStorage.getInstance().getData(serviceType, userId);
		if (data == null) {
			return;
		}
		// The outer catch only logs which account failed; if wsListener is null the exception
		// lands here and nothing is resumed.
		try {
			switch (requestMsg) {
				case WSMessage.Request.GET_FILE_LIST : // GET_FILE_LIST
				case WSMessage.Request.SEARCH : // SEARCH
					// A reply other than SUCCESS skips the page handling and goes straight to
					// resuming with that response code.
					if (responseMsg == WSMessage.Response.SUCCESS) {
						try {
							// This method creates the list lazily and never clears it, so every
							// page is appended after the items already there.
							if (data.fileInfoList == null) {
								data.fileInfoList = new ArrayList<>();
							}
							boolean bHasMore = intent.getBooleanExtra("com.drameno.f.webstorage.HASMORE", false);
							ArrayList<FileInfoParcel> fileInfoParcelList = intent.getParcelableArrayListExtra("com.drameno.f.webstorage.FILE_LIST");
							// If the FILE_LIST extra is missing, iterating over it throws, and the
							// catch below resumes the listener with FAILURE.
							for (FileInfoParcel fileInfoParcel : fileInfoParcelList) {
								data.fileInfoList.add(fileInfoParcel);
							}
							// more pages follow, the listener is resumed on the last one
							if (bHasMore) {
								// The break leaves the switch without resuming; for three pages,
								// the first two stop here and only the third reaches the resume
								// below.
								break;
							}
						} catch (Exception e) {
							data.wsListener.result = WSMessage.Response.FAILURE;
							data.wsListener.resumeWebStorageData();
							e.printStackTrace();
							break;
						}
					}
					// Reached on the final page or on any non-success reply, and passes the
					// service's code through unchanged.
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case WSMessage.Request.UPLOAD : // UPLOAD
				case WSMessage.Request.UPDATE : // UPDATE
					// Progress replies return early, so the upload listener stays suspended until
					// a final reply arrives.
					if ( responseMsg == WSMessage.Response.BYTE_PROGRESS ) {
						int size = intent.getIntExtra("com.drameno.f.webstorage.SIZE", 0);
						
						Handler handler = FmFileOperatorStatus.getHandler();
						if (handler != null) {
							Message msg = Message.obtain();
							// The byte count travels in arg1; no message is sent if no handler is
							// available.
							msg.what = 18;
							msg.arg1 = size;
							handler.sendMessage(msg);
						}
						return;
					} else if ( responseMsg == WSMessage.Response.SUCCESS ) {
						if (data != null) {
							// On success, the uploaded file's info parcel is kept on the data
							// before the waiting caller is resumed.
							data.uploadFileInfo = intent.getParcelableExtra("com.drameno.f.webstroage.FILE_INFO");
						}
					}
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case WSMessage.Request.COPY : // COPY
					if ( responseMsg == WSMessage.Response.SUCCESS && data != null ) {
						// As for uploads, a successful copy leaves the new file's info on the data
						// for the resumed caller.
						data.copyFileInfo = intent.getParcelableExtra("com.drameno.f.webstroage.FILE_INFO");
					}
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case WSMessage.Request.GET_PROPERTY : // GET_PROPERTY
					try {
						if (responseMsg == WSMessage.Response.SUCCESS) {
							// Counts and size are written only into a property object that already
							// exists; if it is null, SUCCESS is still reported with nothing filled
							// in.
							if (data.property != null) {
								data.property.folderCount = intent.getIntExtra("com.drameno.f.webstorage.FOLDER_COUNT", 0);
								data.property.fileCount = intent.getIntExtra("com.drameno.f.webstorage.FILE_COUNT", 0);
								data.property.size = intent.getLongExtra("com.drameno.f.webstorage.SIZE", 0L);
							}
						}
					} catch (Exception e) {
						// A failure while reading the extras is reported as FAILURE, so the
						// listener is still resumed.
						responseMsg = WSMessage.Response.FAILURE;
					}
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case WSMessage.Request.CREATE_FOLDER : // CREATE_FOLDER
				case WSMessage.Request.DELETE : // DELETE
				case WSMessage.Request.RENAME : // RENAME
				case WSMessage.Request.IS_EMPTY : // IS_EMPTY
					// These requests carry no payload back; only the response code is handed over.
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();			
					break;
				case WSMessage.Request.DOWNLOAD : // DOWNLOAD
					// Download progress goes to the data object itself rather than the operator
					// handler, and returns without resuming.
					if ( responseMsg == WSMessage.Response.BYTE_PROGRESS ) {
						int size = intent.getIntExtra("com.drameno.f.webstorage.SIZE", 0);
						data.onDownloadProgress(size);
						return;
					} else if ( responseMsg == WSMessage.Response.CANCEL ) {
						// A CANCEL response wakes no one here.
						break;
					} else {
						data.wsListener.result = responseMsg;
						data.wsListener.resumeWebStorageData();
					}
					break;
				// IS_ALIVE replies are ignored entirely.
				case WSMessage.Request.IS_ALIVE : // IS_ALIVE
					break;
				case WSMessage.Request.CANCEL_ACTION : { // CANCEL_ACTION
					// Acts only when the static cancel flag is set; teardown happens before
					// resuming, so the caller wakes to a cleared operation and a FAILURE result.
					if (WebStorageData.m_bCancel) {
						FmFileOperatorStatus.clearAsyncOperation();
						FmFileOperatorStatus.DestroyListIterator();
						
						FmFileProgress.stopProgress();
						
						data.wsListener.result = WSMessage.Response.FAILURE;
						data.wsListener.resumeWebStorageData();
					}
					break;
				}
				default : {
					// Covers LOGOUT, GET_FILE_PATH_ID and unknown request codes, which simply pass
					// the response code through.
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				}
			}
		} catch (Exception e) {
			CoLog.e("webstorage debug", "exception serviceType : " + serviceType + " userId : " + userId);
			if (data == null) {
				CoLog.e("webstorage debug", "exception webData is null");
			} else if (data.wsListener == null) {
				CoLog.e("webstorage debug", "exception wsListener is null");
			}
			e.printStackTrace();
		}
		CoLog.d("webstorage debug", "onReceive end");
	}	
}
