/*
 * Talks to the SugarSync REST API through Commons HttpClient, sending and reading XML, and answers
 * each call with a WSMessage.Response code. login posts the credentials to app-authorization and
 * keeps the refresh token from the Location header. authorize then trades that token for an access
 * token, also taken from Location. send attaches the access token to each authorized request and
 * authorizes first when none is held. Items are addressed by full ref URLs, and folderRef turns an
 * empty id into the user's sync-folders ref. Uploads first create the file entry and then put its
 * bytes, and copies and uploads end by fetching the item's info into the parcel.
 */
package com.drameno.f.webstorage.polink.sugarsync;

import android.content.Context;

import com.drameno.d.WsLog;
import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.polink.ServiceDownload;
import com.drameno.f.webstorage.polink.ServiceOperationUtil;
import com.drameno.f.webstorage.polink.sugarsync.util.HttpResponse;
import com.drameno.f.webstorage.parcel.WSMessage;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

public class SugarSyncServiceOperation {
	// developer keys of the app registered with SugarSync
	private static final String APPLICATION_ID = "YOUR_SUGARSYNC_APP_ID";
	private static final String ACCESS_KEY_ID = "YOUR_SUGARSYNC_ACCESS_KEY_ID";
	private static final String PRIVATE_ACCESS_KEY = "YOUR_SUGARSYNC_PRIVATE_ACCESS_KEY";

	private Context context;
	private HttpClient httpClient = new HttpClient();
	private String refreshToken = null;
	private String accessToken = null;
	private final ServiceDownload mDownload = new ServiceDownload();

	public SugarSyncServiceOperation(Context context) {
		this.context = context;
	}

	// the API server: the "sugarsync.server" setting, SugarSync's own by default
	private static String apiUrl() {
		// The server is a JVM system property, so it can be pointed at another host without code
		// changes.
		return System.getProperty("sugarsync.server", "https://api.sugarsync.com");
	}

	public int login(String id, String pw) throws Exception {
		WsLog.d("[SugarSync]login", "start login");
		refreshToken = null;
		accessToken = null;
		// Username and password pass through esc so markup characters in them cannot break the
		// XML; this request goes out unauthorized, since no token exists yet.
		HttpResponse response = send(xmlMethod(new PostMethod(apiUrl() + "/app-authorization"),
				"<appAuthorization><username>" + esc(id) + "</username><password>" + esc(pw) + "</password><application>"
				+ APPLICATION_ID + "</application><accessKeyId>" + ACCESS_KEY_ID + "</accessKeyId><privateAccessKey>"
				+ PRIVATE_ACCESS_KEY + "</privateAccessKey></appAuthorization>"), false);
		// Only 201 Created counts, and any other status gives plain FAILURE rather than a mapped
		// code.
		if (response.getHttpStatusCode() != 201) {
			return WSMessage.Response.FAILURE;
		}
		// The created authorization's ref in Location is the refresh token kept and returned by
		// getAuthToken.
		refreshToken = response.getHeader("Location").getValue();
		return authorize() == WSMessage.Response.SUCCESS ? WSMessage.Response.SUCCESS : WSMessage.Response.FAILURE;
	}

	/**
	 * Only forgets the tokens locally; no request is sent.
	 */
	public int logout() {
		refreshToken = null;
		accessToken = null;
		return WSMessage.Response.SUCCESS;
	}

