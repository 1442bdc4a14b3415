/*
 * Runs the word-processing editor screen on top of a shared edit base activity. onCreate sets the
 * document type, switching it for .odt files, and builds the word editor callback, inline popup,
 * find callback and table defaults. Staged load-complete hooks then hide memo shading and track
 * markup. After the total load a delayed task applies the saved zoom or fit-width and refreshes
 * the ribbon, and it flips mIsInitOpenMode, which changes what getCurrentViewMode reports. Gesture
 * detectors are swapped per gesture status, surface changes keep the zoom at or above the minimum,
 * and the phone navigation bar gets edit-mode or view-mode buttons depending on getViewMode.
 */
package com.privenex.office.word;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.privenex.office.uxcontrol.uicontrol.common.UiTraceContentPanelFragment;
import com.privenex.office.uxcontrol.uicontrol.word.UiTrackingSettingDialog;
import com.drameno.d.CoLog;
import com.drameno.f.FmFileUtil;
import com.fenvidor.office.document.docxreader.R;

public class UxWordEditorActivity extends UxWordEditBaseActivity implements UxSurfaceView.OnSurfaceChangedListener
{
// Declaration
    private final String LOG_CAT = "UxWordEditorActivity";
	/**
	 * Created in onCreate; the same instance is also stored as m_oEditorCB and is passed into two
	 * listener slots in setEvListener.
	 */
	private ICoWordEditorCB				m_oWordCB        		= null;
	/**
	 * Stays false until initOpenMode runs from the delayed task after total load, and until then
	 * getCurrentViewMode reports the normal view.
	 */
	private boolean						mIsInitOpenMode			= false;

// Override - Non GUI
	@Override
	public Handler getHandler()
	{
		return m_oHandler;
	}

	@Override
	public String getEditorId()
	{
		return null;
	}


// Override - Life cycle	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		CoLog.d(LOG_CAT, "onCreate");
		// The type is set before super.onCreate and is checked again afterwards, when the
		// extension of m_strFilePath is read.
		setDocType( 1 );
        
        super.onCreate(savedInstanceState);
        
        // Lowercasing makes the match case-insensitive, so "Report.ODT" also selects type 9.
        String extension = FmFileUtil.getFileExtFromPath(m_strFilePath).toLowerCase();
        if ("odt".equals(extension))
        {
        	setDocType(9);
        }
        
        SharedPreferences pref = getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE);
        // Edit symbols default to hidden when the preference has never been written.
        mIsShowEditSymbol  = pref.getBoolean("word_edit_symbol", false);
        
        mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
        
        /*
         * Editor Class
         */
        m_oWordCB                       = new ICoWordEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
        // Code in the base class reaches the word callback through m_oEditorCB.
        m_oEditorCB 		            = m_oWordCB;
        mFindCallback = new UiWordFindCallback(this);
        // Editor option
        UiTableInfo tableInfo = UiTableInfo.getInstance();
        // UiTableInfo is a shared instance, so these table defaults are written onto it again each
        // time this editor is created.
        tableInfo.setBorderColor(-16777216);	// black
        tableInfo.setBorderWidth(25);
        tableInfo.setWordLineStyle(0);
        
        
	}

	@Override
	public boolean isPageLayoutMoe()
	{
		return super.isPageLayoutMoe();
	}

	@Override
	public void onHeaderFooterMode(boolean bHeaderFooter)
	{
		super.onHeaderFooterMode(bHeaderFooter);
	}


