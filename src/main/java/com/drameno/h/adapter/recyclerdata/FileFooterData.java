/*
 * Marks the footer row of the file list; it carries no data, only its FOOTER type.
 */
package com.drameno.h.adapter.recyclerdata;

public class FileFooterData extends IFileListRecyclerData {
	@Override
	public ListDataType getListDataType() {
		return ListDataType.FOOTER;
	}
}
