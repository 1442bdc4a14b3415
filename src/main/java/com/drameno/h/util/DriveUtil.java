package com.drameno.h.util;

import com.drameno.d.constants.EStorageType;
import com.drameno.d.service.PoServiceInterface.PoServiceStorageData;

/**
 * Storage helpers of the home screen.
 */
public class DriveUtil {

	/** Storages on the device (and the lists kept in the local DB) work without a network. */
	public static boolean IsAccessableOnNetworkNotAvailable(EStorageType storageType) {
		// Every storage that is not a cloud drive counts as reachable offline.
		return !storageType.isCloudDriveType();
	}

	public static EStorageType convertStorageDataToEstorageType(PoServiceStorageData storageData) {
		return storageData.getStorageType();
	}

	/** Storages without folders of their own choose folders on device storage. */
	public static EStorageType convertStorageDataToFolderEstorageType(PoServiceStorageData storageData) {
		EStorageType storageType = storageData.getStorageType();
		// A storage whose isHasFolderStorage is false gets SDCard, so folders are chosen on the
		// device.
		return storageType.isHasFolderStorage() ? storageType : EStorageType.SDCard;
	}
}
