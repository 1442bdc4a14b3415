/*
 * Base type for each row of the file list; every concrete subclass must name its row kind through
 * getListDataType.
 */
package com.drameno.h.adapter.recyclerdata;

public abstract class IFileListRecyclerData {

	public static enum ListDataType {
		FILE,
		HEADER,
		ADVERTISEMENT,
		FOOTER,
		SEARCH_FILE
	}

	public abstract ListDataType getListDataType();
}