// Override - GUI
	@Override
	protected void  onLoadCompleteFirstStep()
	{
		super.onLoadCompleteFirstStep();

        CoCoreFunctionInterface.getInstance().hideMemoShade();
        
        // The helper is created only once and reused, but update runs on every call of this step.
        if(m_oCoreStatusHelper == null)
            m_oCoreStatusHelper = new UxWordCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
        
        m_oCoreStatusHelper.update();		
	}

	@Override
	protected void  onLoadCompleteLegacyStep()
	{
		super.onLoadCompleteLegacyStep();
		
		// Track markup and memo shading are hidden again at the legacy and final stages, so the
		// document opens without markup until a memo is shown or added.
		CoCoreFunctionInterface.getInstance().setTrackMarkupShowState(false, 0);
		
        CoCoreFunctionInterface.getInstance().hideMemoShade();

        // Zoom clamping in onSurfaceChanged only starts once this load stage has registered the
        // listener.
        m_oSurfaceView.setOnSurfaceChangedListener(this);
	}
	
	@Override
	protected void  onLoadCompleteFinalStep()
	{
		super.onLoadCompleteFinalStep();

		m_oCoreInterface.setTrackMarkupShowState(false, 0);
		
	    CoCoreFunctionInterface.getInstance().hideMemoShade();
	}

	
	/** Called after completion of OnTotalLoadComplete */
	@Override
	public void onTotalLoadComplete()
	{
		super.onTotalLoadComplete();

		// Posting the task 500 ms later on the surface view's queue applies zoom and ribbon state
		// after the base completion work has run.
		m_oSurfaceView.postDelayed(new Runnable() 
		{		
			@Override
			public void run() 
			{
				initOpenMode();
				mRibbonProvider.updateRibbonUnitState();
			}
		}, 500);
	}
	
	protected void initOpenMode()
	{
		mIsInitOpenMode = true;
		SharedPreferences pref = getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE);
		// A stored value of 0 means no saved zoom, and the page is fit to width instead.
		int zoomRate = pref.getInt("word_zoom_rate", 0);
		if (zoomRate != 0)
		{
			// The flag is raised only around the zoom change so the zoom rate is not shown while
			// it is applied, then cleared.
			setNotShowZoomRate(true);
			m_oCoreInterface.setZoom(zoomRate);
			m_oCoreInterface.setScroll(4, 0, 0, 0, 0);
			setNotShowZoomRate(false);
		}
		else
		{
			m_oCoreInterface.fitWidthMode();
		}
	}
	
	@Override
	protected int getCurrentViewMode()
	{
		// Until initOpenMode has run, the normal view is reported whatever state the base class
		// holds.
		if (mIsInitOpenMode == false)
		{
	        getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE);
			return UxDocViewerBase.UI_VIEW_MODE.NORMAL_VIEW.ordinal();
			
		}
		else
		{
			return super.getCurrentViewMode();
		}
	}

	@Override
	public void setEvListener()
	{
        // The word callback fills two listener slots and the last three are left null.
        m_oCoreInterface.setListener( m_oViewerCB,
                        m_oWordCB,  
                        m_oWordCB, null, null, null );
	}

	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus gestureType)
	{
		// Editor, Viewer and FreeDraw build their own detector and attach it to the surface below;
		// any other status goes to super and returns early, so the attach step here is skipped.
		switch(gestureType)
		{
			case Editor:
				m_oGestureDetector = new UxWordGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
				break;			
			case Viewer:
				m_oGestureDetector = new UxWordViewerGestureDetector(this,  m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			case FreeDraw:
				m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			default:
				super.setGestureDetector(gestureType);
				return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The orientation handler runs only on a real change, before super sees the new
		// configuration.
		if(m_nOrientation != newConfig.orientation)
		{
			m_nOrientation = newConfig.orientation;
			onChangeOrientation(m_nOrientation);
		}
		
		// The first call only records the locale; later calls fire onChangeLocale only when the
		// locale differs.
		if(m_oLocaleType == null)
			m_oLocaleType = newConfig.locale;
		else if(!newConfig.locale.equals(m_oLocaleType))
		{
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}
		
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onSurfaceChanged(boolean isSurfaceChanged, int format, int width)
	{
		// Example: minimum 80 and current 60 sets the zoom to 80; if the current rate is at or
		// above the minimum, nothing changes.
		int minZoomRate = m_oCoreInterface.getMinZoomRatio();
		int curZoomRate = m_oCoreInterface.getCurrentZoomRatio();
		if (minZoomRate > curZoomRate)
		{
			m_oCoreInterface.setZoom(m_oCoreInterface.getMinZoomRatio());
		}
	}

	@Override
	protected void onChangeOrientation(int newOrientation)
	{
		// In landscape an open content panel is hidden before the base handles the rotation.
		if(newOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(hasContentPanelView() == true)
				hideContentPanelFragment();
		}
		super.onChangeOrientation(newOrientation);
	}
	
	@Override
	protected void onChangeLocale()
	{
		super.onChangeLocale();
		
	}
	
	protected UiTraceContentPanelFragment mTraceContentPanel;
	/**
	 * Created on first use and reused until onDestroy clears it.
	 */
	protected UiTraceContentPanelFragment getTraceContentPanel()
	{
		if(mTraceContentPanel == null)
			mTraceContentPanel = new UiTraceContentPanelFragment();
		
		return mTraceContentPanel;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The track-changes item leaves the content panel open; every other item closes it first.
        if(item.getItemId() == R.id.menu_track_changes)
            return super.onOptionsItemSelected(item);
        if(hasContentPanelView() == true)
            hideContentPanelFragment();
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onDestroy()
	{
		mTraceContentPanel = null;
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// The spell checker is told about the pause before the base activity pauses.
		mSpellChecker.onActivityPause();
		
		super.onPause();
	}

	@Override
	public void onResume()
	{

		super.onResume();
	}

	
	protected void showTraceSettingDialog()
	{
		UiTrackingSettingDialog dialog = new UiTrackingSettingDialog(this);
		dialog.show();
	}

	public void setTrackingReviewMode(int reviewMode) 
	{
		// Keeps the current on or off state of track changes and only changes the review mode.
		m_oCoreInterface.setTrackChangesMode( m_oCoreInterface.isTrackMode() , reviewMode);
	}
	
	@Override
	public void showMemo() 
	{
		super.showMemo();
		// Showing a memo turns track markup back on after the load steps turned it off; addMemo
		// does the same.
		m_oCoreInterface.setTrackMarkupShowState(true, 0);
	}

	@Override
	public void addMemo() 
	{
		super.addMemo();
		m_oCoreInterface.setTrackMarkupShowState(true, 0);
	}
	
	@Override
	protected void initRibbonTabNavigationBarEvent()
	{	
		// View mode 0 installs the edit-mode buttons, and any other value installs the view-mode
		// buttons.
		int viewMode = getViewMode();
		if(viewMode == 0)
			phoneTabNavEventEditMode();
		else
			phoneTabNavEventViewMode();		
	}
	
	private void phoneTabNavEventEditMode()
	{
		View.OnClickListener editModeOnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggleDrawingOnOff();
			}
		};
		
		RibbonProvider.OnUpdateNavigationBarStatusListener editModeOnUpdateListener = new RibbonProvider.OnUpdateNavigationBarStatusListener()
		{
			@Override
			public void onUpdateNavigationBarStatus(View view)
			{
				// The pen button is enabled only while getHedaerFooterEditMode returns 0.
				boolean nowView = (getSurfaceView().getHedaerFooterEditMode()==0)? true : false; 
				view.setEnabled(nowView);
			}
		};
		
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_pen, editModeOnClickListener, editModeOnUpdateListener);		
	}
	
	private void phoneTabNavEventViewMode()
	{
		View.OnClickListener viewModeOnClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The mobile view is toggled; only when switching into it is the zoom set from the
				// preferred ratio, and the ribbon is refreshed so the button's selected state
				// follows.
				boolean isMobileView = isMobileViewMode();
                setMobileViewMode(!isMobileView);
                if(!isMobileView)
                    setZoomMobileView(getPrefZoomRatio());
                
                mRibbonProvider.updateRibbonUnitState();
			}
		};
		
		RibbonProvider.OnUpdateNavigationBarStatusListener viewModeOnUpdateListener = new RibbonProvider.OnUpdateNavigationBarStatusListener()
		{
			@Override
			public void onUpdateNavigationBarStatus(View view)
			{
				boolean isMobileView = isMobileViewMode();
				view.setSelected(isMobileView);
			}
		};
		
		// The second button shows as selected while mobile view is on, and the third button opens
		// find mode.
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_mobileview_selector, viewModeOnClickListener, viewModeOnUpdateListener, true);
		 
		View.OnClickListener onFindClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{		
			    startFindMode();	
			}
		};
		
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, onFindClickListener);		
	}
	
}
