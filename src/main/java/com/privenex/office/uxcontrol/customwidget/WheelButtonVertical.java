/*
 * A vertical spin control: a wheel of numeric values sits between an up and a down arrow button,
 * and the chosen value is reported to a Handler. initLayout must run first. It inflates the
 * layout, finds the two buttons and the wheel, picks font sizes and a visible row count from the
 * type, and wires the click listeners. addIntData or addFloatData then fills the wheel with a
 * stepped list of values and selects a starting item; float values are kept as integers in tenths
 * throughout. Wheel scrolls post a Message through sendMessage, while programmatic selections
 * clear m_bSendMsg so that their next callback is swallowed.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.ribbon.unit.CommonControl;
import com.drameno.b.util.Utils;

import java.util.ArrayList;

public class WheelButtonVertical extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
		                               WheelScrollVertical.OnItemScrollListener, WheelScrollVertical.OnItemSelectListener
{
	/**
	 * Layout presets for initLayout: the three TYPE_03 values each give three visible rows and
	 * TYPE_05 gives five, all with the same font sizes.
	 */
	public static final int TYPE_03_SMALL 		= 2;
	public static final int TYPE_03_WIDE 		= 3;
	public static final int TYPE_03_PANEL 		= 4;
	public static final int TYPE_05 			= 5;
	/**
	 * Copied into Message.what by sendMessage so the receiving Handler can tell which spinner sent
	 * the value.
	 */
	private int mSpinType;	
	private int m_nTitle;
	
	private View.OnKeyListener mBTkeyListener = null;
	/**
	 * One-shot suppression flag: programmatic selections set it false so the next onItemScroll
	 * posts nothing, and sendMessage then resets it to true; button presses set it true so their
	 * scroll is reported.
	 */
	private boolean m_bSendMsg;
	private boolean mEnd = false;
     
	private Context mContext;
	private ImageButton mDecButton;
    private ImageButton mInsButton;
    private Handler mHandler;
    private WheelScrollVertical mGallery;
    /**
     * Defaults to 1 and is changed only by the addIntData overloads that take a unit.
     */
    private int mButtonUint;// step used by the prev/next buttons
    
    /**
     * Index into the wheel's list, not a value; it is chosen while the list is built.
     */
    private int mCurrentSelection;
    
    /**
     * Value range used for clamping in the setSelection methods; after addFloatData both hold
     * tenths, so 0.5 to 3.0 becomes 5 to 30.
     */
    private int m_nMin;   
    private int m_nMax;
    private int m_nWheelType;
    private int mType;
    private boolean	m_bUseKeypad = true;	// whether a selected item is handled in onItemSelect
    static final int DATA_INT = 0;
    static final int DATA_FLOAT = 1;
    static final int DATA_FLOAT2 = 2;
    /**
     * Row count passed to the wheel by the short addIntData and addFloatData overloads; it is set
     * only by initLayout.
     */
    private int mVisibleViews;
    
    public void setUseKeypad( boolean use )
    {
    	m_bUseKeypad = use;
    }
    
    /**
     * A resId of -1 means no title and leaves the view as it is; otherwise a hidden title row is
     * made visible before the text is set.
     */
    public void setTitle( int resId )
    {
    	if( -1 == resId )
    		return;
    	
    	TextView titleView = (TextView)findViewById( R.id.title );
    	if( titleView.getVisibility() == View.GONE)
    		titleView.setVisibility( View.VISIBLE );
    	titleView.setText( resId );    	
    }

    /**
     * Constructors only set defaults and create no child views, so methods that touch the buttons
     * or the wheel need initLayout to have run.
     */
    public WheelButtonVertical(Context context) {
		super(context);		
		mContext = context;
		mButtonUint = 1;
		m_nTitle = -1;
		m_bSendMsg = true;		
		m_bUseKeypad = true;
	}
    
    public WheelButtonVertical(Context context, AttributeSet attrs) {
		super(context , attrs);	
		mContext = context;
		mButtonUint = 1;
		m_nTitle = -1;
		m_bSendMsg = true;
		m_bUseKeypad = true;
	}
    
    /**
     * type picks the size preset and number is only stored. The context must be an Activity,
     * because it is cast to one to build the arrow button drawables.
     */
    public void initLayout(Context context, int type, int number)
{	
    	mContext = context;
		m_nWheelType = number;
		mType = type;
		    	
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		mInflater.inflate(com.fenvidor.office.document.docxreader.R.layout.wheel_button_vertical, this, true);
		
		// setBackground exists only from API 16, so API 15 and below use the older
		// setBackgroundDrawable with the same drawable.
		if( Build.VERSION.SDK_INT <= 15 ) 
			this.setBackgroundDrawable( mContext.getResources().getDrawable(com.fenvidor.office.document.docxreader.R.drawable.bg_common_spin_control) );
		else
			this.setBackground( mContext.getResources().getDrawable(com.fenvidor.office.document.docxreader.R.drawable.bg_common_spin_control) );
					
		mDecButton = (ImageButton) findViewById(com.fenvidor.office.document.docxreader.R.id.sb_prev);
	    mInsButton = (ImageButton) findViewById(com.fenvidor.office.document.docxreader.R.id.sb_next);	    	
	    if( Build.VERSION.SDK_INT <= 15 )
	    {
			mDecButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, com.fenvidor.office.document.docxreader.R.drawable.p7_pop_btn_spin_arrow_up));
			mInsButton.setBackgroundDrawable(CommonControl.getEnableStateDrawable((Activity)mContext, com.fenvidor.office.document.docxreader.R.drawable.p7_pop_btn_spin_arrow_down));			
	    }
	    else
	    {
	    	mDecButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, com.fenvidor.office.document.docxreader.R.drawable.p7_pop_btn_spin_arrow_up));
			mInsButton.setBackground(CommonControl.getEnableStateDrawable((Activity)mContext, com.fenvidor.office.document.docxreader.R.drawable.p7_pop_btn_spin_arrow_down));
	    }
	    
	    
	    mGallery = (WheelScrollVertical) findViewById(com.fenvidor.office.document.docxreader.R.id.sb_gallery);
	    mGallery.setOnKeyListener(mBTkeyListener);
	    
		ViewGroup.LayoutParams params = mGallery.getLayoutParams();
		// A type other than the four presets leaves the font sizes and row count untouched, which
		// is zero on a fresh instance.
		if(mType == TYPE_03_PANEL)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0f);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0f);
			mVisibleViews = 3;
		}
		else if(mType == TYPE_03_SMALL)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0f);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0f);
			mVisibleViews = 3;
		}
		else if(mType == TYPE_03_WIDE)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0f);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0f);
			mVisibleViews = 3;
		}
		else if(mType == TYPE_05)
		{
			mFontSizeCenter = Utils.dipToPixel(mContext, 21.0f);
			mFontSizeSide = Utils.dipToPixel(mContext, 16.0f);
			mVisibleViews = 5;
		}
		mGallery.setLayoutParams(params);
		
		// There is no Handler yet, so scroll callbacks send nothing until addHandler is called.
		mHandler = null;
		mGallery.setVerticalScrollBarEnabled(false);
		mGallery.setHorizontalScrollBarEnabled(false);
		
		mDecButton.setOnClickListener(this);
	    mInsButton.setOnClickListener(this);
	    
	    // Long presses jump to the first or last item; see onLongClick.
	    mInsButton.setOnLongClickListener(this);
	    mDecButton.setOnLongClickListener(this);
	    
	    mInsButton.setOnKeyListener(mBTkeyListener);
	    
}


    
	/**
	 * Detaches the listeners set in initLayout and addIntData/addFloatData and drops the context
	 * and handler references, so later scrolls post no message.
	 */
	public void finalizeWheelButtonVertical()
	{
	    //remove listeners	    
	    if(mGallery != null)
	    {
			mGallery.setOnItemSelectListener(null);
			mGallery.setOnItemScrollListener(null);
			mGallery.setOnKeyListener(null);
	    }
	    
		if(mInsButton != null)
		{
			mInsButton.setOnKeyListener(null);
			mInsButton.setOnClickListener(null);
			mInsButton.setOnLongClickListener(null);
		}
		
		if(mDecButton != null)
		{
			mDecButton.setOnClickListener(null);
			mDecButton.setOnLongClickListener(null);	    
		}
	    
	    //free objects
	    if(mContext != null)
	    	mContext = null;
	    if(mHandler != null)
	    	mHandler = null;
	}

	@Override
	public void onClick(View v) 
	{
		// A user press must be reported, so any suppression left by an earlier programmatic
		// selection is cancelled before the wheel moves.
		m_bSendMsg = true;
		
		 int id = v.getId();
		 if(id == com.fenvidor.office.document.docxreader.R.id.sb_prev)
		 {
		 	// Moves by mButtonUint items; buttonEnable then reads the new position to update both
		 	// arrows.
		 	mGallery.goLeft(mButtonUint);
		 }
		 else if(id == com.fenvidor.office.document.docxreader.R.id.sb_next)
		 {
		 	mGallery.goRight(mButtonUint);
		 }
		 buttonEnable();
	}
	
	 @Override
	 public boolean onLongClick(View v)
	 {	
		 m_bSendMsg = true;
		
		 int id = v.getId();
		 if(id == com.fenvidor.office.document.docxreader.R.id.sb_prev)
		 {
		 	mGallery.goStart();
		 }
		 else if(id == com.fenvidor.office.document.docxreader.R.id.sb_next)
		 {
		 	mGallery.goEnd();
		 }
		 buttonEnable();
		 // Returning true consumes the long press, so the click listener does not also fire and
		 // move the wheel a second time.
		 return true;
	 }
	
	/**
	 * Clamps pos as a value into m_nMin..m_nMax, maps it to a list index with getIndex, and
	 * selects it without posting a message or updating the arrows.
	 */
	public void setSelectionDirect(int pos)
	{
		if(pos < m_nMin) pos = m_nMin;
		if(pos > m_nMax) pos = m_nMax;
		pos = mGallery.getIndex(pos);
		m_bSendMsg = false;
		mGallery.setSelectionDirect(pos);
	}
	
	/**
	 * Takes a list index. Does nothing while the control is disabled, so a disabled spinner keeps
	 * both arrows off. In a one-item list index 0 is also the max index, so both arrows end up
	 * disabled.
	 */
	private void buttonEnable(int selection)
	{
		if(isEnabled() == false)
			return;
		
		// The button that hits a limit is disabled and the other one enabled again.
		if( selection == 0 )
		{
			mDecButton.setEnabled( false );
			mInsButton.setEnabled( selection != mGallery.getMaxDataIndex() );
		}
		else if( selection == mGallery.getMaxDataIndex())
		{
			mInsButton.setEnabled( false );
			mDecButton.setEnabled( true );
		}
		else
		{
			if( mDecButton.isEnabled() == false )
				mDecButton.setEnabled( true );
			
			if( mInsButton.isEnabled() == false )
				mInsButton.setEnabled( true );
		}
	}
	
	/**
	 * Reads the position from the wheel itself and clears any pressed state left on the arrows;
	 * unlike buttonEnable(int), it runs even while the control is disabled.
	 */
	private void buttonEnable()
	{   	    	
	    mDecButton.setPressed(false);
	    mInsButton.setPressed(false);
	    int selection = mGallery.getSelectedItemPosition();
	    
	    if( selection == 0 )
	    {
	    	mDecButton.setEnabled( false );
	    	mInsButton.setEnabled( true );
	    }
	    else if( selection == mGallery.getMaxDataIndex())
	    {
	    	mDecButton.setEnabled( true );
	    	mInsButton.setEnabled( false );
	    }
	    else
	    {
	    	mDecButton.setEnabled( true );
	    	mInsButton.setEnabled( true );
	    }	
		
	}
	
	/**
	 * Same as setSelectionDirect(int) plus the arrow update. For example, with the range 8 to 72,
	 * setSelection(100) is clamped to 72 before getIndex turns it into the index passed to
	 * buttonEnable.
	 */
	public void setSelection(int pos)
	{
		if(pos < m_nMin) pos = m_nMin; 
		if(pos > m_nMax) pos = m_nMax;
		pos = mGallery.getIndex(pos);
		m_bSendMsg = false;
		mGallery.setSelectionDirect(pos);
		
		buttonEnable(pos);
		
	}
	
	public void setSelection(float pos)
	{
		// m_nMin and m_nMax hold the float range in tenths
		int nPos = (int)(pos*10);
		if(nPos < m_nMin) nPos = m_nMin;
		if(nPos > m_nMax) nPos = m_nMax;
		nPos = mGallery.getIndex(nPos);
		m_bSendMsg = false;
		mGallery.setSelectionDirect(nPos);
		
		buttonEnable(nPos);
		
	}
	/**
	 * Float form of setSelectionDirect: the same tenths conversion and clamping as
	 * setSelection(float), without the arrow update.
	 */
	public void setSelectionDirect(float pos) {
		int nPos = (int)(pos*10);
		if(nPos < m_nMin) nPos = m_nMin;
		if(nPos > m_nMax) nPos = m_nMax;
		nPos = mGallery.getIndex(nPos);
		m_bSendMsg = false;
		mGallery.setSelectionDirect(nPos);
	}
	
	/**
	 * Returns the stored value at the selected index, or 0 when the wheel reports a negative
	 * position; for float data the value is in tenths.
	 */
	public int getIntData()
	{
		int nPos = mGallery.getSelectedItemPosition();
		if(nPos < 0)  return 0;
		return (int)mGallery.getData(nPos);
	}
	
	public Float getFloatData()
	{
		int nPos = mGallery.getSelectedItemPosition();
		if(nPos < 0)  return (float) 0;
		// Undoes the tenths scaling, so a stored 15 returns 1.5.
		float data = (float)mGallery.getData(nPos) / 10;
		return data;
	}
	
	/**
	 * Stores end, then delegates with the font sizes and row count chosen by initLayout.
	 */
	public void addIntData(int nMin, int nMax, int nCount, int nStep, int nSelect, int titleId, boolean end)
	{
		mEnd = end;
		addIntData(nMin,nMax,nCount,nStep,nSelect,titleId, mFontSizeCenter, mFontSizeSide,mVisibleViews);
	}

	public void addIntData(int nMin, int nMax, int nCount, int nStep, int nSelect, int titleId)
	{
		mEnd = false;
		addIntData(nMin,nMax,nCount,nStep,nSelect,titleId, mFontSizeCenter, mFontSizeSide,mVisibleViews);
	}

	/**
	 * unit becomes the number of items each arrow click moves.
	 */
	public void addIntData(int nMin, int nMax, int nCount, int nStep, int nSelect, int unit, int titleId, boolean end)
	{
		mEnd = end;
		mButtonUint = unit;
		addIntData(nMin,nMax,nCount,nStep,nSelect,titleId, mFontSizeCenter, mFontSizeSide,mVisibleViews);
	}

	public void addIntData(int nMin, int nMax, int nCount, int nStep, int nSelect, int unit, int titleId)
	{
		mEnd = false;
		mButtonUint = unit;
		addIntData(nMin,nMax,nCount,nStep,nSelect,titleId, mFontSizeCenter, mFontSizeSide,mVisibleViews);
	}

	/**
	 * Builds the list from nMin in steps of nStep, stopping after nCount items or at the first
	 * value past nMax. Example: nMin 8, nMax 72, nCount 40, nStep 2 and nSelect 12 give 8, 10, …
	 * 72 (33 items), with index 2 selected.
	 */
	public void addIntData(int nMin, int nMax, int nCount, int nStep, int nSelect, int titleId, int fontSize, int sideFontSize, int visibleViews)
	{
		m_nTitle = titleId;
		setTitle( m_nTitle );
		 
		m_nMin = nMin;
		m_nMax = nMax;
		
		ArrayList<Integer> list = new ArrayList<Integer>();

		mCurrentSelection = 0;
		for(int i=0; i<nCount; i++){

			int val = nMin + (i*nStep);
			// Only a value within nMax can match, so the selection always lands on a listed item.
			// If nSelect is never hit, mCurrentSelection stays 0 and the first item is selected.
			if(val == nSelect && val <= nMax){
				mCurrentSelection = i;
			}
			
			if(val > nMax)
				break;
			
			list.add(val);
		}

		
		// The third argument is true here and false in addFloatData; the other arguments are
		// passed the same way in both.
		mGallery.initView(getContext(), list, true, fontSize, sideFontSize,visibleViews);
		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);
		mGallery.getView().setCurrentPosition(mCurrentSelection);
        // Cleared so that the scroll callback caused by the initial selection posts no message to
        // the handler.
        m_bSendMsg = false;
        

		mGallery.getView().setCurrentPosition(mCurrentSelection);
		mGallery.setSelectionDirect( mCurrentSelection );        
        buttonEnable( mCurrentSelection );
		setEnd();
	}

	public void addFloatData(float nMin, float nMax, int nCount, float fStep, float nSelect, int titleId, boolean end) {
		mEnd = end;
		addFloatData(nMin,nMax,nCount,fStep,nSelect,titleId, mFontSizeCenter, mFontSizeSide,mVisibleViews);
	}

	public void addFloatData(float nMin, float nMax, int nCount, float fStep, float nSelect, int titleId) {
		mEnd = false;
		addFloatData(nMin,nMax,nCount,fStep,nSelect,titleId, mFontSizeCenter, mFontSizeSide,mVisibleViews);
	}

	/**
	 * Same steps as addIntData, with each bound, the step and the selection multiplied by ten and
	 * truncated to int. Example: 0.5 to 3.0 in steps of 0.5 with 1.5 selected gives 5, 10, … 30
	 * and index 2, provided nCount is at least 6.
	 */
	public void addFloatData(float nMin, float nMax, int nCount, float fStep, float nSelect, int titleId
			, int fontSize, int sideSize, int visibleViews) 
	{
		m_nTitle = titleId;
		setTitle( m_nTitle );
		
		m_nMin = (int)(nMin * 10);
		m_nMax = (int)(nMax * 10);
		
		int nSel = (int)(nSelect * 10);
		int nAdd = (int)(fStep * 10);
		
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		mCurrentSelection = 0;
		for( int i=0; i<nCount; i++ )
		{
			int val = m_nMin + (i*nAdd);	
			if( val == nSel && val <= m_nMax )
				mCurrentSelection = i;
			
			if( val > m_nMax )
				break;
			else
				list.add( val );
		}
			
		mGallery.initView(getContext(), list, false, fontSize, sideSize,visibleViews);
		mGallery.setOnItemSelectListener(this);
		mGallery.setOnItemScrollListener(this);
        m_bSendMsg = false;
        
		mGallery.getView().setCurrentPosition(mCurrentSelection);
		mGallery.setSelectionDirect( mCurrentSelection );        
        buttonEnable( mCurrentSelection );
		setEnd();
	}
	
	private int mFontSizeCenter;
	private int mFontSizeSide;
	
	public void setTitle( int titleId, int selectedId )
	{
		if( -1 == titleId )
			return;
		m_nTitle = titleId;
	}
	
	/**
	 * Every posted Message carries type as its what; until this is called, scrolls send nothing.
	 */
	public void addHandler(Handler h, int type)
	{
		mHandler = h;
		mSpinType = type;
	}
	
	private void setEnd()
	{
	}

	/**
	 * A false flag swallows this one call and re-arms the flag, so the following scroll is
	 * reported. arg1 carries the list value, not the index, and that value is in tenths for float
	 * data.
	 */
	private void sendMessage(int index)
	{
		if(m_bSendMsg == false){
			m_bSendMsg = true;
			return;
		}
		
		if(mHandler != null && m_bSendMsg)
		{			
			Message msg = Message.obtain();	
			msg.what = mSpinType;		
			msg.arg1 = mGallery.getData(index);
			mHandler.sendMessage(msg);	
			buttonEnable();
		}
		
	}

	@Override
	public void onItemSelect(int per) 
	{	
		if(isEnabled() && m_bUseKeypad)
		{
			getIntData();
		}
	}

	/**
	 * Every wheel scroll goes through sendMessage, which decides whether to post.
	 */
	@Override
	public void onItemScroll(int per) 
	{
		sendMessage(per);
	}

	/**
	 * Passes the state on to both arrows and the wheel; it dereferences them, so initLayout must
	 * have run.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		mDecButton.setEnabled(enabled);
		mInsButton.setEnabled(enabled);
		mGallery.setEnabled(enabled);
		
	}
	
	/**
	 * After a resize, re-applies the current value 200 ms later on the UI thread. getIntData
	 * returns the stored value, which is in tenths for float data and so matches the tenths range.
	 * setSelection maps it back to an index, and because it clears m_bSendMsg, no message is
	 * posted.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
								
		if( mGallery != null && mGallery.getView() != null )
		{
		    mDecButton.setPressed(false);
		    mInsButton.setPressed(false);
			new Handler().postDelayed( new Runnable()
			{
				public void run()
				{
					int val = getIntData();						
					setSelection( val );
				}
			}, 200);	
		}
	}
}
