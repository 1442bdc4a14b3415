/*
 * Copies, moves and extracts device files in the background, and lists what a zip holds. Each
 * operation checks its input on the calling thread, adds up the bytes it expects to handle and
 * gives a Job to start. start claims the single operation slot in FmFileOperatorStatus, opens the
 * progress dialog and runs the job on a new thread. Jobs report bytes through sendProgress and
 * check isListDestroyed so they can stop after a cancel. The result is posted to the main thread,
 * where the slot, the file list and the dialog are released before the listener runs.
 */
package com.drameno.f.operator;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileProgress;
import com.drameno.f.FmFileUtil;
import com.fenvidor.office.document.docxreader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies, moves and extracts files on device storage. An operation runs on its own thread with
 * the progress dialog up, and its result (an FmFileOperatorStatus error code) comes back to the
 * listener on the main thread. Checks that fail before the start are returned at once.
 */
public class FmFileOperator {
	public static final int CMD_COPY = 1;
	public static final int CMD_MOVE = 2;
	public static final int CMD_EXTRACT = 3;

	public interface IFileEventListener {
		void onResult(int cmd, int errorCode);
	}

	/**
	 * Returns an FmFileOperatorStatus error code; start turns a thrown IOException into ERR_IO.
	 */
	private interface Job {
		int run() throws IOException;
	}

	protected final Activity m_oActivity;
	/**
	 * Tied to the main looper, so the cleanup and the listener call run on the UI thread.
	 */
	private final Handler m_oHandler = new Handler(Looper.getMainLooper());

	public FmFileOperator(Activity activity) {
		m_oActivity = activity;
	}

	public int copy(List<FmFileItem> files, FmFileItem targetFolder, IFileEventListener listener) {
		return transfer(CMD_COPY, files, targetFolder, listener);
	}

	public int move(List<FmFileItem> files, FmFileItem targetFolder, IFileEventListener listener) {
		return transfer(CMD_MOVE, files, targetFolder, listener);
	}

	private int transfer(int cmd, List<FmFileItem> files, FmFileItem targetFolder, IFileEventListener listener) {
		File target = new File(targetFolder.getAbsolutePath());
		long total = 0;
		for (FmFileItem item : files) {
			File src = new File(item.getAbsolutePath());
			// A move into the folder the file is already in is refused.
			if (cmd == CMD_MOVE && target.equals(src.getParentFile()))
				return FmFileOperatorStatus.ERR_SAME_FOLDER;
			// Both paths get a trailing "/", so a target of "/a/b/c" counts as inside the source
			// "/a/b", while "/a/bc" does not. The target equal to the source also matches.
			if ((target.getPath() + "/").startsWith(src.getPath() + "/"))
				return FmFileOperatorStatus.ERR_SAME_FOLDER;
			// Every item is checked before anything starts, so a failed check leaves all files
			// untouched.
			if (new File(target, src.getName()).exists())
				return FmFileOperatorStatus.ERR_FILE_EXIST;
			// The total sets the scale that the dialog turns into a percentage.
			total += sizeOf(src);
		}

		int titleId = cmd == CMD_MOVE ? R.string.file_op_moving : R.string.file_op_copying;
		// The list is copied into a new ArrayList before it is iterated, so later changes to the
		// caller's list do not affect the running job.
		return start(cmd, new ArrayList<>(files), total, titleId, () -> {
			FmFileItem item;
			// nextListItem also returns null after a cancel, which ends the loop.
			while ((item = FmFileOperatorStatus.nextListItem()) != null) {
				File src = new File(item.getAbsolutePath());
				File dst = new File(target, src.getName());
				// For a move, a rename is tried first and its whole size is reported at once. If
				// the rename fails, the code falls through to copying and then deleting the
				// source.
				if (cmd == CMD_MOVE && src.renameTo(dst)) {
					sendProgress(sizeOf(dst));
					continue;
				}
				copyFile(src, dst);
				// A cancel during copyFile returns before the delete, so a move leaves its source
				// in place next to the partial copy.
				if (FmFileOperatorStatus.isListDestroyed())
					return FmFileOperatorStatus.ERR_CANCEL;
				// If the source cannot be removed after it was copied, the result is ERR_IO and
				// the copy stays.
				if (cmd == CMD_MOVE && !delete(src))
					return FmFileOperatorStatus.ERR_IO;
			}
			return FmFileOperatorStatus.ERR_NONE;
		}, listener);
	}

