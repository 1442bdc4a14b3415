/*
 * Pairs a header section with the HEADER row type so the file list can show it as a group header
 * row.
 */
package com.drameno.h.adapter.recyclerdata;

import com.drameno.f.HeaderSection;

public class FileHeaderData extends IFileListRecyclerData {
	private HeaderSection mHeaderSection;

	public FileHeaderData(HeaderSection headerSection) {
		mHeaderSection = headerSection;
	}

	@Override
	public ListDataType getListDataType() {
		return ListDataType.HEADER;
	}

	public HeaderSection getHeaderSection() {
		return mHeaderSection;
	}
}
