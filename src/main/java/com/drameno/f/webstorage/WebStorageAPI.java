package com.drameno.f.webstorage;

import com.drameno.f.FmFileItem;
import com.drameno.f.webstorage.thread.AbstractThread;
import com.drameno.f.webstorage.thread.CopyThread;
import com.drameno.f.webstorage.thread.DownloadThread;
import com.drameno.f.webstorage.thread.LogOutThread;
import com.drameno.f.webstorage.thread.LoginThread;
import com.drameno.f.webstorage.thread.MoveThread;
import com.drameno.f.webstorage.thread.UpdateThread;
import com.drameno.f.webstorage.thread.UploadThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered web storages: parallel lists that WebStorageRegister fills, where a storage's
 * index is its service type.
 */
public class WebStorageAPI {

    private static WebStorageAPI sInstance;

    /**
     * These lists run in parallel: one index describes one storage in every list, so they must
     * grow together.
     */
    public List<String> WSNameList = new ArrayList<>();
    public List<Integer> WSIcon1List = new ArrayList<>();
    public List<String> WSActionList = new ArrayList<>();
    public List<Boolean> WSUseOauth = new ArrayList<>();
    public List<Integer> WSCloudType = new ArrayList<>();

    public static synchronized WebStorageAPI getInstance() {
        if (sInstance == null) sInstance = new WebStorageAPI();
        return sInstance;
    }

    /** The item the last upload or update made, and the one the last copy made. */
    public static FmFileItem uploadFileItem;
    public static FmFileItem copyFileItem;

    private AbstractThread mLoginThread;
    private AbstractThread mFileThread;

    /**
     * A thread of the given kind (LOGIN, LOGOUT, DOWNLOAD, UPLOAD, UPDATE, COPY, MOVE) for the
     * account; the login and transfer threads are remembered for the alive checks.
     */
    public synchronized AbstractThread createThreadByType(String threadType, int type, String account) {
        AbstractThread thread;
        // Only the last login thread and the last transfer thread are kept. LOGOUT threads are
        // never checked, and an older transfer is no longer seen by checkThreadAlive.
        if ("LOGIN".equals(threadType)) thread = mLoginThread = new LoginThread();
        else if ("LOGOUT".equals(threadType)) thread = new LogOutThread();
        else if ("DOWNLOAD".equals(threadType)) thread = mFileThread = new DownloadThread();
        else if ("UPLOAD".equals(threadType)) thread = mFileThread = new UploadThread();
        else if ("UPDATE".equals(threadType)) thread = mFileThread = new UpdateThread();
        else if ("COPY".equals(threadType)) thread = mFileThread = new CopyThread();
        else if ("MOVE".equals(threadType)) thread = mFileThread = new MoveThread();
        else return null;
        // An unknown type has already returned null, so only a known thread gets the account.
        thread.setAccount(type, account);
        return thread;
    }

    public synchronized boolean checkLoginThreadAlive() {
        return mLoginThread != null && mLoginThread.isAlive();
    }

    public synchronized boolean checkThreadAlive() {
        return mFileThread != null && mFileThread.isAlive();
    }

    /** The extension of a file name without its dot, or "" when it has none. */
    public static String cutFileName(String name) {
        // dot > 0, so a name whose only dot comes first counts as having no extension: ".profile"
        // gives "", and "a.b.txt" gives "txt". Null gives "".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    /** The file name without its extension. */
    public static String cutExtension(String name) {
        // Null gives null, ".profile" comes back whole, and "a.b.txt" gives "a.b".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
