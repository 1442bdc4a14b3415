package com.drameno.d.service;

import com.drameno.d.constants.EStorageType;

/**
 * Service-side data types shared by the home screen.
 */
public interface PoServiceInterface {

	/** A storage that a file command may target. */
	class PoServiceStorageData {
		/**
		 * A class nested in an interface is implicitly public and static. The type is fixed at
		 * construction.
		 */
		private final EStorageType mStorageType;

		public PoServiceStorageData(EStorageType storageType) {
			mStorageType = storageType;
		}

		public EStorageType getStorageType() {
			return mStorageType;
		}
	}
}
