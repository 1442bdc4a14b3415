package com.drameno.f;

/**
 * Where a file item lives.
 */
public enum FmStorageType {
	/**
	 * FmFileItem parcels this by ordinal, so new constants go at the end.
	 */
	LOCAL, WEBSTORAGE;

	public boolean isCloudType() {
		return this == WEBSTORAGE;
	}
}
