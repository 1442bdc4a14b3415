package com.drameno.f;

/**
 * Kinds of file operator: device folders and cloud (web storage) folders.
 */
public enum FmOperationMode {
	/**
	 * FmFileDomain keys its operators by these constants.
	 */
	LocalFolder, WebStorageFolder
}
