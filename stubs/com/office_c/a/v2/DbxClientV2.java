// Stand-in for the Dropbox Core SDK (v2 API, under the package name the code imports): only the members the
// app calls, working on a local folder that the system property "dbx.standin.root" names.
package com.office_c.a.v2;

import com.office_c.a.DbxApiException;
import com.office_c.a.DbxException;
import com.office_c.a.DbxRequestConfig;
import com.office_c.a.InvalidAccessTokenException;
import com.office_c.a.v2.files.CreateFolderErrorException;
import com.office_c.a.v2.files.DownloadErrorException;
import com.office_c.a.v2.files.FileMetadata;
import com.office_c.a.v2.files.FolderMetadata;
import com.office_c.a.v2.files.ListFolderResult;
import com.office_c.a.v2.files.ListRevisionsErrorException;
import com.office_c.a.v2.files.ListRevisionsResult;
import com.office_c.a.v2.files.Metadata;
import com.office_c.a.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A client for one access token. Paths are "" for the root or "/a/b"; each call first checks that
 * the token was granted and not revoked.
 */
public class DbxClientV2 {

	/**
	 * Tokens count as valid only while they are in this in-memory set, filled by grant and emptied
	 * by tokenRevoke, where the real client asks the Dropbox server.
	 */
	private static final Set<String> sTokens = new HashSet<String>();

	private final String mToken;

	public DbxClientV2(DbxRequestConfig config, String accessToken) {
		mToken = accessToken;
	}

	public static synchronized void grant(String token) {
		sTokens.add(token);
	}

	private void check() throws DbxException {
		synchronized (DbxClientV2.class) {
			if (!sTokens.contains(mToken))
				throw new InvalidAccessTokenException();
		}
	}

	private static File local(String path) {
		if (!path.equals("") && !path.startsWith("/"))
			throw new IllegalArgumentException("String 'path' does not match pattern");
		// the folder that stands for the Dropbox account; without the setting, one under the temp folder
		return new File(System.getProperty("dbx.standin.root", new File(System.getProperty("java.io.tmpdir"), "dropbox-standin").getPath()), path);
	}

	private static Metadata metadata(File file, String path) {
		if (file.isDirectory())
			return new FolderMetadata(file.getName(), path.toLowerCase());
		return new FileMetadata(file.getName(), path.toLowerCase(), file.length(), new Date(file.lastModified()));
	}

	public Users users() {
		return new Users();
	}

	public AuthRequests auth() {
		return new AuthRequests();
	}

	public Files files() {
		return new Files();
	}

	public static class Name {
		public String getDisplayName() {
			return System.getProperty("dbx.standin.user", "Local User");
		}
	}

	public static class FullAccount {
		public Name getName() {
			return new Name();
		}

		public String getEmail() {
			return "user@localhost";
		}
	}

	public class Users {
		public FullAccount getCurrentAccount() throws DbxException {
			check();
			return new FullAccount();
		}
	}

	public class AuthRequests {
		public void tokenRevoke() throws DbxException {
			check();
			synchronized (DbxClientV2.class) {
				sTokens.remove(mToken);
			}
		}
	}

	public class Files {
		public ListFolderResult listFolder(String path) throws DbxException {
			check();
			if (path.equals("/"))
				throw new IllegalArgumentException("String 'path' does not match pattern");
			File[] children = local(path).listFiles();
			if (children == null)
				throw new DbxApiException("path/not_found/");
			List<Metadata> entries = new ArrayList<Metadata>();
			for (File child : children)
				entries.add(metadata(child, path + "/" + child.getName()));
			return new ListFolderResult(entries);
		}

		public FolderMetadata createFolder(String path) throws DbxException {
			check();
			File dir = local(path);
			if (dir.exists())
				throw new CreateFolderErrorException("path/conflict/folder/");
			if (!dir.mkdirs())
				throw new CreateFolderErrorException("path/malformed_path/");
			return (FolderMetadata) metadata(dir, path);
		}

		public Metadata delete(String path) throws DbxException {
			check();
			File file = local(path);
			if (!file.exists())
				throw new DbxApiException("path_lookup/not_found/");
			Metadata metadata = metadata(file, path);
			deleteAll(file);
			return metadata;
		}

		private void deleteAll(File file) {
			File[] children = file.listFiles();
			if (children != null)
				for (File child : children)
					deleteAll(child);
			file.delete();
		}

		public UploadBuilder uploadBuilder(String path) {
			return new UploadBuilder(path);
		}

		public Downloader download(String path) throws DbxException {
			check();
			try {
				return new Downloader(new FileInputStream(local(path)));
			} catch (FileNotFoundException e) {
				throw new DownloadErrorException("path/not_found/");
			}
		}

		/**
		 * limit is ignored, and only the current file comes back as a single revision, unlike
		 * Dropbox, which lists up to limit past revisions.
		 */
		public ListRevisionsResult listRevisions(String path, long limit) throws DbxException {
			check();
			File file = local(path);
			if (!file.isFile())
				throw new ListRevisionsErrorException("path/not_found/");
			return new ListRevisionsResult(Collections.singletonList((FileMetadata) metadata(file, path)));
		}

		/**
		 * rev is ignored, so nothing is restored and the current local file's metadata comes back,
		 * whereas Dropbox restores the named revision.
		 */
		public FileMetadata restore(String path, String rev) throws DbxException {
			check();
			return (FileMetadata) metadata(local(path), path);
		}
	}

	public class UploadBuilder {
		private final String mPath;

		UploadBuilder(String path) {
			mPath = path;
		}

		/**
		 * The mode is ignored, so an upload always overwrites, where Dropbox with WriteMode.ADD
		 * keeps the existing file.
		 */
		public UploadBuilder withMode(WriteMode mode) {
			return this;
		}

		public FileMetadata uploadAndFinish(InputStream in) throws DbxException, IOException {
			check();
			File file = local(mPath);
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
			return (FileMetadata) metadata(file, mPath);
		}
	}

	public static class Downloader {
		private final InputStream mStream;

		Downloader(InputStream stream) {
			mStream = stream;
		}

		public InputStream getInputStream() {
			return mStream;
		}
	}
}
