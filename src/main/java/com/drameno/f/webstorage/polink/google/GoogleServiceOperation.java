/*
 * Wraps Google Drive v3 calls behind methods that return WSMessage.Response integer codes instead
 * of throwing, and fill the FileInfoParcel or FileProperty objects the caller passes in.
 * setAccountId and then setAuthToken must run first. setAuthToken asks the Android AccountManager
 * for an OAuth token for that account and blocks on a latch until the callback resumes it. It then
 * builds the Drive client that the Drive-backed operations use. Drive HTTP errors become response
 * codes through getHttpErrorCode, and other IO failures become FAILURE. Downloads stream to a
 * local file while broadcasting progress, and cancelAction can close that stream; the token and
 * login id are static and shared by all instances.
 */
package com.drameno.f.webstorage.polink.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.drameno.CommonContext;
import com.drameno.d.util.CMLog;
import com.drameno.f.porting.DeviceConfig;
import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.WSMessage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GoogleServiceOperation {
    /**
     * Holds the stream of the current or last download; download assigns it and cancelAction
     * closes it. It stays set after a download ends, and closing an already closed
     * FileOutputStream has no effect.
     */
    private OutputStream mDownLoadOutputStream;

    /**
     * Becomes true only when the token callback gets OperationCanceledException. It is reset to
     * false before each token request for a matching account, and isAuthCanceled reports it.
     */
    private boolean mAuthCanceled;
    private Context context;

    /**
     * Static, so the token callback and getToken() reach the same waiter. getToken() replaces it
     * with a fresh listener on each call, which also starts it with resumed false.
     */
    public static WebStorageListener wsListener;

    /**
     * Acts as a one-shot latch. pauseWebStorageData blocks until resumeWebStorageData has run
     * once, and since resumed is never cleared, any later pause returns at once.
     */
    public class WebStorageListener extends Thread {
        // Set on resume, so a callback that comes before the wait is not lost.
        private boolean resumed = false;

        public synchronized void pauseWebStorageData() throws InterruptedException {
            // Looping on the flag covers spurious wakeups, and it returns immediately if resume
            // already happened.
            while (!resumed)
                wait();
        }

        public synchronized void resumeWebStorageData() {
            resumed = true;
            // notify wakes a single waiter; in this class only getToken() waits on the listener.
            notify();
        }
    }

    public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";
    public static final String GOOGLE_CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET";
    /**
     * Overwritten by setAuthToken and again by the AccountManager callback when a token arrives;
     * getDrive reads it to build the credential.
     */
    public static String authToken1 = "";
    /**
     * Compared against device account names in getToken(String); it stays empty until setAccountId
     * is called.
     */
    public static String loginId = "";

    private AccountManager am;
    /**
     * Filled by getToken(); it is an empty array when the account query throws SecurityException,
     * so no account can match.
     */
    private Account[] accounts;
    /**
     * Null until setAuthToken runs getDrive; the Drive-backed methods use it without a null check.
     */
    private Drive drive;

    /**
     * アプリケーション名
     */
    public static final String GOOGLE_APPLICATION_NAME = "WSGoogleDocs";

    public GoogleServiceOperation(Context context) {
        this.context = context;
    }

    public int search(String fileName, ArrayList<FileInfoParcel> resultList) {
        return WSMessage.Response.SUCCESS;
    }

    /**
     * Collects every page of non-trashed children of one folder and only then converts them, so on
     * any failure resultList is left unchanged. rootPath and bindedHead are not read. It returns
     * SUCCESS, a mapped HTTP code, or FAILURE.
     */
    public int getFileList(String rootPath, String currentLocationId, String currentLocationPath, ArrayList<FileInfoParcel> resultList, FileInfoParcel bindedHead) {
        List<File> result = new ArrayList<File>();
        Drive.Files.List request = null;

        try{
            // The path "/" selects Drive's root alias and ignores currentLocationId. Otherwise the
            // id is placed between single quotes in the query.
            if(currentLocationPath.equals("/")){
                request = drive.files().list().setQ("'root' in parents and trashed=false");
            }else{
                request = drive.files().list().setQ("'" + currentLocationId + "' in parents and trashed=false");
            }
        }catch (IOException e) {
            return WSMessage.Response.FAILURE;
        }

        // Each pass fetches one page with all fields and stores the next page token. The loop
        // stops when the token is null or empty, so a folder spread over three pages costs three
        // requests.
        do {
            try {
                request.setFields("*");
                FileList files = request.execute();
                result.addAll(files.getFiles());
                request.setPageToken(files.getNextPageToken());
            } catch (GoogleJsonResponseException e) {
                return getHttpErrorCode(e.getStatusCode());
            } catch (IOException e) {
                request.setPageToken(null);
                return WSMessage.Response.FAILURE;
            }
        } while (request.getPageToken() != null && request.getPageToken().length() > 0);

        int resultCount = result.size();

        for(int i= 0; i< resultCount; i++){
            File file = result.get(i);
            FileInfo fileInfo = new FileInfo();
            FileInfoParcel fileInfoParcel = new FileInfoParcel();

            // Folders are recognized only by Drive's folder MIME type.
            if(file.getMimeType().equals("application/vnd.google-apps.folder")){
                fileInfo.isFolder = true;
            }else{
                fileInfo.isFolder = false;
            }

            fileInfo.id = file.getId();
            fileInfo.parentPath = currentLocationPath;
            fileInfo.name = file.getName();

            if(file.getModifiedTime() != null){
                fileInfo.updateTime = getModifyDate(file.getModifiedTime().toString());
            }

            // Size is set only for non-folder, non-native files without export links, and a null
            // size becomes 0. Folders and native documents leave size untouched.
            if(!(fileInfo.isFolder) && !isGoogleFormat(file.getMimeType())){
                if(file.getExportLinks() == null){
                    if(file.getSize() == null) {
                        fileInfo.size = 0L;
                    }else{
                        fileInfo.size = file.getSize();
                    }
                }
            }

            // A direct download link takes priority. A file without one but with export links gets
            // an export format and an empty contentSrc. The format is empty for anything other
            // than document, presentation or spreadsheet.
            if(file.getWebContentLink() != null){
                fileInfo.contentSrc = file.getWebContentLink();
            }else if(file.getExportLinks() != null){
                fileInfo.exportFormat = getExportFormat(file.getMimeType());
                fileInfo.contentSrc = "";
            }

            fileInfoParcel.setFileInfo(fileInfo);
            resultList.add(fileInfoParcel);
        }

        return WSMessage.Response.SUCCESS;
    }

    /**
     * Creates a folder named after the last '/' segment of folderName, so "a/b/New" gives "New".
     * The folder goes under parentId when that is non-empty; otherwise Drive puts it in the root.
     * The reported update time is the local clock, not Drive's.
     */
    public int createFolder(String parentId, String folderName, String parentPath, FileInfoParcel result){
        String shortFolderName = folderName.substring(folderName.lastIndexOf("/") + 1);

        File body = new File();
        body.setName(shortFolderName);
        body.setMimeType("application/vnd.google-apps.folder");

        if(parentId != null){
            if(parentId.length() > 0){
                body.setParents(Collections.singletonList(parentId));
            }
        }

        try {
            File returnFolder = drive.files().create(body).execute();

            FileInfo fileInfo = new FileInfo();
            fileInfo.id = returnFolder.getId();
            fileInfo.isFolder = true;
            fileInfo.parentPath = parentPath;
            fileInfo.name = shortFolderName;
            fileInfo.updateTime = System.currentTimeMillis();

            result.setFileInfo(fileInfo);

            return WSMessage.Response.SUCCESS;
        }catch (GoogleJsonResponseException e){
            return getHttpErrorCode(e.getStatusCode());
        }catch (IOException e){
            return WSMessage.Response.FAILURE;
        }
    }

    /**
     * Changes only the name, to the last '/' segment of newPath. isFolder is not read and the
     * returned file is discarded.
     */
    public int rename(String currentId, String newPath, boolean isFolder){
        String newName = newPath.substring(newPath.lastIndexOf("/") + 1);

        try {
            File body = new File();
            body.setName(newName);

            File updatedFile = drive.files().update(currentId, body).execute();

            return WSMessage.Response.SUCCESS;
        }catch (GoogleJsonResponseException e){
            return getHttpErrorCode(e.getStatusCode());
        }catch (IOException e){
            return WSMessage.Response.FAILURE;
        }
    }

    /**
     * Creates a new file from the local file at uploadPath. rootPath is used as the parent folder
     * id, while targetPath only fills the returned parentPath.
     */
    public int upload(String uploadPath, String rootPath, String targetPath, FileInfoParcel result){
        String shortTargetName = uploadPath.substring(uploadPath.lastIndexOf("/") + 1);
        // Takes the text after the last '.' as the lookup key; with no dot, the whole name is
        // used.
        String type = shortTargetName.substring(shortTargetName.lastIndexOf('.') + 1);
        String fileMimeType = URLConnection.getFileNameMap().getContentTypeFor(type);

        File uploadFile = new File();
        uploadFile.setName(shortTargetName);
        uploadFile.setMimeType(fileMimeType);

        if(rootPath != null){
            if(rootPath.length() > 0){
                uploadFile.setParents(Collections.singletonList(rootPath));
            }
        }

        java.io.File localUploadFile = new java.io.File(uploadPath);
        FileContent mediaContent = new FileContent(fileMimeType, localUploadFile);

        try {
            File returnFile = drive.files().create(uploadFile, mediaContent).execute();
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = returnFile.getId();
            fileInfo.isFolder = false;
            fileInfo.parentPath = targetPath;
            fileInfo.name = shortTargetName;
            // A missing or non-positive size from Drive is recorded as 0.
            fileInfo.size = returnFile.getSize() != null && returnFile.getSize() > 0 ? returnFile.getSize() : 0;
            fileInfo.contentSrc = returnFile.getWebContentLink();
            fileInfo.updateTime = System.currentTimeMillis();

            result.setFileInfo(fileInfo);
            return WSMessage.Response.SUCCESS;
        }catch (GoogleJsonResponseException e){
            return getHttpErrorCode(e.getStatusCode());
        }catch (IOException e){
            return WSMessage.Response.FAILURE;
        }
    }

    /**
     * Replaces the content and name of targetId with the local file at currentPath. parentId is
     * not read, and rootPath only fills the returned parentPath.
     */
    public int update(String currentPath, String targetId, String parentId, String rootPath, FileInfoParcel result){
        String shortTargetName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
        String type = shortTargetName.substring(shortTargetName.lastIndexOf('.')+1);
        String fileMimeType = URLConnection.getFileNameMap().getContentTypeFor(type);

        File uploadFile = new File();
        uploadFile.setName(shortTargetName);
        uploadFile.setMimeType(fileMimeType);

        // The file keeps its parents: Drive's update does not take them in the body.
        java.io.File localUploadFile = new java.io.File(currentPath);
        FileContent mediaContent = new FileContent(fileMimeType, localUploadFile);

        try {
            File returnFile = drive.files().update(targetId, uploadFile, mediaContent).execute();
            FileInfo fileInfo = new FileInfo();
            fileInfo.id = returnFile.getId();
            fileInfo.isFolder = false;
            fileInfo.parentPath = rootPath;
            fileInfo.name = shortTargetName;
            fileInfo.size = returnFile.getSize() != null && returnFile.getSize() > 0 ? returnFile.getSize() : 0;
            fileInfo.contentSrc = returnFile.getWebContentLink();
            fileInfo.updateTime = System.currentTimeMillis();

            result.setFileInfo(fileInfo);
            return WSMessage.Response.SUCCESS;
        }catch (GoogleJsonResponseException e){
            return getHttpErrorCode(e.getStatusCode());
        }catch (IOException e){
            return WSMessage.Response.FAILURE;
        }
    }

    /**
     * With no downURL, the source is an export URL built from invokeFormat when given, else from
     * exportFormat. With a downURL, the media of targetId is fetched directly, so the URL only
     * selects that branch. It returns FAILURE when no URL results, for example when the format is
     * not docx, pptx or xlsx.
     */
    public int download(String targetId, String downURL, String exportFormat, String invokeFormat, String downloadPath, String packageName, String action) {
        // One intent, addressed to packageName and action, is rebroadcast on every write with the
        // updated size.
        final Intent reqIntent = new Intent();
        reqIntent.putExtra("com.drameno.f.webstorage.REQUEST", WSMessage.Request.DOWNLOAD);
        reqIntent.putExtra("com.drameno.f.webstorage.RESPONSE", WSMessage.Response.BYTE_PROGRESS);
        reqIntent.setPackage(packageName);
        reqIntent.setAction(action);

        try{
            String exportDownUrl = "";

            if((downURL == null) || (downURL.length() < 1)){
                if((invokeFormat != null) && (invokeFormat.length() > 0)){
                    exportDownUrl = getExportDownUrl(invokeFormat, targetId);
                }else{
                    exportDownUrl = getExportDownUrl(exportFormat, targetId);
                }
            }else{
                exportDownUrl = downURL;
            }

            if((exportDownUrl != null) && (exportDownUrl.length() > 0)){
                // The stream is kept in a field so cancelAction() can close it from another thread
                // while the download is in progress.
                // Each write reports the bytes written so far as download progress.
                final long[] written = {0};
                mDownLoadOutputStream = new FileOutputStream(downloadPath) {
                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        super.write(b, off, len);
                        written[0] += len;
                        // The running total is cast to int, so a count above Integer.MAX_VALUE
                        // bytes wraps to a negative size.
                        reqIntent.putExtra("com.drameno.f.webstorage.SIZE", (int) written[0]);
                        context.sendBroadcast(reqIntent);
                    }
                };
                if((downURL == null) || (downURL.length() < 1)){
                    // Export URLs go through the Drive client's request factory, so the
                    // credential's access token is attached to the request.
                    drive.getRequestFactory().buildGetRequest(new GenericUrl(exportDownUrl)).execute().download(mDownLoadOutputStream);
                }else{
                    drive.files().get(targetId).executeMediaAndDownloadTo(mDownLoadOutputStream);
                }
                mDownLoadOutputStream.close();
            }else{
                return WSMessage.Response.FAILURE;
            }
        }catch (GoogleJsonResponseException e){
            return getHttpErrorCode(e.getStatusCode());
        }catch (IOException e){
            return WSMessage.Response.FAILURE;
        }

        return WSMessage.Response.SUCCESS;
    }

    /**
     * type and followShortcut are not read. Drive's delete removes the file permanently instead of
     * moving it to trash.
     */
    public int delete(String fileId, String type, boolean followShortcut) {
        try{
            drive.files().delete(fileId).execute();
            return WSMessage.Response.SUCCESS;
        }catch (GoogleJsonResponseException e){
            return getHttpErrorCode(e.getStatusCode());
        }catch (IOException e){
            return WSMessage.Response.FAILURE;
        }
    }

    /**
     * GoogleDRIVEからの取得ファイルはGoogle唯一のファイル形式(文書/スライド/スプレッドシート等)かどうかをチェックする
     *
     * @param mimeType
     *            タイプ名
     * @return boolean Google唯一の場合はtrue/Googleでないの場合はfalse
     */

    private boolean isGoogleFormat(String mimeType) {
        // Exact comparison against eight native types; every other type, including the folder
        // type, returns false.
        return mimeType.equals("application/vnd.google-apps.document") || mimeType.equals("application/vnd.google-apps.presentation") || mimeType.equals("application/vnd.google-apps.spreadsheet")
                || mimeType.equals("application/vnd.google-apps.photo") || mimeType.equals("application/vnd.google-apps.video")|| mimeType.equals("application/vnd.google-apps.form")
                || mimeType.equals("application/vnd.google-apps.script") || mimeType.equals("application/vnd.google-apps.drawing");
    }

    /**
     * Only three native types map to a format. Every other type yields "", which getExportDownUrl
     * turns into an empty URL and download into FAILURE.
     */
    private String getExportFormat(String mimeType){
        String exportFormat = "";

        if(mimeType.equals("application/vnd.google-apps.document")) {
            exportFormat = "docx";
        }else if(mimeType.equals("application/vnd.google-apps.presentation")){
            exportFormat = "pptx";
        }else if(mimeType.equals("application/vnd.google-apps.spreadsheet")){
            exportFormat = "xlsx";
        }

        return exportFormat;
    }

    /**
     * sourceKey is appended as given. The spreadsheet URL passes it as key, while the other two
     * pass it as id.
     */
    private String getExportDownUrl(String exportFormat, String sourceKey){
        String result = "";

        if (exportFormat.equals("docx")) {
            result = "https://docs.google.com/feeds/download/documents/export/Export?id=" + sourceKey + "&exportFormat=docx";
        }else if(exportFormat.equals("pptx")){
            result = "https://docs.google.com/feeds/download/presentations/Export?id=" + sourceKey + "&exportFormat=pptx";
        }else if(exportFormat.equals("xlsx")){
            result = "https://docs.google.com/feeds/download/spreadsheets/Export?key=" + sourceKey + "&exportFormat=xlsx";
        }

        return result;
    }

    /**
     *  更新日時(ミリセカンド）を返す
     */
    private long getModifyDate(String modifyDate){
        // Drops the last character, expected to be the 'Z' zone marker, and parses the rest as
        // GMT. A ParseException gives 0 rather than an error.
        String strUTC = modifyDate.substring(0, modifyDate.length() - 1);

        SimpleDateFormat sdfUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        sdfUTC.setTimeZone(TimeZone.getTimeZone("GMT"));

        Date modDate = null;
        long result = 0;

        try{
            modDate = sdfUTC.parse(strUTC);
            result = modDate.getTime();
        }catch(ParseException e){
            result = 0;
        }
        return Long.valueOf(result);
    }

    public int login(String account, String password){
        return WSMessage.Response.SUCCESS;
    }

    public int logout(){
        return WSMessage.Response.SUCCESS;
    }

    /**
     * Returns SUCCESS when the folder has no non-trashed children, and FAILURE both when it has
     * any and when a request fails. path is not read.
     */
    public int isEmpty(String currentId, String path){
        List<File> result = new ArrayList<File>();
        Drive.Files.List request = null;

        try {
            request = drive.files().list().setQ("'" + currentId + "' in parents and trashed=false");
        }catch (IOException e1){
            return WSMessage.Response.FAILURE;
        }

        do{
            try {
                FileList files = request.execute();

                result.addAll(files.getFiles());
                request.setPageToken(files.getNextPageToken());
            }catch (IOException e1){
                request.setPageToken(null);
                return WSMessage.Response.FAILURE;
            }
        }while ((request.getPageToken() != null) && (request.getPageToken().length()) > 0);

        int resultCount = result.size();
        if(resultCount > 0){
            return WSMessage.Response.FAILURE;
        }

        return WSMessage.Response.SUCCESS;
    }

    /**
     * Adds counts and total size below currentId onto whatever fileProperty already holds, then
     * stores noUse as entryNo.
     */
    public int getProperty(String currentId, int noUse, FileProperty fileProperty){
        try{
            scanProperty(currentId, fileProperty);
        }catch (IOException e){
            return WSMessage.Response.FAILURE;
        }
        fileProperty.entryNo = noUse;

        return WSMessage.Response.SUCCESS;
    }

    /**
     * Walks the tree depth first. Each subfolder adds 1 to folderCount and is scanned in turn;
     * each file adds 1 to fileCount and its size, with null counted as 0. A folder holding a
     * 10-byte file and a subfolder with a 5-byte file gives folderCount 1, fileCount 2 and size
     * 15.
     */
    private void scanProperty(String currentId, FileProperty fp) throws IOException{
        Drive.Files.List request = null;

        List<File> result = new ArrayList<File>();

        request = drive.files().list().setQ("'" + currentId + "' in parents and trashed=false").setFields("*");

        do{
            try {
                FileList files = request.execute();
                result.addAll(files.getFiles());
                request.setPageToken(files.getNextPageToken());
            } catch (IOException e) {
                request.setPageToken(null);
            }
        } while (request.getPageToken() != null && request.getPageToken().length() > 0);

        int resultCount = result.size();

        for(int i= 0; i< resultCount; i++){
            File file = result.get(i);

            if(file.getMimeType().equals("application/vnd.google-apps.folder")){
                fp.folderCount += 1;
                scanProperty(file.getId(), fp);
            }else{
                fp.fileCount += 1;
                fp.size += file.getSize() == null ? 0 : file.getSize();
            }
        }
    }

    public String getAuthToken1() {
        return authToken1;
    }

    /**
     * Call after setAccountId, since getToken() looks up loginId. refreshToken is not read. The
     * given token survives only when no account matches or the callback fails; otherwise the
     * fetched token replaces it before getDrive builds the client. The call blocks until the
     * callback resumes the latch.
     */
    public void setAuthToken(String token, String refreshToken){
        authToken1 = token;
        // Token取得処理
        getToken();
        // GoogleDriveクライアント情報作成
        getDrive();
    }

    public void setAccountId(String accountId){
        loginId = accountId;
    }

    private void getToken(){
        // The latch is created before the request, so resumes from the callback or the no-match
        // path land on this listener.
        wsListener = new WebStorageListener();
        am = (AccountManager)CommonContext.getApplicationContext().getSystemService(Context.ACCOUNT_SERVICE);

        try {
            // Only accounts of the Google type are considered.
            accounts = am.getAccountsByType("com.google");
        } catch (SecurityException e) {
            CMLog.e("GoogleServiceOperation", e.getMessage());
            accounts = new Account[0];
        }

        getToken(loginId);

        try {
            // トークン取得コールバックまで待機
            wsListener.pauseWebStorageData();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }

    /**
     * GoogleDriveクライアント情報作成
     */
    private void getDrive(){
        // A new client is built on each setAuthToken call, with a credential carrying only the
        // current access token.
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        GsonFactory jsonFactory = new GsonFactory();

        // Drive取得用クライアント情報
        GoogleCredential credential = new GoogleCredential();
        credential.setAccessToken(authToken1);

        // The root URL comes from device configuration rather than the library default.
        drive = new Drive.Builder(transport, jsonFactory, credential).setApplicationName(GOOGLE_APPLICATION_NAME)
                .setRootUrl(DeviceConfig.GoogleDrive.getRootUrl(context)).build();
    }

    /**
     * GoogleアカウントからOAuth2.0アクセストークン取得処理
     *
     * @param accountName
     *            Googleアカウント
     */
    private void getToken(String accountName) {
        int accountIndex = -1;

        // If several accounts share the name, the last match wins.
        for (int index = 0, listSize = accounts.length; index < listSize; index++) {
            // GoogleアカウントからaccountIndex取得
            if (accounts[index].name.equals(accountName)) {
                accountIndex = index;
            }
        }

        // When no account name equals loginId, no token is requested: the waiting thread goes on
        // with the token it was given.
        if (accountIndex == -1) {
            wsListener.resumeWebStorageData();
            return;
        }

        mAuthCanceled = false;
        //スコープの設定 READ/WRITE
        String scope = "oauth2:https://www.googleapis.com/auth/drive";

        // The activity is passed so that AccountManager can show its own consent prompt. Success
        // and each of the three caught exceptions resume the waiting thread, so getToken() is
        // released in those cases.
        am.getAuthToken(accounts[accountIndex], scope, null, CommonContext.getFmActivity(), new AccountManagerCallback<Bundle>() {
        @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // OAuth2.0のaccess_tokenの取得
                    authToken1 = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);

                    if(wsListener != null) {
                        wsListener.resumeWebStorageData();
                    }
                } catch (OperationCanceledException e) {
                    // Only user cancellation is recorded. Authenticator and IO errors just resume,
                    // leaving the earlier token in place.
                    mAuthCanceled = true;
                    if(wsListener != null) {
                        wsListener.resumeWebStorageData();
                    }
                } catch (AuthenticatorException e) {
                    if(wsListener != null) {
                    wsListener.resumeWebStorageData();
                }
                } catch (IOException e) {
                if(wsListener != null) {
                    wsListener.resumeWebStorageData();
                }
                }
            }
        }, null);
    }

    /**
     * Closing the stream makes download's next write throw IOException, so download returns
     * FAILURE while this method returns CANCEL. With no download ever started, it only returns
     * CANCEL.
     */
    public int cancelAction(){
        if(mDownLoadOutputStream != null){
            try {
                mDownLoadOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return WSMessage.Response.CANCEL;
    }

    public boolean isAuthCanceled(){
        return mAuthCanceled;
    }

    // HTTPステータスを結果コードに変換する
    private int getHttpErrorCode(int httpStatusCode){
        // Only 400, 401, 403 and 404 get their own codes; any other status, such as 500, becomes
        // FAILURE.
        if (httpStatusCode == 400) {
            return WSMessage.Response._400_BAD_REQUEST;
        } else if (httpStatusCode == 401) {
            return WSMessage.Response._401_UNAUTHORIZED;
        } else if (httpStatusCode == 403) {
            return WSMessage.Response._403_FORBIDDEN;
        } else if (httpStatusCode == 404) {
            return WSMessage.Response._404_NOT_FOUND;
        } else {
            return WSMessage.Response.FAILURE;
        }
    }
}
