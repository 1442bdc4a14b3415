/*
 * Lists the supported cloud storage services. Each one pairs a display name, an icon resource, a
 * storage type number and a fully qualified service class name with a flag that says whether
 * sign-in uses OAuth. All values are fixed by the constructor and read only through getters.
 */
package com.drameno.f.webstorage;

import com.drameno.d.constants.EStorageType;
import com.fenvidor.office.document.docxreader.R;

public enum WebStoragePackageInfo  {
	GoogleDrive("Google Drive", R.drawable.pop_icon_googledrive, EStorageType.GoogleDrive.ordinal(),
				"com.drameno.f.webstorage.polink.google.WSGoogleService", false),
	Amazon("Amazon Drive", R.drawable.icon_amazon_n, EStorageType.AmazonCloud.ordinal(),
		   "com.drameno.f.webstorage.polink.amazoncloud.WSACDService", true),
	Box("Box", R.drawable.pop_icon_box, EStorageType.Box.ordinal(),
		"com.drameno.f.webstorage.polink.boxnet.WSBoxnetService", true),
	DropBox("Dropbox", R.drawable.pop_icon_dropbox, EStorageType.DropBox.ordinal(),
			"com.drameno.f.webstorage.polink.dropbox.WSDropboxService", true),
	OneDrive("OneDrive", R.drawable.icon_skydrive_n, EStorageType.OneDrive.ordinal(),
		   "com.drameno.f.webstorage.polink.onedrive.WSOneDriveService", true),
	SugarSync("SugarSync", R.drawable.icon_sugarsync_n, EStorageType.SugarSync.ordinal(),
			  "com.drameno.f.webstorage.polink.sugarsync.WSSugarSyncService", true),
	UCloud("ucloud", R.drawable.icon_ucloud_n, EStorageType.ucloud.ordinal(),
	       "com.drameno.f.webstorage.polink.ucloud.WSUCloudService", true),
	WebDAV("WebDAV", R.drawable.pop_icon_webdav, EStorageType.WebDAV.ordinal(),
		   "com.drameno.f.webstorage.polink.webdav.WSWebDAVService", false);

	private String WS_NAME;
	private int WS_ICON1;
	/**
	 * Holds EStorageType's ordinal, so reordering that enum changes the number every constant
	 * carries.
	 */
	private int WS_CLOUD_TYPE;
	/**
	 * Kept only as a string here; nothing in this enum loads or checks the class.
	 */
	private String WS_ACTION;
	/**
	 * Set false only for GoogleDrive and WebDAV, and true for the other six services.
	 */
	private boolean WS_IS_USE_OAUTH;

	WebStoragePackageInfo(String wsName, int wsIcon, int wsCloudType, String wsAction, boolean isUseOAuth) {
		this.WS_NAME = wsName;
		this.WS_ICON1 = wsIcon;
		this.WS_CLOUD_TYPE = wsCloudType;
		this.WS_ACTION = wsAction;
		this.WS_IS_USE_OAUTH = isUseOAuth;
	}

	public String getWSName() {
		return WS_NAME;
	}

	public int getIconRes() {
		return WS_ICON1;
	}

	public int getCloudType() {
		return WS_CLOUD_TYPE;
	}

	public String getWSAction() {
		return WS_ACTION;
	}

	public boolean isUseOAuth() {
		return WS_IS_USE_OAUTH;
	}

}
