/*
 * Declares what home fragments and managers may ask of the home controller: its status, whether
 * the navigation, right panel and action mode are active, a storage refresh, the floating menu,
 * the folder chooser and cloud account long-clicks.
 */
package com.drameno.h.inf;

import com.drameno.d.base.UIControllerChannel;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.webstorage.Account;
import com.drameno.h.data.UIHomeStatus;

/**
 * What the home fragments and managers ask of the home controller.
 */
public interface UIHomeControllerChannel extends UIControllerChannel {
	UIHomeStatus getUIStatus();

	void refreshCurrentStorage(boolean actionView);

	void onFloatingMenu();

	void makeFolderChooserList(EStorageType storageType);

	boolean isNavigationShow();

	boolean isRightPanelShow();

	boolean isActionMode();

	void onLongClickCloudAccount(Account account);
}
