package com.drameno.f;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drameno.f.operator.FmFileOperatorStatus;

/**
 * The progress dialog of a file operation. While it shows, FmFileOperatorStatus.getHandler()
 * takes the operation's progress messages; its cancel button drops the files not yet done.
 */
public class FmFileProgress {
	private static ProgressDialog sDialog;
	private static boolean sWebTransferMode;
	private static long sTotalBytes;
	private static long sDoneBytes;

	public static void startProgress(Activity activity, CharSequence title, long totalBytes) {
		// Any dialog still up is dismissed first, so only one shows at a time.
		stopProgress();
		sTotalBytes = totalBytes;
		sDoneBytes = 0;
		sDialog = new ProgressDialog(activity);
		sDialog.setTitle(title);
		sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		sDialog.setMax(100);
		// Back and outside taps do nothing, so the cancel button is the only way to stop the
		// operation.
		sDialog.setCancelable(false);
		sDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel),
				(dialog, which) -> FmFileOperatorStatus.DestroyListIterator());
		sDialog.show();
		// Bound to the main looper, so progress sent from the worker thread updates the dialog on
		// the UI thread.
		FmFileOperatorStatus.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Messages that arrive after stopProgress are dropped.
				if (msg.what != FmFileOperatorStatus.MSG_PROGRESS || sDialog == null)
					return;
				sDoneBytes += msg.arg1;
				// Progress is a percentage of bytes: 3 MB done of 12 MB gives 25. A zero total
				// shows full at once.
				sDialog.setProgress(sTotalBytes > 0 ? (int) (sDoneBytes * 100 / sTotalBytes) : 100);
			}
		});
	}

	public static void stopProgress() {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}

	/** Set while a cloud download runs (its progress comes from the web storage service). */
	public static void setWebTransferMode(boolean webTransferMode) {
		sWebTransferMode = webTransferMode;
	}
}
