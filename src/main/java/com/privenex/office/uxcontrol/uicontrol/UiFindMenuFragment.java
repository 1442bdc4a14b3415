/*
 * Shows a popup of two search-option checkboxes, match case and whole words (entire cell for some
 * document types), and optionally a button that toggles find or replace mode. onCreateView builds
 * the rows from the caller's current flags, inflates a list, creates the PopupWindow once through
 * createPopupWindow, and places it below the action bar, right-aligned to the parent view. Tapping
 * a row flips its checked flag and reports the new value through OnConfigurationChangeListener.
 * Dismissing the popup by an outside touch or by the mode button asks the listener to raise the
 * keypad. A change of orientation dismisses the popup and shows it again after 300 ms, while
 * locale changes and key events only dismiss it.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.util.DeviceUtil;
import com.drameno.d.TargetScreenDpi;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

public class UiFindMenuFragment implements AdapterView.OnItemClickListener, E.EV_DOCEXTENSION_TYPE
{
	public static final String TAG = "find menu";

	/**
	 * One mutable option row: a string resource for its label and a checked flag that onItemClick
	 * flips.
	 */
	public class FindListItem
	{
		public int mFindTitleId;
		public boolean mbChecked;

		public FindListItem( int titleId )
		{
			mFindTitleId = titleId;
		}
	}

	private PopupWindow mPopupWindow = null;
	private View m_oPopupWindowParentView;

	/**
	 * Only chooses the mode button's label here; the button click flips it.
	 */
	private boolean mbReplaceMode;

	private Activity m_oActivity;

	private FindMenuListAdaptor adapter;
	private ArrayList<FindListItem> m_oItems;
	private ListView mFindMenuFragmentList;

	/**
	 * Posts the delayed dismiss and the delayed reshow.
	 */
	private Handler m_oHandler = new Handler();

	public interface OnConfigurationChangeListener
	{
		public boolean checkReplaceOffered();
		public void onMatchCaseConfigChanged( boolean isChecked );
		public void onWholeWordConfigChanged( boolean isChecked );
		public void onRaiseKeypad();
	}

	/**
	 * A no-op default; the constructor replaces it with the caller's listener.
	 */
	private OnConfigurationChangeListener mListener = new OnConfigurationChangeListener()
	{
		@Override
		public boolean checkReplaceOffered()
		{
			return false;
		}

		@Override
		public void onMatchCaseConfigChanged( boolean isChecked )
		{
		}

		@Override
		public void onWholeWordConfigChanged( boolean isChecked )
		{
		}

		@Override
		public void onRaiseKeypad()
		{
		}
	};

	public UiFindMenuFragment( Activity activity, boolean isReplaceMode, OnConfigurationChangeListener listener )
	{
		m_oActivity = activity;
		mbReplaceMode = isReplaceMode;
		mListener = listener;

	}

	public void onCreateView( View parentView, boolean isMatchCase, boolean isWholeWordOnly )
	{
		int nDocExtension = -1;
		m_oPopupWindowParentView = parentView;
		// The mode button is shown by default only on non-tablet devices; the type check below
		// forces it on.
		boolean isVisibleChangeModeButton = !DeviceUtil.isTablet( m_oActivity );

		m_oItems = new ArrayList< FindListItem >();

		// Row order matters: onItemClick maps position 0 to match case and position 1 to whole
		// word.
		m_oItems.add( new FindListItem( R.string.string_common_search_option_match_case ) );
		m_oItems.get( 0 ).mbChecked = isMatchCase;

		m_oItems.add( new FindListItem( R.string.string_common_search_option_whole_words_only ) );
		m_oItems.get( 1 ).mbChecked = isWholeWordOnly;

		// Spreadsheet documents: the second option matches the entire cell
		if( ( (nDocExtension = CoCoreFunctionInterface.getInstance().getDocumentExtType()) == 5 ) || ( nDocExtension == 20 ) )
		{
			// Only the label changes; toggling this row still calls onWholeWordConfigChanged.
			m_oItems.get( 1 ).mFindTitleId = R.string.string_common_search_option_entire_cell;
			isVisibleChangeModeButton = true;
		}

		View v = LayoutInflater.from( m_oActivity ).inflate( R.layout.p7_frame_panel_find_replace_menu, null );

		adapter = new FindMenuListAdaptor( m_oActivity, R.layout.p7_frame_panel_find_replace_menu_item, m_oItems );

		mFindMenuFragmentList = (ListView)v.findViewById( R.id.list );
		mFindMenuFragmentList.setAdapter( adapter );
		mFindMenuFragmentList.setOnItemClickListener( this );
		mFindMenuFragmentList.requestFocus();

		// Counts as an editor only when the activity is a UxDocEditorBase whose getViewMode() is
		// not 1; this also decides the status-bar offset below.
		boolean isEditor = (m_oActivity instanceof UxDocEditorBase) && ( ((UxDocEditorBase)m_oActivity).getViewMode() != 1 );
		
		if( mListener.checkReplaceOffered() && isEditor && isVisibleChangeModeButton )
		{
			Button changeModeButton = ( Button )v.findViewById( R.id.change_mode_btn );
			View changeModeDivider =  v.findViewById( R.id.divider );
			changeModeButton.setVisibility( View.VISIBLE );
			changeModeDivider.setVisibility( View.VISIBLE );
			if( mbReplaceMode )
			{
				changeModeButton.setText( R.string.string_common_search_option_change_to_find_mode );
			}
			else
			{
				changeModeButton.setText( R.string.string_common_search_option_change_to_replace_mode );
			}
			changeModeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					// The flag is flipped and the keypad requested before dismissing; the button's
					// label is not updated, because the popup closes.
					mbReplaceMode = !mbReplaceMode;
					mListener.onRaiseKeypad();
					mPopupWindow.dismiss();
				}
			});
		}

		// On later calls the existing window and its first content view are reused, so v is shown
		// only on the first call.
		createPopupWindow( v );

		if( mPopupWindow != null )
		{
			// The window is created unfocusable and becomes focusable here, so the shown popup can
			// take focus.
			mPopupWindow.setFocusable( true );
			mPopupWindow.setTouchable( true );

			UxOfficeBaseActivity activity = (UxOfficeBaseActivity)m_oActivity;
			int actionBarHeight = activity.getSupportActionBar().getHeight();
			int x;
			int offsetForStatusBar = 0;

			int [] xy = new int[2];
			m_oPopupWindowParentView.getLocationOnScreen( xy );
			// Right-aligns the popup: with a parent at screen x 0, getRight 1080 and a width of
			// 400, x is 680.
			x = ( xy[0] + m_oPopupWindowParentView.getRight() ) - mPopupWindow.getWidth();

			if( isEditor)	offsetForStatusBar = TargetScreenDpi.isStatusBar( m_oActivity );

			// The y position is the action bar height plus a status-bar offset that applies to
			// editors only.
			mPopupWindow.showAtLocation( m_oPopupWindowParentView, Gravity.NO_GRAVITY, x, actionBarHeight + offsetForStatusBar);
		}
	}

	public PopupWindow createPopupWindow( View popupView )
	{
		if( mPopupWindow != null )
			return mPopupWindow;

		// The width is a fixed dimension resource and the height wraps the list.
		mPopupWindow = new PopupWindow( popupView, m_oActivity.getResources().getDimensionPixelSize( R.dimen.search_option_menu_width ), ViewGroup.LayoutParams.WRAP_CONTENT );
		mPopupWindow.setBackgroundDrawable( m_oActivity.getResources().getDrawable( R.drawable.cmd_popup_native_bg ) );
		mPopupWindow.setFocusable( false );
		mPopupWindow.setTouchable( true );
		// Outside touches must be enabled for ACTION_OUTSIDE events to reach the interceptor
		// below.
		mPopupWindow.setOutsideTouchable( true );
		mPopupWindow.setClippingEnabled( false );

		mPopupWindow.setTouchInterceptor( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch( View v, MotionEvent ev )
			{
				if( ev.getAction() == MotionEvent.ACTION_OUTSIDE )
				{
					// Dismisses after 300 ms and then asks the listener for the keypad; returning
					// true consumes the outside touch.
					m_oHandler.postDelayed( new Runnable()
					{
						@Override
						public void run()
						{
							mPopupWindow.dismiss();
							mListener.onRaiseKeypad();
						}
					}, 300 );
					return true;
				}

				return false;
			}

		} );

		return mPopupWindow;
	}

	class FindMenuListAdaptor extends ArrayAdapter< FindListItem >
	{
		public FindMenuListAdaptor( Context context, int textViewResourceId, ArrayList< FindListItem > items )
		{
			super( context, textViewResourceId, items );
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			View view = convertView;

			if( view == null )
			{
				view = LayoutInflater.from( getContext() ).inflate( R.layout.p7_frame_panel_find_replace_menu_item, parent, false );
			}

			// The tag keeps the row position so the click handler can call onItemClick directly,
			// with a null adapter view and an id that onItemClick ignores.
			view.setTag( position );
			view.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					int id = (Integer)v.getTag();
					onItemClick( null, v, id, v.getId() );
				}
			} );

			FindListItem item = getItem( position );

			TextView matchCaseLabel = (TextView)view.findViewById( android.support.v4.R.id.title );
			matchCaseLabel.setText( m_oActivity.getString( item.mFindTitleId ) );

			CheckBox checkBox = (CheckBox)view.findViewById( R.id.check );
			checkBox.setChecked( item.mbChecked );

			return view;
		}
	}

	public boolean isPopupShowing()
	{
		// Null until createPopupWindow first runs, which counts as not showing.
		if( mPopupWindow == null )
			return false;

		return mPopupWindow.isShowing();
	}

	@Override
	public void onItemClick( AdapterView< ? > adapterView, View view, int position, long id )
	{
		FindListItem item = m_oItems.get( position );
		// The flag flips for any position, but only 0 and 1 notify the listener.
		item.mbChecked = !item.mbChecked;

		switch( position )
		{
			case 0:
				mListener.onMatchCaseConfigChanged( item.mbChecked );
				break;

			case 1:
				mListener.onWholeWordConfigChanged( item.mbChecked );
				break;
		}

		// Redraws the rows so each checkbox matches the flipped flag.
		adapter.notifyDataSetChanged();
	}

	public void onLocale()
	{
		if( isPopupShowing() )
			mPopupWindow.dismiss();
	}

	public void dispatchKeyEvent()
	{
		if( isPopupShowing() )
			mPopupWindow.dismiss();
	}

	public void onOrientationChanged()
	{
		// Re-shows the popup at the new position after the layout has settled
		if( isPopupShowing() )
		{
			mPopupWindow.dismiss();
			m_oHandler.postDelayed( new Runnable()
			{
				@Override
				public void run()
				{
					// Repeats the placement arithmetic from onCreateView on the same window and
					// parent view.
					int x;
					int offsetForStatusBar = 0;
					UxOfficeBaseActivity activity = (UxOfficeBaseActivity)m_oActivity;
					int actionBarHeight = activity.getSupportActionBar().getHeight();
					boolean isEditor = (m_oActivity instanceof UxDocEditorBase) && ( ((UxDocEditorBase)m_oActivity).getViewMode() != 1 );

					int [] xy = new int[2];
					m_oPopupWindowParentView.getLocationOnScreen( xy );
					x = ( xy[0] + m_oPopupWindowParentView.getRight() ) - mPopupWindow.getWidth();

					if( isEditor)	offsetForStatusBar = TargetScreenDpi.isStatusBar( m_oActivity );

					mPopupWindow.showAtLocation( m_oPopupWindowParentView, Gravity.NO_GRAVITY, x, actionBarHeight + offsetForStatusBar);
				}
			}, 300 );
		}
	}
}
