package com.drameno.f;

import java.util.ArrayList;

/**
 * The items of one listed folder, as a refresh fills them.
 */
public class FmFileListData {
	private final ArrayList<FmFileItem> m_oFileList = new ArrayList<FmFileItem>();

	public ArrayList<FmFileItem> getFileList() {
		return m_oFileList;
	}

	/**
	 * Copies the items into the kept list, so getFileList keeps returning the same object. Later
	 * changes to list do not show here.
	 */
	public void setFileList(ArrayList<FmFileItem> list) {
		m_oFileList.clear();
		m_oFileList.addAll(list);
	}
}