	public int getFileList(String id, String path, ArrayList<FileInfoParcel> list) throws Exception {
		String contents = folderRef(id) + "/contents";
		int start = 0;
		boolean hasMore = true;
		while (hasMore) {
			// Each page is requested from the offset start, and every element child of the reply's
			// root is one item; whitespace text nodes are skipped.
			HttpResponse response = send(new GetMethod(contents + "?start=" + start), true);
			if (response.getHttpStatusCode() != 200) {
				return code(response);
			}
			Element root = parse(response.getResponseBody());
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					FileInfoParcel infoParcel = new FileInfoParcel();
					infoParcel.setFileInfo(toFileInfo((Element) children.item(i), path));
					list.add(infoParcel);
				}
			}
			// The next offset is the list's size, so the list must start empty: pages of 500 give
			// offsets 0, 500 and 1000.
			hasMore = "true".equals(root.getAttribute("hasMore"));
			start = list.size();
		}
		return WSMessage.Response.SUCCESS;
	}

	public int createFolder(String id, String path, String name, FileInfoParcel infoParcel) throws Exception {
		String folderName = ServiceOperationUtil.lastName(name);
		HttpResponse response = send(xmlMethod(new PostMethod(folderRef(id)),
				"<folder><displayName>" + esc(folderName) + "</displayName></folder>"), true);
		if (response.getHttpStatusCode() != 201) {
			return code(response);
		}
		FileInfo info = new FileInfo();
		// The new folder's ref comes from Location and becomes its id; no body is read, so the
		// time is the device clock.
		info.id = response.getHeader("Location").getValue();
		info.isFolder = true;
		info.parentPath = path;
		info.name = folderName;
		info.updateTime = System.currentTimeMillis();
		infoParcel.setFileInfo(info);
		return WSMessage.Response.SUCCESS;
	}

	public int delete(String id, String path, boolean isFolder) throws Exception {
		// Any 2xx is SUCCESS; 401 or 403 gives UNAUTHORIZED, 404 NOT_FOUND, and anything else
		// FAILURE.
		return code(send(new DeleteMethod(id), true));
	}

	public int rename(String id, String path, String path2, boolean isFolder) throws Exception {
		String element = isFolder ? "folder" : "file";
		// The element name must match the item's kind, and only the last segment of path2 becomes
		// the new name.
		return code(send(xmlMethod(new PutMethod(id),
				"<" + element + "><displayName>" + esc(ServiceOperationUtil.lastName(path2)) + "</displayName></" + element + ">"), true));
	}

	// destId/destPath: the folder to move into (FILEID/PATH); srcId/srcPath: the item moved (TARGETID/PATH2)
	public int move(String destId, String destPath, String srcId, String srcPath, boolean isFolder, FileInfoParcel infoParcel) throws Exception {
		String element = isFolder ? "folder" : "file";
		// A move sets the item's parent to the destination folder's ref; an empty destId resolves
		// to the sync-folders ref.
		HttpResponse response = send(xmlMethod(new PutMethod(srcId),
				"<" + element + "><parent>" + esc(folderRef(destId)) + "</parent></" + element + ">"), true);
		if (response.getHttpStatusCode() / 100 != 2) {
			return code(response);
		}
		String body = response.getResponseBody();
		// The info is filled only when the reply has a body; otherwise infoParcel is left as it
		// was.
		if (body != null && body.trim().length() > 0) {
			infoParcel.setFileInfo(toFileInfo(parse(body), destPath));
		}
		return WSMessage.Response.SUCCESS;
	}

	// destId/destPath: the folder to copy into (FILEID/PATH); srcId/srcPath: the file copied (TARGETID/PATH2)
	public int copy(String destId, String destPath, String srcId, String srcPath, long size, FileInfoParcel infoParcel) throws Exception {
		// The copy keeps the source's name; the new file's ref comes back in Location and is then
		// fetched for its info.
		HttpResponse response = send(xmlMethod(new PostMethod(folderRef(destId)),
				"<fileCopy source=\"" + esc(srcId) + "\"><displayName>" + esc(ServiceOperationUtil.lastName(srcPath)) + "</displayName></fileCopy>"), true);
		if (response.getHttpStatusCode() != 201) {
			return code(response);
		}
		return fileInfo(response.getHeader("Location").getValue(), destPath, infoParcel);
	}

	public int upload(String localPath, String id, String path, FileInfoParcel infoParcel) throws Exception {
		File file = new File(localPath);
		// The media type is guessed from the extension; an unknown one is sent as
		// application/octet-stream.
		String mediaType = URLConnection.guessContentTypeFromName(file.getName());
		HttpResponse response = send(xmlMethod(new PostMethod(folderRef(id)),
				"<file><displayName>" + esc(file.getName()) + "</displayName><mediaType>"
				+ (mediaType == null ? "application/octet-stream" : mediaType) + "</mediaType></file>"), true);
		if (response.getHttpStatusCode() != 201) {
			return code(response);
		}
		// The entry created above has no content yet; putData uploads the bytes to its ref and
		// reads back its info.
		return putData(response.getHeader("Location").getValue(), file, path, infoParcel);
	}

	// id: the file whose content is replaced
	public int update(String localPath, String id, String path, FileInfoParcel infoParcel) throws Exception {
		// The file's ref already exists, so only the content step runs.
		return putData(id, new File(localPath), path, infoParcel);
	}

	public int download(String id, String path, String localPath, String fmPackage, String fmAction) throws Exception {
		GetMethod method = new GetMethod(id + "/data");
		// ServiceDownload executes the method itself, bypassing send, so the token is attached
		// here; a status other than 200 becomes its mapped code.
		method.setRequestHeader("Authorization", accessToken());
		return mDownload.save(context, httpClient, method, localPath, fmPackage, fmAction);
	}

	public int getProperty(String id, String path, int entryNo, FileProperty prop) throws Exception {
		prop.entryNo = entryNo;
		// A ref containing "/file/" is read as one file with its size; any other id is walked as a
		// folder through getFileList.
		if (id != null && id.contains("/file/")) {
			HttpResponse response = send(new GetMethod(id), true);
			if (response.getHttpStatusCode() != 200) {
				return code(response);
			}
			prop.fileCount = 1;
			prop.size = Long.parseLong(text(parse(response.getResponseBody()), "size"));
			return WSMessage.Response.SUCCESS;
		}
		// The parent path is null because only counts and sizes are kept.
		return ServiceOperationUtil.countFolder((folder, list) -> getFileList(folder, null, list), id, prop);
	}

	public int isEmpty(String id, String path) throws Exception {
		return ServiceOperationUtil.isEmpty((folder, list) -> getFileList(folder, path, list), id);
	}

	public int cancelAction() throws IOException {
		return mDownload.cancel();
	}

	public String getAuthToken() {
		// The refresh token is the one handed out for keeping, and setAuthToken takes it back.
		return refreshToken;
	}

	public void setAuthToken(String token) {
		// The cached access token is kept only when the same refresh token comes back; otherwise
		// it is dropped so the next authorized send authorizes anew.
		if (token == null || !token.equals(refreshToken)) {
			accessToken = null;
		}
		refreshToken = token;
	}

	private int putData(String fileRef, File file, String path, FileInfoParcel infoParcel) throws Exception {
		PutMethod put = new PutMethod(fileRef + "/data");
		// FileRequestEntity streams the file from disk instead of loading it into memory; any 2xx
		// reply is accepted.
		put.setRequestEntity(new FileRequestEntity(file, "application/octet-stream"));
		HttpResponse response = send(put, true);
		if (response.getHttpStatusCode() / 100 != 2) {
			return code(response);
		}
		return fileInfo(fileRef, path, infoParcel);
	}

	private int fileInfo(String ref, String parentPath, FileInfoParcel infoParcel) throws Exception {
		HttpResponse response = send(new GetMethod(ref), true);
		if (response.getHttpStatusCode() != 200) {
			return code(response);
		}
		Element element = parse(response.getResponseBody());
		FileInfo info = toFileInfo(element, parentPath);
		// The id is set to the ref just fetched, even when the body carries no ref element.
		info.id = ref;
		infoParcel.setFileInfo(info);
		return WSMessage.Response.SUCCESS;
	}

	// the folder's ref; the root (no id) is the user's sync folders
	private String folderRef(String id) throws Exception {
		if (id != null && id.length() > 0) {
			return id;
		}
		// Each empty id costs one /user request, and a failure there throws instead of returning a
		// code.
		HttpResponse response = send(new GetMethod(apiUrl() + "/user"), true);
		if (response.getHttpStatusCode() != 200) {
			throw new IOException("user " + response.getHttpStatusCode());
		}
		String syncFolders = text(parse(response.getResponseBody()), "syncfolders");
		// Removing the 9 characters of "/contents" gives the folder ref itself, so getFileList's
		// own "/contents" is not doubled.
		return syncFolders.endsWith("/contents") ? syncFolders.substring(0, syncFolders.length() - 9) : syncFolders;
	}

	private FileInfo toFileInfo(Element element, String parentPath) throws Exception {
		FileInfo info = new FileInfo();
		info.id = text(element, "ref");
		// Any element other than file is taken as a folder, which gets no size, time or data ref.
		info.isFolder = !element.getTagName().equals("file");
		info.parentPath = parentPath;
		info.name = text(element, "displayName");
		if (!info.isFolder) {
			info.size = Long.parseLong(text(element, "size"));
			// Locale.US keeps parsing independent of the device locale; XXX reads an ISO offset
			// such as +09:00.
			info.updateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(text(element, "lastModified")).getTime();
			info.contentSrc = text(element, "fileData");
		}
		return info;
	}

	private int authorize() throws Exception {
		// Sent unauthorized, since send with authorization would call accessToken, which calls
		// authorize again without end.
		HttpResponse response = send(xmlMethod(new PostMethod(apiUrl() + "/authorization"),
				"<tokenAuthRequest><accessKeyId>" + ACCESS_KEY_ID + "</accessKeyId><privateAccessKey>" + PRIVATE_ACCESS_KEY
				+ "</privateAccessKey><refreshToken>" + esc(refreshToken) + "</refreshToken></tokenAuthRequest>"), false);
		if (response.getHttpStatusCode() != 201) {
			return code(response);
		}
		accessToken = response.getHeader("Location").getValue();
		return WSMessage.Response.SUCCESS;
	}

	private String accessToken() throws Exception {
		// Authorizes lazily on first use; a failed authorization throws instead of sending a
		// request with no token.
		if (accessToken == null && authorize() != WSMessage.Response.SUCCESS) {
			throw new IOException("authorization failed");
		}
		return accessToken;
	}

	private HttpMethod xmlMethod(EntityEnclosingMethod method, String xml) throws Exception {
		// The XML declaration is prepended to every body, which is sent as UTF-8.
		method.setRequestEntity(new StringRequestEntity("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + xml, "application/xml", "UTF-8"));
		return method;
	}

	private HttpResponse send(HttpMethod method, boolean authorized) throws Exception {
		try {
			if (authorized) {
				// accessToken may first send the authorization request, before this method
				// executes.
				method.setRequestHeader("Authorization", accessToken());
			}
			int status = httpClient.executeMethod(method);
			Header[] headers = method.getResponseHeaders();
			// The whole body is read into a string before the finally releases the connection, so
			// the HttpResponse stays usable afterwards.
			return new HttpResponse(status, method.getResponseBodyAsString(), headers);
		} finally {
			method.releaseConnection();
		}
	}

	private static int code(HttpResponse response) {
		return ServiceOperationUtil.code(response.getHttpStatusCode());
	}

	private static Element parse(String xml) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		return document.getDocumentElement();
	}

	private static String text(Element element, String tag) {
		// Searches all descendants and takes the first match in document order, or null when the
		// tag is absent.
		NodeList nodes = element.getElementsByTagName(tag);
		Node node = nodes.getLength() > 0 ? nodes.item(0) : null;
		return node == null ? null : node.getTextContent();
	}

	private static String esc(String s) {
		// The ampersand is replaced first so the entities added afterwards are not escaped again:
		// "a<b" becomes "a&lt;b", and null becomes "".
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
