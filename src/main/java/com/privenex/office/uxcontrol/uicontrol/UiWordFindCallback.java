package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.fenvidor.office.document.docxreader.R;

/**
 * The word editor's find bar: the engine searches the document with the bar's match-case and
 * whole-word options.
 */
public class UiWordFindCallback extends UiFindCallback
{
	private final Activity mActivity;
	private int mFoundIndex = -1;

	public UiWordFindCallback(Context context)
	{
		super(context);
		mActivity = (Activity) context;
	}

	@Override
	public void find(String seekText, boolean isForward)
	{
		// Empty or null text returns before any state changes, so the previous text and index
		// stay.
		if (seekText == null || seekText.length() == 0)
			return;
		mTextToFind = seekText;
		// Cleared on every search, after the text is stored, so the flag covers only option
		// changes since the last find.
		m_bSeekConfigChanged = false;
		mFoundIndex = CoCoreFunctionInterface.getInstance().find(seekText, isForward, mbMatchCase, mbWholeWordOnly);
		// Any negative result counts as no match.
		if (mFoundIndex < 0)
			Toast.makeText(mActivity, R.string.editor_find_no_result, Toast.LENGTH_SHORT).show();
	}

	/** Where the last find landed in the document text, -1 for none. */
	public int getFoundIndex()
	{
		return mFoundIndex;
	}

	@Override
	public void showOptionMenu()
	{
		// A new options menu is built each time from the current match-case and whole-word
		// settings.
		mOptionFragment = new UiFindMenuFragment(mActivity, false, this);
		mOptionFragment.onCreateView(mFindLayout, mbMatchCase, mbWholeWordOnly);
	}

	public UiFindMenuFragment getOptionMenu()
	{
		return mOptionFragment;
	}

	@Override
	public boolean checkReplaceOffered()
	{
		// Replace is never offered from this find bar.
		return false;
	}
}
