/*
 * Runs a find bar as an Android contextual action mode whose custom view is a single search field.
 * onCreateActionMode inflates the menu and layout, wires the field's listeners, and enables or
 * disables next and previous according to whether the field holds text. Subclasses do the actual
 * searching through find and open the options popup through showOptionMenu. The popup reports
 * match-case and whole-word toggles back through the listener methods, which store the flag and
 * set m_bSeekConfigChanged. Most methods use mMenu, mFindEditText or m_oActionmode, which are only
 * assigned in onCreateActionMode, so those methods need it to have run first.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.airbnb.lottie.R;
import com.privenex.util.EditorUtil;
import com.privenex.util.InputLengthFilter;
import com.drameno.b.util.RibbonUtils;

public abstract class UiFindCallback implements
		ActionMode.Callback, UiFindMenuFragment.OnConfigurationChangeListener, UiReplaceStatusListener
{
	private boolean m_bIsEnteredFindText = false;

	private ActionMode m_oActionmode;
	private Menu mMenu;
	private View mCustomLayout;

	protected FrameLayout mFindLayout;
	protected EditText mFindEditText;

	private Context mContext;
	/**
	 * m_nMode gates the Enter-key search and the group visibility in updateLayout; MODE_FIND is
	 * the only value this class assigns.
	 */
	public static final int MODE_NONE = -1;
	public static final int MODE_FIND = 0;
	protected int m_nMode = MODE_FIND;
	/**
	 * True from onCreateActionMode until onDestroyActionMode; isShow reports it.
	 */
	protected boolean m_bActionmodeShow;

	protected UiFindMenuFragment mOptionFragment;

	protected boolean mbMatchCase = false;
	/**
	 * Set whenever either option toggles and never cleared in this class, so subclasses decide
	 * when to reset it.
	 */
	protected boolean m_bSeekConfigChanged = false;
	protected boolean mbWholeWordOnly = false;
	/**
	 * findNext searches for this value, and this class never assigns it, so a subclass must set it
	 * before findNext is called or find receives null.
	 */
	protected String mTextToFind;
	protected String mTextToReplace;
	
	
	public UiFindCallback(Context context)
	{
		mContext = context;
	}

	public boolean shouldMatchCase()
	{
		return this.mbMatchCase;
	}

	public boolean shouldMatchWholeWord()
	{
		return this.mbWholeWordOnly;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		mode.getMenuInflater().inflate(R.menu.actionmode_find, menu);

		mCustomLayout = LayoutInflater.from(mContext).inflate(com.fenvidor.office.document.docxreader.R.layout.frame_actionmode_common_find, null);

		// mMenu and m_oActionmode must be stored before notifyTextChange, initMenuItemIcon and
		// finish, all of which dereference them.
		m_oActionmode = mode;

		m_nMode = MODE_FIND;

		mMenu = menu;

		m_bActionmodeShow = true;

		// initUI must run first because it creates mFindEditText, which setListeners attaches to;
		// updateLayout needs mMenu, assigned above.
		initUI();
		setListeners();
		updateLayout();

		m_oActionmode.setCustomView(mCustomLayout);

		// Syncs next and previous with the field's starting text; an empty field leaves both
		// disabled.
		notifyTextChange();

		initMenuItemIcon();
		return true;
	}

	private void initMenuItemIcon()
	{
		// Next and previous share one drawable, with next rotated by 180 degrees.
		mMenu.findItem(com.fenvidor.office.document.docxreader.R.id.find_next).setIcon(RibbonUtils.getDrawableStateList(mContext, com.fenvidor.office.document.docxreader.R.drawable.p7_ed_ico_backward, 180f));
		mMenu.findItem(com.fenvidor.office.document.docxreader.R.id.find_previous).setIcon(RibbonUtils.getDrawableStateList(mContext, com.fenvidor.office.document.docxreader.R.drawable.p7_ed_ico_backward));
		mMenu.findItem(com.fenvidor.office.document.docxreader.R.id.option_button).setIcon(RibbonUtils.getDrawableStateList(mContext, com.fenvidor.office.document.docxreader.R.drawable.p7_ed_ico_setting));
	}

	private void initUI()
	{
		mFindLayout = (FrameLayout) mCustomLayout.findViewById(com.fenvidor.office.document.docxreader.R.id.find_layout);
		mFindEditText = (EditText) mCustomLayout.findViewById(com.fenvidor.office.document.docxreader.R.id.find);
		// Caps the query at 40 by InputLengthFilter's own counting rules.
		mFindEditText.setFilters(new InputLengthFilter(mContext, 40).getFilters());

		mFindEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mFindEditText.setImeActionLabel(mContext.getString(com.fenvidor.office.document.docxreader.R.string.cm_btn_done), EditorInfo.IME_ACTION_SEARCH);
		mFindEditText.requestFocus();

	}

	private void setListeners()
	{
		// Swallows double taps so the word-select gesture is not triggered on the find field.
		final GestureDetector doubleTapFilter = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				return true;
			}
		});

		mFindEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				notifyTextChange();
			}
		});

		mFindEditText.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Acting only on ACTION_UP runs one search per press instead of one on down and
				// another on up.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
				{
					// Outside find mode Enter is not consumed and reaches the field as usual.
					if (m_nMode != MODE_FIND)
						return false;

					boolean findText = mFindEditText.length() > 0 ? true : false;

					if (findText)
					{
						final String seekString = mFindEditText.getText().toString();
						find(seekString, true);
					}
					// Enter is consumed even when the field is empty, though no search runs then.
					return true;
				}

				return false;
			}
		});

		// With long press off and double taps swallowed by the detector, the field offers neither
		// selection gesture.
		mFindEditText.setLongClickable(false);

		mFindEditText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returns true only for events the detector reports as handled, such as the double
				// tap; all other touches go on to the EditText.
				return doubleTapFilter.onTouchEvent(event);

			}
		});
	}

	protected void notifyTextChange()
	{
		// Example: clearing the field gives length 0, so afterTextChanged disables both items;
		// typing "a" enables them again.
		boolean enabled = mFindEditText.length() > 0 ? true : false;

		mMenu.findItem(com.fenvidor.office.document.docxreader.R.id.find_next).setEnabled(enabled);
		mMenu.findItem(com.fenvidor.office.document.docxreader.R.id.find_previous).setEnabled(enabled);

		// Hook for subclasses; empty here.
		setButtonEnabled();

	}

	public void setFindNextEnable(boolean enable)
	{
		mMenu.findItem(com.fenvidor.office.document.docxreader.R.id.find_next).setEnabled(enable);
	}
	public void setFindPrevEnable(boolean enable)
	{
		mMenu.findItem(com.fenvidor.office.document.docxreader.R.id.find_previous).setEnabled(enable);
	}
	
	
	protected void setButtonEnabled()
	{
	}

	@Override
	public void setEnabled(boolean enable, boolean checkDontFind)
	{
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		// The field may not exist yet; it is checked again inside the runnable, and the keyboard
		// is raised after 100 ms only if the field still has focus.
		if (mFindEditText != null)
		{
			mFindEditText.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (mFindEditText != null)
					{
						if (mFindEditText.isFocused())
						{
							EditorUtil.showIme(mContext, mFindEditText);

						}
					}
				}
			}, 100);
		}
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		// The text is read once for every item; because next and previous are disabled while it is
		// empty, find should receive a non-empty string.
		final String seekString = mFindEditText.getText().toString();

		if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.find_next)
		{
			find(seekString, true);

		}
		else if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.find_previous)
		{
			find(seekString, false);

		}
		else if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.option_button)
		{
			// The keyboard is hidden while the options popup is open; the popup calls
			// onRaiseKeypad when it closes.
			EditorUtil.hideIme(mContext, mFindEditText.getWindowToken());
			showOptionMenu();
		}

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		EditorUtil.hideIme(mContext, mFindEditText.getWindowToken());

		m_bActionmodeShow = false;
	}

	public void updateLayout()
	{
		// Any other mode leaves group visibility as it is.
		if (m_nMode == MODE_FIND)
		{
			mMenu.setGroupVisible(com.fenvidor.office.document.docxreader.R.id.find_group, true);
			mMenu.setGroupVisible(com.fenvidor.office.document.docxreader.R.id.option_group, true);
		}
	}

	public boolean isShow()
	{
		return m_bActionmodeShow;
	}

	public EditText getFindEditText()
	{
		return mFindEditText;
	}

	public boolean isEditTextFocused()
	{
		return mFindEditText.isFocused();
	}

	/**
	 * The null check allows calls before the action mode exists; setText fires afterTextChanged,
	 * which refreshes the menu items.
	 */
	public void setFindText(String searchtext)
	{
		if (mFindEditText != null)
			mFindEditText.setText(searchtext);
	}

	public void onOrientationChanged(int aNewOrientation)
	{
		// The popup is forwarded only while it is showing.
		this.updateLayout();

		if (mOptionFragment != null)
		{
			if (mOptionFragment.isPopupShowing())
			{
				mOptionFragment.onOrientationChanged();
			}
		}

	}

	public void onLocale()
	{
		if (mOptionFragment != null)
		{
			if (mOptionFragment.isPopupShowing())
			{
				mOptionFragment.onLocale();
			}
		}

	}

	public void dispatchKeyEvent()
	{
		if (mOptionFragment != null)
		{
			if (mOptionFragment.isPopupShowing())
			{
				mOptionFragment.dispatchKeyEvent();
			}
		}
	}

	public void findNext()
	{
		find(mTextToFind, true);
	}

	public abstract void find(String seekText, boolean isForward);

	public abstract void showOptionMenu();

	@Override
	public void onMatchCaseConfigChanged(boolean isChecked)
	{
		mbMatchCase = isChecked;
		m_bSeekConfigChanged = true;
	}

	@Override
	public void onWholeWordConfigChanged(boolean isChecked)
	{
		mbWholeWordOnly = isChecked;
		m_bSeekConfigChanged = true;
	}

	@Override
	public void onRaiseKeypad()
	{
		// Waits 300 ms for the popup to close before raising the keyboard, and only if the field
		// still has focus; requires onCreateActionMode to have run.
		mFindEditText.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (mFindEditText.isFocused())
				{
					EditorUtil.showIme(mContext, mFindEditText);
				}
			}
		}, 300);
	}

	public void finish()
	{
		// Ends the mode, which leads to onDestroyActionMode.
		m_oActionmode.finish();
	}
}
