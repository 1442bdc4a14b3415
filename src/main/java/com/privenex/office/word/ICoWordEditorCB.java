package com.privenex.office.word;

import com.privenex.office.evengine.EvListener;

/**
 * The word editor's engine callbacks: header/footer edit mode and write protection go back to the
 * editor activity.
 */
public class ICoWordEditorCB implements EvListener.EditorListener
{
	private final UxWordEditorActivity mActivity;

	public ICoWordEditorCB(UxWordEditorActivity activity, Object editorObjectProc, Object clipBoard)
	{
		mActivity = activity;
	}

	@Override
	public void OnHeaderFooterMode(boolean bHeaderFooter, boolean bHeader)
	{
		// Stored before the mode call, so the activity already has the header flag when
		// onHeaderFooterMode runs.
		mActivity.mIsHeaderEdit = bHeader;
		mActivity.onHeaderFooterMode(bHeaderFooter);
	}

	@Override
	public void OnWritePasswordProtected()
	{
		// This callback always passes false.
		mActivity.onWritePasswordProtected(false);
	}
}
