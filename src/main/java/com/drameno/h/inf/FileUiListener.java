package com.drameno.h.inf;

import com.drameno.d.constants.EFileCommand;
import com.drameno.f.FmFileItem;

/**
 * Events of the file lists (browser and search result) sent to the controller.
 */
public interface FileUiListener {
	/**
	 * Pull-to-refresh on the file list.
	 */
	void onSwipeRefresh();

	boolean isExpandedFloating();

	void collapseFloatingBtn();

	void showFloatingMenu();

	void onClickFileItem(FmFileItem item);

	/**
	 * A command chosen for one item, as against a plain click on it.
	 */
	void onClickCmd(FmFileItem item, EFileCommand cmd);
}
