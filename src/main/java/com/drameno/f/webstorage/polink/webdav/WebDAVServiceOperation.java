/*
 * Runs file-storage operations against a WebDAV server through one shared commons-httpclient
 * client that sends the stored user name and password with every request. Each public operation
 * picks its target (the id when given, else the path, else the root), turns it into a
 * percent-encoded URL under the server URL, and sends MKCOL, DELETE, MOVE, COPY, PUT, GET or
 * PROPFIND. Create, upload, move and copy follow a successful request with a depth-0 PROPFIND on
 * the new item to fill the caller's FileInfoParcel. PROPFIND replies are parsed from multistatus
 * XML into FileInfoParcels whose ids are paths relative to the server URL.
 */
package com.drameno.f.webstorage.polink.webdav;

import android.content.Context;

import com.drameno.d.WsLog;
import com.drameno.f.webstorage.parcel.FileInfo;
import com.drameno.f.webstorage.parcel.FileInfoParcel;
import com.drameno.f.webstorage.parcel.FileProperty;
import com.drameno.f.webstorage.polink.ServiceDownload;
import com.drameno.f.webstorage.polink.ServiceOperationUtil;
import com.drameno.f.webstorage.parcel.WSMessage;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.FileRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Ids are the items' paths under the server URL ("/" is the root), so an id and a path name the
 * same item.
 */
public class WebDAVServiceOperation {
	/**
	 * Asks only for the three properties propfind reads back: resource type, length and
	 * last-modified time.
	 */
	private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><D:propfind xmlns:D=\"DAV:\"><D:prop>"
			+ "<D:resourcetype/><D:getcontentlength/><D:getlastmodified/></D:prop></D:propfind>";

	private Context context;
	private String serverUrl;
	private String basePath;
	/**
	 * Credentials are set once in the constructor; every request goes through this client and
	 * releases its connection afterwards.
	 */
	private HttpClient httpClient = new HttpClient();
	/**
	 * Kept as a field so cancelAction reaches the same object that runs download.
	 */
	private final ServiceDownload mDownload = new ServiceDownload();

