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

import java.util.ArrayList;

/**
 * Receives replies from web storage services as broadcasts and hands each result to the waiting
 * listener of the matching account's WebStorageData.
 */
public class WebStorageDataReceiver extends BroadcastReceiver {
	
	/**
	 * The one action this receiver handles; onReceive drops any other action.
	 */
	public IntentFilter getIntentFilter() {
		return new IntentFilter("com.drameno.f.webstorage.FM_FILE_ACTION");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		CoLog.d("webstorage debug", "onReceive action : " + action);
		
		if ( !action.equalsIgnoreCase("com.drameno.f.webstorage.FM_FILE_ACTION") ) {
			return;
		}

		// A missing extra reads as -1, which matches no case below, so the reply goes to the
		// default handling.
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
		
		// This switch and the next one only log; the switch after the data lookup does the work.
		switch (requestMsg) {
			case 1001 :
				CoLog.i("webstorage debug", "onReceive LOGOUT");
				break;
			case 1002 :
				CoLog.i("webstorage debug", "onReceive GET_FILE_LIST");
				break;
			case 1003 :
				CoLog.i("webstorage debug", "onReceive CREATE_FOLDER");
				break;
			case 1004 :
				CoLog.i("webstorage debug", "onReceive DELETE");
				break;
			case 1005 :
				CoLog.i("webstorage debug", "onReceive DOWNLOAD");
				break;
			case 1006 :
				CoLog.i("webstorage debug", "onReceive UPLOAD");
				break;
			case 1007 :
				CoLog.i("webstorage debug", "onReceive RENAME");
				break;
			case 1008 :
				CoLog.i("webstorage debug", "onReceive SEARCH");
				break;
			case 1009 :
				CoLog.i("webstorage debug", "onReceive IS_EMPTY");
				break;
			case 1010 :
				CoLog.i("webstorage debug", "onReceive GET_PROPERTY");
				break;
			case 1011 :
				CoLog.i("webstorage debug", "onReceive IS_ALIVE");
				break;
			case 1012 :
				CoLog.i("webstorage debug", "onReceive CANCEL_ACTION");
				break;
			case 1013 :
				CoLog.i("webstorage debug", "onReceive GET_FILE_PATH_ID");
				break;
			case 1016 :
				CoLog.i("webstorage debug", "onReceive UPDATE");
				break;
			default :
				CoLog.i("webstorage debug", "onReceive default?");
				break;
		}
		
		CoLog.d("webstorage debuge", "onReceive responseMsg : " + responseMsg);
		switch (responseMsg) {
			case 4000 :
				CoLog.i("webstorage debug", "onReceive response SUCCESS");
				break;
			case 4001 :
				CoLog.i("webstorage debug", "onReceive response FAILURE");
				break;
			case 4003 :
				CoLog.i("webstorage debug", "onReceive response AUTHORIZATION_EXPIRE");
				break;
			case 4005 :
				CoLog.i("webstorage debug", "onReceive response BAD_REQUEST");
				break;
			case 4008 :
				CoLog.i("webstorage debug", "onReceive response UNAUTHORIZED");
				break;
			case 4009 :
				CoLog.i("webstorage debug", "onReceive response NOT_FOUND");
				break;
			case 4007 :
				CoLog.i("webstorage debug", "onReceive response METHOD_NOT_ALLOWED");
				break;
			case 4004 :
				CoLog.i("webstorage debug", "onReceive response TIMEOUT");
				break;
			case 4002 :
				CoLog.i("webstorage debug", "onReceive response UPLOADING");
				break;
			case 4006 :
				CoLog.i("webstorage debug", "onReceive response UPLOAD_LIMIT");
				break;
			case 4010 :
				CoLog.i("webstorage debug", "onReceive response BYTE_PROGRESS");
				break;
			default :
				CoLog.i("webstorage debug", "onReceive response unkonwn");
				break;
		}
		
		// With no data for the account there is no listener to resume, so the reply is dropped.
		WebStorageData data = WebStorage.getInstance().getData(serviceType, userId);
		if (data == null) {
			return;
		}
		try {
			// Each branch that ends a request sets wsListener.result before resumeWebStorageData,
			// so the resumed caller reads this reply's result. Progress replies return without
			// resuming.
			switch (requestMsg) {
				case 1002 : // GET_FILE_LIST
				case 1008 : // SEARCH
					if (responseMsg == 4000) {
						try {
							// Pages from several broadcasts are appended to one list, which is
							// created only when none exists yet.
							if (data.fileInfoList == null) {
								data.fileInfoList = new ArrayList<>();
							}
							// Defaults to false, so a reply without the flag is treated as the
							// last page.
							boolean bHasMore = intent.getBooleanExtra("com.drameno.f.webstorage.HASMORE", false);
							ArrayList<FileInfoParcel> fileInfoParcelList = intent.getParcelableArrayListExtra("com.drameno.f.webstorage.FILE_LIST");
							// A missing list throws here and the catch reports it to the listener
							// as 4001.
							for (FileInfoParcel fileInfoParcel : fileInfoParcelList) {
								data.fileInfoList.add(fileInfoParcel);
							}
							// more pages follow, the listener is resumed on the last one
							if (bHasMore) {
								break;
							}
						} catch (Exception e) {
							data.wsListener.result = 4001;
							data.wsListener.resumeWebStorageData();
							e.printStackTrace();
							break;
						}
					}
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case 1006 : // UPLOAD
				case 1016 : // UPDATE
					// Byte progress goes to the file operator handler as message 18 with the byte
					// count in arg1. It returns without resuming, so the listener keeps waiting
					// for the final reply.
					if ( responseMsg == 4010 ) {
						int size = intent.getIntExtra("com.drameno.f.webstorage.SIZE", 0);
						
						Handler handler = FmFileOperatorStatus.getHandler();
						if (handler != null) {
							Message msg = Message.obtain();
							msg.what = 18;
							msg.arg1 = size;
							handler.sendMessage(msg);
						}
						return;
					} else if ( responseMsg == 4000 ) {
						if (data != null) {
							// Kept on data so the caller can read the uploaded file's info after
							// it resumes.
							data.uploadFileInfo = intent.getParcelableExtra("com.drameno.f.webstroage.FILE_INFO");
						}
					}
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case 1014 : // COPY
					if ( responseMsg == 4000 && data != null ) {
						data.copyFileInfo = intent.getParcelableExtra("com.drameno.f.webstroage.FILE_INFO");
					}
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case 1010 : // GET_PROPERTY
					try {
						if (responseMsg == 4000) {
							// Counts are stored only into an existing property object; without
							// one, success is still reported but no counts are kept.
							if (data.property != null) {
								data.property.folderCount = intent.getIntExtra("com.drameno.f.webstorage.FOLDER_COUNT", 0);
								data.property.fileCount = intent.getIntExtra("com.drameno.f.webstorage.FILE_COUNT", 0);
								data.property.size = intent.getLongExtra("com.drameno.f.webstorage.SIZE", 0L);
							}
						}
					} catch (Exception e) {
						// Any exception while reading the extras is reported as 4001 instead of
						// escaping.
						responseMsg = 4001;
					}
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				case 1003 : // CREATE_FOLDER
				case 1004 : // DELETE
				case 1007 : // RENAME
				case 1009 : // IS_EMPTY
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();			
					break;
				case 1005 : // DOWNLOAD
					// Progress is forwarded to data, and the method returns so the listener keeps
					// waiting.
					if ( responseMsg == 4010 ) {
						int size = intent.getIntExtra("com.drameno.f.webstorage.SIZE", 0);
						data.onDownloadProgress(size);
						return;
					} else if ( responseMsg == 4020 ) {
						break;
					} else {
						data.wsListener.result = responseMsg;
						data.wsListener.resumeWebStorageData();
					}
					break;
				// IS_ALIVE replies never resume the listener.
				case 1011 : // IS_ALIVE
					break;
				case 1012 : { // CANCEL_ACTION
					// Acts only while WebStorageData.m_bCancel is set. It clears the async
					// operations and the progress display, then resumes the listener with 4001 so
					// the waiting call returns.
					if (WebStorageData.m_bCancel) {
						FmFileOperatorStatus.clearAsyncOperation();
						FmFileOperatorStatus.DestroyListIterator();
						
						FmFileProgress.stopProgress();
						
						data.wsListener.result = 4001;
						data.wsListener.resumeWebStorageData();
					}
					break;
				}
				// Unlisted requests, including -1 from a missing extra, still resume the listener
				// with the raw response.
				default : {
					data.wsListener.result = responseMsg;
					data.wsListener.resumeWebStorageData();
					break;
				}
			}
		} catch (Exception e) {
			// The listener is not resumed on this path; the log shows whether wsListener was null.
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
