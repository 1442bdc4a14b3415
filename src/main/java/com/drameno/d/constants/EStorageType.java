package com.drameno.d.constants;

import com.fenvidor.office.document.docxreader.R;

/**
 * Storages shown on the home screen. The order is stored (ordinals serve as cloud types), so
 * new values go at the end.
 */
public enum EStorageType {
	Recent(R.string.storage_recent),
	Favorite(R.string.storage_favorite),
	AllDocuments(R.string.storage_all_documents),
	SDCard(R.string.storage_sdcard),
	ExtSdcard(R.string.storage_ext_sdcard),
	USB(R.string.storage_usb),
	GoogleDrive(R.string.storage_googledrive),
	DropBox(R.string.storage_dropbox),
	Box(R.string.storage_box),
	ucloud(R.string.storage_ucloud),
	WebDAV(R.string.storage_webdav),
	OneDrive(R.string.storage_onedrive),
	SugarSync(R.string.storage_sugarsync),
	Frontia(R.string.storage_frontia),
	Vdisk(R.string.storage_vdisk),
	AmazonCloud(R.string.storage_amazoncloud),
	Zip(R.string.storage_zip),
	Share(R.string.shareList);

	private final int mResId;

	EStorageType(int resId) {
		mResId = resId;
	}

	/** Title string of the storage. */
	public int getResId() {
		return mResId;
	}

	/** Storages browsed as a folder tree (the path bar shows). */
	public boolean isHasFolderStorage() {
		return this != Recent && this != Favorite && this != AllDocuments && this != Share;
	}

	public boolean isExtStorageType() {
		return this == ExtSdcard || this == USB;
	}

	public boolean isCloudDriveType() {
		return ordinal() >= GoogleDrive.ordinal() && ordinal() <= AmazonCloud.ordinal();
	}
}