	public WebDAVServiceOperation(String user, String password, String serverUrl, Context context) {
		this.context = context;
		// A trailing slash is dropped so url can append a path that starts with "/" without
		// doubling it; a server URL ending in "/dav/" gives serverUrl ending in "/dav" and
		// basePath "/dav".
		this.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
		this.basePath = URI.create(this.serverUrl).getPath();
		httpClient.getState().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, password));
		httpClient.getParams().setAuthenticationPreemptive(true);
	}

	public int login() throws Exception {
		WsLog.d("[WebDAV]login", "start login");
		ArrayList<FileInfoParcel> list = new ArrayList<FileInfoParcel>();
		// Any failing code from the root PROPFIND, whatever its kind, becomes FAILURE.
		return propfind("/", "0", list) == WSMessage.Response.SUCCESS ? WSMessage.Response.SUCCESS : WSMessage.Response.FAILURE;
	}

	public int logout() {
		return WSMessage.Response.SUCCESS;
	}

	public int getFileList(String id, String path, ArrayList<FileInfoParcel> list) throws Exception {
		return listFolder(target(id, path), list);
	}

	public int createFolder(String id, String path, String name, FileInfoParcel infoParcel) throws Exception {
		// The new folder's path is the target folder joined with the last part of name.
		String folderPath = join(target(id, path), lastName(name));
		int r = ServiceOperationUtil.code(execute(new DavMethod("MKCOL", url(folderPath))));
		return r == WSMessage.Response.SUCCESS ? info(folderPath, infoParcel) : r;
	}

	public int delete(String id, String path, boolean isFolder) throws Exception {
		return ServiceOperationUtil.code(execute(new DeleteMethod(url(target(id, path)))));
	}

	// path2: the new name, or the new path
	public int rename(String id, String path, String path2, boolean isFolder) throws Exception {
		String from = target(id, path);
		// A bare name stays in the same folder: from "/docs/a.txt" and path2 "b.txt" the cut gives
		// "/docs", so to is "/docs/b.txt"; from "/a.txt" the cut is "", which join turns into
		// "/b.txt".
		String to = path2.contains("/") ? path2 : join(from.substring(0, from.lastIndexOf('/')), path2);
		DavMethod request = new DavMethod("MOVE", url(from), url(to));
		// With Overwrite F a WebDAV server refuses the MOVE instead of replacing an existing item
		// at the destination.
		request.setRequestHeader("Overwrite", "F");
		return ServiceOperationUtil.code(execute(request));
	}

	// destFolder: the folder to move into (PATH); srcPath: the item moved (PATH2)
	public int move(String destFolder, String srcPath, FileInfoParcel infoParcel) throws Exception {
		return transfer("MOVE", destFolder, srcPath, infoParcel);
	}

	// destFolder: the folder to copy into (PATH); srcPath: the item copied (PATH2)
	public int copy(String destFolder, String srcPath, FileInfoParcel infoParcel) throws Exception {
		return transfer("COPY", destFolder, srcPath, infoParcel);
	}

	public int upload(String localPath, String id, String path, FileInfoParcel infoParcel) throws Exception {
		File file = new File(localPath);
		// The uploaded file keeps its local name inside the target folder.
		String filePath = join(target(id, path), file.getName());
		PutMethod put = new PutMethod(url(filePath));
		put.setRequestEntity(new FileRequestEntity(file, "application/octet-stream"));
		int r = ServiceOperationUtil.code(execute(put));
		return r == WSMessage.Response.SUCCESS ? info(filePath, infoParcel) : r;
	}

	// the file of the same name in the folder at path is replaced
	public int update(String localPath, String id, String path, FileInfoParcel infoParcel) throws Exception {
		// The id is dropped, so the path alone picks the folder.
		return upload(localPath, null, path, infoParcel);
	}

	public int download(String id, String path, String localPath, String fmPackage, String fmAction) throws Exception {
		// Only the GET request is built here; the shared client and ServiceDownload send it and
		// write localPath.
		return mDownload.save(context, httpClient, new GetMethod(url(target(id, path))), localPath, fmPackage, fmAction);
	}

	public int isEmpty(String id, String path) throws Exception {
		return ServiceOperationUtil.isEmpty(this::listFolder, target(id, path));
	}

	public int getProperty(String id, String path, int entryNo, FileProperty prop) throws Exception {
		prop.entryNo = entryNo;
		ArrayList<FileInfoParcel> self = new ArrayList<FileInfoParcel>();
		String itemPath = target(id, path);
		// A depth-0 PROPFIND first tells a file from a folder; a file is counted from its own
		// entry without listing anything.
		int r = propfind(itemPath, "0", self);
		if (r == WSMessage.Response.SUCCESS && !self.isEmpty() && !self.get(0).getFileInfo().isFolder) {
			prop.fileCount = 1;
			prop.size = self.get(0).getFileInfo().size;
			return WSMessage.Response.SUCCESS;
		}
		// Folders, and a successful reply with no entry, are counted by
		// ServiceOperationUtil.countFolder through listFolder; a failing depth-0 code is returned
		// as it is.
		return r == WSMessage.Response.SUCCESS ? ServiceOperationUtil.countFolder(this::listFolder, itemPath, prop) : r;
	}

	public int cancelAction() throws IOException {
		return mDownload.cancel();
	}

	private int listFolder(String path, ArrayList<FileInfoParcel> list) throws Exception {
		return propfind(path, "1", list);
	}

	private int transfer(String method, String destFolder, String srcPath, FileInfoParcel infoParcel) throws Exception {
		String to = join(destFolder, lastName(srcPath));
		DavMethod request = new DavMethod(method, url(srcPath), url(to));
		// Same no-overwrite rule as rename; the destination is srcPath's last name under
		// destFolder.
		request.setRequestHeader("Overwrite", "F");
		int r = ServiceOperationUtil.code(execute(request));
		return r == WSMessage.Response.SUCCESS ? info(to, infoParcel) : r;
	}

	private int info(String itemPath, FileInfoParcel infoParcel) throws Exception {
		ArrayList<FileInfoParcel> self = new ArrayList<FileInfoParcel>();
		int r = propfind(itemPath, "0", self);
		if (r == WSMessage.Response.SUCCESS && !self.isEmpty()) {
			infoParcel.setFileInfo(self.get(0).getFileInfo());
		}
		// A successful reply with no entry still returns SUCCESS, leaving infoParcel unchanged.
		return r;
	}

	// depth "1" lists the folder's children, depth "0" gives the item itself
	private int propfind(String path, String depth, ArrayList<FileInfoParcel> list) throws Exception {
		DavMethod method = new DavMethod("PROPFIND", url(path));
		method.setRequestHeader("Depth", depth);
		method.setRequestEntity(new StringRequestEntity(PROPFIND_BODY, "text/xml", "UTF-8"));
		try {
			int status = httpClient.executeMethod(method);
			// 207 is WebDAV Multi-Status, the only reply that carries entries; any other status is
			// mapped and nothing is added to list.
			if (status != 207) {
				return ServiceOperationUtil.code(status);
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			NodeList responses = factory.newDocumentBuilder().parse(method.getResponseBodyAsStream())
					.getElementsByTagNameNS("DAV:", "response");
			// The queried path is trimmed so it matches the trimmed ids of the entries.
			String self = trim(path);
			for (int i = 0; i < responses.getLength(); i++) {
				Element response = (Element) responses.item(i);
				FileInfo info = new FileInfo();
				info.id = trim(appPath(text(response, "href")));
				// At depth 1 the server also returns the folder itself, which is skipped so only
				// children are listed.
				if (depth.equals("1") && info.id.equals(self)) {
					continue;
				}
				info.isFolder = response.getElementsByTagNameNS("DAV:", "collection").getLength() > 0;
				info.name = lastName(info.id);
				// At depth 0 the parent is cut from the id: "/docs/a.txt" gives "/docs", and
				// "/a.txt" gives "", which trim makes "/".
				info.parentPath = depth.equals("1") ? self : trim(info.id.substring(0, info.id.lastIndexOf('/')));
				String length = text(response, "getcontentlength");
				if (length != null && length.length() > 0) {
					// A length that does not parse as a number throws and fails the whole listing.
					info.size = Long.parseLong(length.trim());
				}
				String modified = text(response, "getlastmodified");
				if (modified != null) {
					// The date is read in the HTTP date form with English day and month names;
					// another form throws and fails the whole listing.
					info.updateTime = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(modified).getTime();
				}
				FileInfoParcel infoParcel = new FileInfoParcel();
				infoParcel.setFileInfo(info);
				list.add(infoParcel);
			}
			return WSMessage.Response.SUCCESS;
		} finally {
			// Runs after the body has been parsed, so the stream is read before the connection
			// goes back to the client.
			method.releaseConnection();
		}
	}

	/**
	 * Returns the raw HTTP status for ServiceOperationUtil.code to map; the response body is not
	 * read.
	 */
	private int execute(HttpMethod method) throws Exception {
		try {
			return httpClient.executeMethod(method);
		} finally {
			method.releaseConnection();
		}
	}

	private static String text(Element element, String tag) {
		NodeList nodes = element.getElementsByTagNameNS("DAV:", tag);
		// The first matching DAV: element anywhere under element, so nested tags such as
		// getcontentlength inside propstat are found.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
	}

	// a path under the server URL from an href the server sent
	private String appPath(String href) throws Exception {
		// The href may be a full URL or a bare path; only its raw path is kept. Turning "+" into
		// "%2B" first stops URLDecoder from reading it as a space, so "a+b" stays "a+b".
		String path = URLDecoder.decode(URI.create(href.trim()).getRawPath().replace("+", "%2B"), "UTF-8");
		// Strips the server's own path so ids start below it: with basePath "/dav", "/dav/docs/"
		// becomes "/docs/".
		return path.startsWith(basePath) ? path.substring(basePath.length()) : path;
	}

	private String url(String path) throws Exception {
		// The multi-argument URI constructor percent-encodes characters not allowed in a path, so
		// "/my docs/a.txt" is sent as serverUrl plus "/my%20docs/a.txt".
		String encoded = new URI(null, null, path.startsWith("/") ? path : "/" + path, null).getRawPath();
		return serverUrl + encoded;
	}

	/**
	 * A non-empty id always wins over path; a null or empty path means the root "/".
	 */
	private static String target(String id, String path) {
		if (id != null && id.length() > 0) {
			return id;
		}
		return path == null || path.length() == 0 ? "/" : path;
	}

	private static String trim(String path) {
		// Drops one trailing slash except from the root: "/docs/" becomes "/docs", "/" stays "/",
		// and "" becomes "/".
		return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : (path.length() == 0 ? "/" : path);
	}

	private static String join(String folder, String name) {
		// Avoids a double slash at the root: join("/", "a") is "/a" and join("/docs/", "a") is
		// "/docs/a".
		return trim(folder).equals("/") ? "/" + name : trim(folder) + "/" + name;
	}

	private static String lastName(String path) {
		return ServiceOperationUtil.lastName(trim(path));
	}

	// the WebDAV methods commons-httpclient does not name
	private class DavMethod extends EntityEnclosingMethod {
		private final String name;

		DavMethod(String name, String uri) {
			super(uri);
			this.name = name;
		}

		DavMethod(String name, String uri, String destination) {
			this(name, uri);
			// The destination is a full URL built by url, as MOVE and COPY require.
			setRequestHeader("Destination", destination);
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
