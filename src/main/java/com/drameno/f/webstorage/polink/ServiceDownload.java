package com.drameno.f.webstorage.polink;

import android.content.Context;
import android.content.Intent;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.drameno.f.webstorage.parcel.WSMessage;

/**
 * A service's download into a device file, as the Box, SugarSync and WebDAV operations run it:
 * the progress is broadcast to the file manager after every chunk, and a cancel closes the
 * streams under the copy.
 */
public class ServiceDownload {
	private InputStream mDownloadInputStream;
	private OutputStream mDownloadOutputStream;

	/** Copies the stream into the file at localPath and closes both; 4000 when it is all written. */
	public int save(Context context, InputStream in, String localPath, String fmPackage, String fmAction) throws IOException {
		Intent intent = new Intent();
		// The same intent is sent every time, with SIZE overwritten by the running total.
		intent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.DOWNLOAD);
		intent.putExtra("com.drameno.f.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
		intent.setPackage(fmPackage);
		intent.setAction(fmAction);

		try {
			mDownloadInputStream = in;
			// Both streams are kept in fields so cancel() on another thread can close them.
			OutputStream out = mDownloadOutputStream = new FileOutputStream(localPath);
			int byteTransferred = 0;
			byte[] buffer = new byte[4096];
			int readed;
			// broadcast the progress after every chunk
			// a cancel on another thread closes the streams: the next read or write then fails
			while ((readed = in.read(buffer)) != -1) {
				out.write(buffer, 0, readed);
				byteTransferred += readed;
				intent.putExtra("com.drameno.f.webstorage.SIZE", byteTransferred);
				context.sendBroadcast(intent);
			}
		} finally {
			// Runs on success, failure and cancel alike. close() nulls the fields, so a later
			// cancel closes nothing.
			close();
		}
		return WSMessage.Response.SUCCESS;
	}

	/** Runs the request and saves its body; a status other than 200 gives that status's reply code. */
	public int save(Context context, HttpClient client, HttpMethod method, String localPath, String fmPackage, String fmAction) throws IOException {
		try {
			int status = client.executeMethod(method);
			// Any status other than 200 returns without creating the local file.
			if (status != 200) {
				return ServiceOperationUtil.code(status);
			}
			return save(context, method.getResponseBodyAsStream(), localPath, fmPackage, fmAction);
		} finally {
			// Released only after the body has been read inside save.
			method.releaseConnection();
		}
	}

	/** Stops a running download; the reply code of a cancel. */
	public int cancel() throws IOException {
		close();
		return WSMessage.Response.CANCEL;
	}

	private void close() throws IOException {
		if (mDownloadInputStream != null) {
			mDownloadInputStream.close();
			mDownloadInputStream = null;
		}
		if (mDownloadOutputStream != null) {
			mDownloadOutputStream.close();
			mDownloadOutputStream = null;
		}
	}
}
