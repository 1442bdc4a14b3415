package com.drameno.h.data;

import com.drameno.d.constants.EFileCommand;
import com.drameno.d.constants.ESortType;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileItem;

import java.util.ArrayList;

/**
 * State of the home screen: storage, sort, folder stack, and the file command in progress with
 * its target.
 */
public class UIHomeStatus {
	/**
	 * Starts on SDCard, sorted by name ascending. mCmdType and mTargetStorageType stay null until
	 * a command or chooser first sets them.
	 */
	private EStorageType mStorageType = EStorageType.SDCard;
	private ESortType mSortType = ESortType.NAME_ASC;
	private EFileCommand mCmdType;
	private final ArrayList<FmFileItem> mSelectedFileList = new ArrayList<>();
	private final ArrayList<FmFileItem> mStorageStack = new ArrayList<>();
	private EStorageType mTargetStorageType;
	/**
	 * Kept apart from mStorageStack, so moving through the chooser never changes the folder the
	 * file list shows.
	 */
	private final ArrayList<FmFileItem> mTargetStack = new ArrayList<>();

	public EStorageType getStorageType() {
		return mStorageType;
	}

	public void setStorageType(EStorageType storageType) {
		mStorageType = storageType;
	}

	public ESortType getSortType() {
		return mSortType;
	}

	public void setSortType(ESortType sortType) {
		mSortType = sortType;
	}

	public EFileCommand getCmdType() {
		return mCmdType;
	}

	public void setCmdType(EFileCommand cmdType) {
		mCmdType = cmdType;
	}

	public ArrayList<FmFileItem> getSelectedFileList() {
		return mSelectedFileList;
	}

	/** Folders from the storage root down to the folder shown. */
	public ArrayList<FmFileItem> getStorageStack() {
		return mStorageStack;
	}

	public FmFileItem getCurrentStorage() {
		// Null when nothing is open. A zip file sits on top of this stack while its list is shown.
		return mStorageStack.isEmpty() ? null : mStorageStack.get(mStorageStack.size() - 1);
	}

	public EStorageType getTargetStorageType() {
		return mTargetStorageType;
	}

	public void setTargetStorageType(EStorageType targetStorageType) {
		mTargetStorageType = targetStorageType;
	}

	/** Folders from the target storage's root down to the chosen folder. */
	public ArrayList<FmFileItem> getTargetStack() {
		return mTargetStack;
	}

	public FmFileItem getCurrentTargetStorage() {
		// Null while the chooser has not been given a storage.
		return mTargetStack.isEmpty() ? null : mTargetStack.get(mTargetStack.size() - 1);
	}
}