	/** Extracts every entry of the zip into the target folder, reading the names in encoding. */
	public int extractZip(FmFileItem zipItem, FmFileItem targetFolder, String encoding, IFileEventListener listener) {
		File target = new File(targetFolder.getAbsolutePath());
		File zip = new File(zipItem.getAbsolutePath());
		long total = 0;
		// This first pass opens the zip only to add up the entry sizes. getSize is -1 when a size
		// is unknown, so it is clamped to 0. An unknown encoding name makes Charset.forName throw
		// IllegalArgumentException, and ERR_IO comes back before anything starts.
		try (ZipFile zipFile = new ZipFile(zip, ZipFile.OPEN_READ, Charset.forName(encoding))) {
			for (ZipEntry entry : Collections.list(zipFile.entries()))
				total += Math.max(entry.getSize(), 0);
		} catch (IOException | IllegalArgumentException e) {
			return FmFileOperatorStatus.ERR_IO;
		}

		List<FmFileItem> list = new ArrayList<>();
		// The list holds only the zip so that the operation slot and cancelling work; the job
		// never walks it.
		list.add(zipItem);
		return start(CMD_EXTRACT, list, total, R.string.file_op_extracting, () -> {
			try (ZipFile zipFile = new ZipFile(zip, ZipFile.OPEN_READ, Charset.forName(encoding))) {
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				String root = target.getCanonicalPath() + File.separator;
				while (entries.hasMoreElements() && !FmFileOperatorStatus.isListDestroyed()) {
					ZipEntry entry = entries.nextElement();
					File dst = new File(target, entry.getName());
					// An entry whose canonical path falls outside the target, such as "../x.txt",
					// is skipped. The root carries a trailing separator, so a sibling folder like
					// "target2" does not pass the check.
					if (!dst.getCanonicalPath().startsWith(root))
						continue;
					if (entry.isDirectory()) {
						dst.mkdirs();
						continue;
					}
					// Parent folders are created because a zip may list a file without listing its
					// folder entries.
					dst.getParentFile().mkdirs();
					try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(dst)) {
						copyStream(in, out);
					}
					// getTime is -1 when the entry has no time, and in that case the file keeps
					// the current time.
					if (entry.getTime() > 0)
						dst.setLastModified(entry.getTime());
				}
			}
			return FmFileOperatorStatus.ERR_NONE;
		}, listener);
	}

	private int start(int cmd, List<FmFileItem> files, long totalBytes, int titleId, Job job, IFileEventListener listener) {
		// When an operation is already running, ERR_BUSY is returned and no dialog or thread is
		// started.
		if (!FmFileOperatorStatus.startAsyncOperation(files.iterator()))
			return FmFileOperatorStatus.ERR_BUSY;
		FmFileProgress.startProgress(m_oActivity, m_oActivity.getString(titleId), totalBytes);
		new Thread(() -> {
			int errorCode;
			try {
				errorCode = job.run();
			} catch (IOException | RuntimeException e) {
				errorCode = FmFileOperatorStatus.ERR_IO;
			}
			// A cancel that comes after the job returned ERR_NONE is still reported as ERR_CANCEL.
			// The extract loop, for example, ends on a cancel and returns ERR_NONE.
			if (errorCode == FmFileOperatorStatus.ERR_NONE && FmFileOperatorStatus.isListDestroyed())
				errorCode = FmFileOperatorStatus.ERR_CANCEL;
			FmFileOperatorStatus.setErrorCode(errorCode);
			final int result = errorCode;
			m_oHandler.post(() -> {
				// The slot is cleared before the listener runs, so the listener can start another
				// operation without getting ERR_BUSY.
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				FmFileProgress.stopProgress();
				if (listener != null)
					listener.onResult(cmd, result);
			});
		}).start();
		// ERR_NONE here means the operation started, not that it finished.
		return FmFileOperatorStatus.ERR_NONE;
	}

	private void copyFile(File src, File dst) throws IOException {
		if (src.isDirectory()) {
			// mkdirs returns false when the folder already exists, which also raises the
			// exception.
			if (!dst.mkdirs())
				throw new IOException("mkdirs " + dst);
			File[] children = src.listFiles();
			if (children != null)
				for (File child : children)
					if (!FmFileOperatorStatus.isListDestroyed())
						copyFile(child, new File(dst, child.getName()));
			return;
		}
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
			copyStream(in, out);
		}
		dst.setLastModified(src.lastModified());
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[64 * 1024];
		int read;
		// read returns -1 at the end of the stream. Each chunk of up to 64 KiB is reported as soon
		// as it is written.
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
			sendProgress(read);
		}
	}

	private static void sendProgress(long bytes) {
		Handler handler = FmFileOperatorStatus.getHandler();
		// The handler is null once clearAsyncOperation has run, and then progress is dropped.
		if (handler != null)
			handler.sendMessage(Message.obtain(handler, FmFileOperatorStatus.MSG_PROGRESS, (int) bytes, 0));
	}

	private static long sizeOf(File file) {
		// File.length gives 0 for a path that does not exist.
		if (!file.isDirectory())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				size += sizeOf(child);
		return size;
	}

	/** Deletes a file, or a folder with all it holds. */
	public static boolean delete(File file) {
		// listFiles returns null for a plain file, which ends the recursion. The result reflects
		// only the delete of the top-level file.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		return file.delete();
	}

	/** Makes the folder name in dir: ERR_NONE, ERR_FILE_EXIST or ERR_IO. */
	public static int makeNewFolder(File dir, String name) {
		File folder = new File(dir, name);
		if (folder.exists())
			return FmFileOperatorStatus.ERR_FILE_EXIST;
		// mkdir makes only the last folder, so dir must already exist.
		return folder.mkdir() ? FmFileOperatorStatus.ERR_NONE : FmFileOperatorStatus.ERR_IO;
	}

	/** The files in a zip (folders left out), their names read in encoding. */
	public static ArrayList<FmFileItem> listZip(FmFileItem zipItem, String encoding) {
		ArrayList<FmFileItem> list = new ArrayList<>();
		String zipPath = zipItem.getAbsolutePath();
		try (ZipFile zipFile = new ZipFile(new File(zipPath), ZipFile.OPEN_READ, Charset.forName(encoding))) {
			for (ZipEntry entry : Collections.list(zipFile.entries())) {
				if (entry.isDirectory())
					continue;
				FmFileItem item = new FmFileItem();
				String name = FmFileUtil.getFileName(entry.getName());
				item.setName(name, FmFileUtil.getFileExtFromPath(name));
				// For zip "/sd/a.zip" and entry "docs/b.txt", the name is "b.txt" and the path is
				// "/sd/a.zip/docs/".
				item.m_strPath = zipPath + "/" + entry.getName().substring(0, entry.getName().length() - name.length());
				item.m_strFullPath = item.getAbsolutePath();
				// getSize is -1 when the zip does not record the size.
				item.m_nSize = entry.getSize();
				item.m_nUpdateTime = entry.getTime();
				item.m_nExtType = FmFileUtil.getExtType(name);
				list.add(item);
			}
		} catch (IOException | IllegalArgumentException e) {
			// An unreadable zip, or names the encoding can't read, list nothing.
		}
		// The list is empty when the zip could not be read.
		return list;
	}
}
