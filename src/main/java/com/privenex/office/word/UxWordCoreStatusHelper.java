package com.privenex.office.word;

/**
 * Brings the editor's ribbon and menus in line with the engine's state after a load step.
 */
public class UxWordCoreStatusHelper
{
	private final UxWordEditorActivity mActivity;

	/**
	 * Only the activity is kept; the ribbon and menu are reached through it.
	 */
	public UxWordCoreStatusHelper(UxWordEditorActivity activity, Object clipBoard, Object editorObjectProc)
	{
		mActivity = activity;
	}

	/**
	 * Invalidating the options menu makes the system call onPrepareOptionsMenu again with the new
	 * state.
	 */
	public void update()
	{
		mActivity.getRibbonProvider().updateRibbonUnitState();
		mActivity.supportInvalidateOptionsMenu();
	}
}
