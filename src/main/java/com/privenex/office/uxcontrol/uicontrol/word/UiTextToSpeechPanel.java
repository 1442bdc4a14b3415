/*
 * Drives a text-to-speech session over the document viewer. It owns an EvTextToSpeechHelper,
 * receives its commands, and shows an action-mode bar with play, pause, previous and next buttons
 * while reading. When the helper sends eUC_TTS_Show_Stop_Button, the bar starts on the viewer's
 * surface; when playback completes or audio focus is lost, the bar is finished, and
 * onDestroyActionMode then finalizes the helper, clears TTS mode and releases the wake lock taken
 * in onCreateActionMode. mPlaying decides whether play or pause is shown each time the bar is
 * prepared. onPause stops reading when the activity is left with the screen on, and onResume
 * restarts it.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.content.Context;
import android.os.PowerManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.airbnb.lottie.R;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.E;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.drameno.b.util.RibbonUtils;
import com.drameno.d.helpers.EvTextToSpeechHelper;

public class UiTextToSpeechPanel implements E.EV_DOCEXTENSION_TYPE, UiUnitView.OnCommandListener {
	final int eTTSStatus_Play_Auto = 0;
	final int eTTSStatus_Pause = 1;
	final int eTTSStatus_Play_UserPrev = 2;
	final int eTTSStatus_Play_UserNext = 3;
	final int eTTSStatus_Play_AutoCur = 4;
	
	EvTextToSpeechHelper	mTTSHelper = null;

	protected Menu	m_oMenu;
	boolean	m_bEnablePrevNext = false;
	private PowerManager.WakeLock mWakeLock;

	
	boolean	m_bShow = false;
	/**
	 * Passed to the helper's initialize and also chooses which of the two title strings the bar
	 * shows.
	 */
	boolean m_bFromCursor = false;
	
	UxDocViewerBase	mActivity = null;
	
	private TTSActionModeCallback	m_oTTSActionModeCallback;
	
	/**
	 * The panel registers itself as the helper's command listener here, while initialize
	 * separately passes m_bFromCursor to the helper.
	 */
	public UiTextToSpeechPanel(UxDocViewerBase oUxDocViewerBase, boolean bFromCursor) {
		
		mActivity = oUxDocViewerBase;
		m_bFromCursor = bFromCursor;
		
		mTTSHelper = new EvTextToSpeechHelper(mActivity);
		
		setEventHandler();
	}
	
	/**
	 * Read by onPrepareActionMode to choose between the play and pause buttons.
	 */
	private boolean mPlaying = false;
	
	public boolean isTTSMode() {
		return m_bTTSMode;
	}
	
	/**
	 * Set true when the bar is created and false when it is destroyed.
	 */
	private boolean m_bTTSMode = false;
	public void setTTSMode(boolean bTTSMode) {
		m_bTTSMode = bTTSMode;
	}
	
	public void changeOrientation() {
	}

	/**
	 * Hiding stops speech through the helper, while showing only records the flag.
	 */
	public void show(boolean bShow)
	{
		if(true == bShow) {
			
			m_bShow = true;
		}
		else {
			
			m_bShow = false;
			mTTSHelper.DoTTSStop();
		}
	}

	private void setEventHandler() {
		mTTSHelper.registerCommandListener(this);
	}
	
	/**
	 * False when no bar exists; otherwise true once onPrepareActionMode has run for the current
	 * bar.
	 */
	public boolean isVisible() {
		
		if(m_oTTSActionModeCallback != null) {
			
			return m_oTTSActionModeCallback.isVisible();
		}
		else
			return false;
	}
	public void initialize() {
	
		mTTSHelper.initialize(m_bFromCursor);
	}
	
	@Override
	public void finalize() {
		mTTSHelper.finalize();
	}

	/**
	 * Set by onPause when it stops speech with the screen on, so that onResume knows to restart
	 * it.
	 */
	boolean m_bTTSStop = false;
	
	public void onPause() {
		
		// Just Home key pressed, TTS must be stopped.
		// If other screen droped down, TTS must be played.
		PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
		
		// With the screen on, speech is stopped and the bar is switched to show play; with the
		// screen off, speech keeps running and the flag is cleared so that onResume does nothing.
		if( pm.isScreenOn() ){
			m_bTTSStop = true;
			if(mTTSHelper != null)
				mTTSHelper.DoTTSStop();
			
			if(m_oTTSActionModeCallback != null) {
				m_oTTSActionModeCallback.stopButtonUpdate();
			}
		}
		else {			
			m_bTTSStop = false;
		}
	}
	
	public void onResume() {
	    
		// The flag is cleared before playing, so a second onResume does not restart speech again.
		if( m_bTTSStop ){
			m_bTTSStop = false;
			if(mTTSHelper != null)
				mTTSHelper.DoTTSPlay();
		}
	}
	
	public void speechString( String szString ){
		mTTSHelper.speechString(szString);
	}
	
	@Override
	public void onCommand(UiUnitView owner, UiEnum.EUnitCommand command, Object... param) {
		
		switch (command) {
			
			case eUC_TTS_Show_Play_Button: {
				// Only the flag changes here; the buttons follow it the next time the bar is
				// prepared.
				mPlaying = false;
				break;
			}
			
			case eUC_TTS_Show_Stop_Button:
				// A bar is created only when none exists, so repeated stop-button commands during
				// one session have no effect; text marking is cancelled before the mode starts.
				if(m_oTTSActionModeCallback == null) {
					
					mActivity.cancelTextMark();

					mPlaying = true;

					m_oTTSActionModeCallback = new TTSActionModeCallback();					
					mActivity.getSurfaceView().startActionMode(m_oTTSActionModeCallback);
				}

				break;
		
			case eUC_TTS_Select_Play_Complete:
			case eUC_TTS_Audis_Focus_Loss: {
				if(m_oTTSActionModeCallback != null) { 
					// m_oMode was stored in onCreateActionMode when startActionMode opened the
					// bar.
					m_oTTSActionModeCallback.m_oMode.finish();
					m_oTTSActionModeCallback = null;
				}
				
				break;
			}
		} 
	}
	
	/**
	 * Refreshes the bar's title and button labels after a locale change, and does nothing when no
	 * bar is open.
	 */
	public void onLocale() {
		
		if(m_oTTSActionModeCallback != null)
			m_oTTSActionModeCallback.onLocale();
	}
	
	/**
	 * Owns the action bar for one session: a new instance is made when the bar opens, and
	 * onDestroyActionMode clears the panel's reference to it.
	 */
	private class TTSActionModeCallback implements ActionMode.Callback {

		private ActionMode m_oMode;
		private boolean	m_bVisible;

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {

			m_oMode = mode;
			MenuInflater inflater = mode.getMenuInflater();
			inflater.inflate(R.menu.actionmode_tts, menu);
			
			if(!m_bFromCursor)
				mode.setTitle(com.fenvidor.office.document.docxreader.R.string.string_contextmenu_object_tts_full);
			else
				mode.setTitle(com.fenvidor.office.document.docxreader.R.string.string_contextmenu_object_tts_here);

			// set wake lock
			PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
			// The screen-dim wake lock is held from here until onDestroyActionMode releases it, so
			// the screen stays awake while the bar is open.
			mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TTS");
			mWakeLock.acquire();
			
			setTTSMode(true);
			
			m_oMenu = menu;
			
			initMenuItemIcon();
			return true;
		}
		
		/**
		 * Each of the four buttons gets its icon from RibbonUtils.getDrawableStateList, so the
		 * inflated menu must contain all four ids.
		 */
		private void initMenuItemIcon() {
			
			int menuId = 0;

			int drawableResId = com.fenvidor.office.document.docxreader.R.drawable.p7_ab_ico_ttsplay;
			menuId = com.fenvidor.office.document.docxreader.R.id.tts_play;
			m_oMenu.findItem(menuId).setIcon(RibbonUtils.getDrawableStateList(mActivity, drawableResId));

			drawableResId = com.fenvidor.office.document.docxreader.R.drawable.p7_ab_ico_ttspause;
			menuId = com.fenvidor.office.document.docxreader.R.id.tts_pause;
			m_oMenu.findItem(menuId).setIcon(RibbonUtils.getDrawableStateList(mActivity, drawableResId));

			drawableResId = com.fenvidor.office.document.docxreader.R.drawable.p7_ab_ico_ttsprev;
			menuId = com.fenvidor.office.document.docxreader.R.id.tts_backward;
			m_oMenu.findItem(menuId).setIcon(RibbonUtils.getDrawableStateList(mActivity, drawableResId));

			drawableResId = com.fenvidor.office.document.docxreader.R.drawable.p7_ab_ico_ttsnext;
			menuId = com.fenvidor.office.document.docxreader.R.id.tts_forward;
			m_oMenu.findItem(menuId).setIcon(RibbonUtils.getDrawableStateList(mActivity, drawableResId));

		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			
			// Exactly one of the two is visible: pause while playing, play otherwise.
			if(mPlaying) {
				
				MenuItem item = menu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_play);
				item.setVisible(false);
				item = menu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_pause);
				item.setVisible(true);
			}
			else {
				
				MenuItem item = menu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_pause);
				item.setVisible(false);
				item = menu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_play);
				item.setVisible(true);		
			}

			// onActionItemClicked ignores every click until this has run.
			m_bVisible = true;
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			if(m_bVisible == true) {
			
				if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.tts_backward) {
					
					mTTSHelper.DoTTSPrev();
					// Previous and next also set mPlaying, so after a skip the bar shows pause.
					mPlaying = true;
					
					// invalidate re-runs onPrepareActionMode, which swaps the play and pause
					// buttons to match mPlaying.
					if(m_oTTSActionModeCallback != null)
						mode.invalidate();
				}
				else if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.tts_play) {
					
					mTTSHelper.DoTTSPlay();
					mPlaying = true;
					
					if(m_oTTSActionModeCallback != null)
						mode.invalidate();
					
					return true;
				}
				else if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.tts_pause) {
					
					mTTSHelper.DoTTSStop();
					mPlaying = false;

					if(m_oTTSActionModeCallback != null)
						mode.invalidate();

					return true;
				}
				else if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.tts_forward) {
					
					mTTSHelper.DoTTSNext();
					mPlaying = true;

					if(m_oTTSActionModeCallback != null)
						mode.invalidate();
				}
			}
			
			// Previous, next and clicks made before the bar is visible all reach this return.
			return false;
		}
		
		@Override
		public void onDestroyActionMode(ActionMode mode) {
			mPlaying = false;
			m_bVisible = false;
			// This also runs after Select_Play_Complete or audio focus loss, so the helper is
			// finalized whenever the mode closes; the callback is cleared so the bar can open again.
			mTTSHelper.finalize();
			setTTSMode(false);
			m_oTTSActionModeCallback = null;
			
			// release wake lock
			mWakeLock.release();
		}
		
		public boolean isVisible() {
			
			return m_bVisible;
		}

		public void onLocale() {

			if(!m_bFromCursor)
				m_oMode.setTitle(com.fenvidor.office.document.docxreader.R.string.string_contextmenu_object_tts_full);
			else
				m_oMode.setTitle(com.fenvidor.office.document.docxreader.R.string.string_contextmenu_object_tts_here);			
			

			// m_oMenu is set only in onCreateActionMode, so labels are refreshed only once a menu
			// exists.
			if(m_oMenu != null) {

				MenuItem item;
				item = m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_backward);
				item.setTitle(mActivity.getResources().getString(com.fenvidor.office.document.docxreader.R.string.string_tts_backward));

				item = m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_play);
				item.setTitle(mActivity.getResources().getString(com.fenvidor.office.document.docxreader.R.string.string_tts_start));

				item = m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_pause);
				item.setTitle(mActivity.getResources().getString(com.fenvidor.office.document.docxreader.R.string.string_tts_pause));

				item = m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_forward);
				item.setTitle(mActivity.getResources().getString(com.fenvidor.office.document.docxreader.R.string.string_tts_forward));
			}
		}

		/**
		 * Changes the menu directly without invalidating; onPause uses it to show play after
		 * stopping speech.
		 */
		public void stopButtonUpdate() {

			MenuItem item;
			item = m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_play);
			item.setVisible(true);
			item = m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.tts_pause);
			item.setVisible(false);
		}
	}
}
