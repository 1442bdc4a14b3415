/*
 * Adds the word-editor behaviour on top of the shared document editor. It registers the editor
 * callbacks with the core engine and saves the engine's zoom under DOC_VIEW_SETTING when the
 * activity pauses. It also tracks header/footer edit mode and asks for a write password when the
 * engine reports protection. Mobile view and page layout are two readings of one engine flag. The
 * action bar menu is inflated once and refreshed in onPrepareOptionsMenu, which reads mIsReadOnly,
 * the current view mode and the surface view's header/footer mode. onHeaderFooterMode calls
 * supportInvalidateOptionsMenu so the menu picks up a mode change.
 */
package com.privenex.office.word;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiTraceContentPanelFragment;
import com.privenex.office.uxcontrol.uicontrol.word.UiHeaderFooterMenuFragment;
import com.privenex.shortcut.ShortcutHelper;
import com.fenvidor.office.document.docxreader.R;

import java.util.Locale;

/**
 * Base of the word editor: edit/view switch in the action bar, mobile view, header/footer edit
 * mode with its options, and the write password asked when the engine reports a protected
 * document.
 */
public abstract class UxWordEditBaseActivity extends UxDocEditorBase
{
	/** Spelling is checked by the engine; the editor only tells it when it is paused. */
	protected static class SpellChecker
	{
		public void onActivityPause()
		{
		}
	}

	protected boolean mIsShowEditSymbol;
	protected UiInlinePopup mInlinePopup;
	protected Object mEvEditorObjectProc;
	protected Object m_oClipBoard;
	protected Object m_oCaretHandler;
	protected EvListener.EditorListener m_oEditorCB;
	protected UxWordCoreStatusHelper m_oCoreStatusHelper;
	/**
	 * Orientation read once from the configuration in onCreate.
	 */
	protected int m_nOrientation;
	protected Locale m_oLocaleType;
	protected SpellChecker mSpellChecker = new SpellChecker();
	/**
	 * Selects the header/footer area: true passes 1 and false passes 2 to the surface view when
	 * the engine enters that mode, and it is handed to the option fragment as well.
	 */
	protected boolean mIsHeaderEdit;
	/**
	 * Last dialog built by onWritePasswordProtected; it is null until the engine first reports
	 * protection, and each retry replaces it with a new one.
	 */
	protected UiWritePasswordProtectedDialog mWritePasswordDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_nOrientation = getResources().getConfiguration().orientation;
	}

	@Override
	public void setEvListener()
	{
		// The editor callback fills two listener slots and the last three are null, so m_oEditorCB
		// must be set before this runs or null is registered in its place.
		m_oCoreInterface.setListener(m_oViewerCB, m_oEditorCB, m_oEditorCB, null, null, null);
	}

	/**
	 * There is no separate page-layout state; the result is always the negation of the engine's
	 * mobile view flag.
	 */
	public boolean isPageLayoutMoe()
	{
		return !isMobileViewMode();
	}

	public boolean isMobileViewMode()
	{
		return m_oCoreInterface.isMobileViewMode();
	}

	public void setMobileViewMode(boolean bMobileView)
	{
		m_oCoreInterface.setMobileViewMode(bMobileView);
	}

	public void setZoomMobileView(int nZoomRatio)
	{
		// Sets the engine zoom directly without storing it; onPause later reads the engine's
		// current zoom and saves that.
		m_oCoreInterface.setZoom(nZoomRatio);
	}

	/** The zoom kept in DOC_VIEW_SETTING/word_zoom_rate, 100 when none is kept. */
	public int getPrefZoomRatio()
	{
		// A stored 0 counts as unset, like a missing key: no saved value returns 100, while a
		// saved 150 returns 150.
		int zoomRate = getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE).getInt("word_zoom_rate", 0);
		return zoomRate != 0 ? zoomRate : 100;
	}

	@Override
	protected int getCurrentViewMode()
	{
		// Turns the engine flag into the ordinal of UI_VIEW_MODE, so callers compare ints rather
		// than enum values.
		return isMobileViewMode() ? UI_VIEW_MODE.MOBILE_VIEW.ordinal() : UI_VIEW_MODE.NORMAL_VIEW.ordinal();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Saves only after loading has finished, so a pause during loading does not store the
		// engine's zoom before a document is shown; apply writes to disk in the background.
		if (mIsLoadCompleted)
		{
			SharedPreferences.Editor editor = getSharedPreferences("DOC_VIEW_SETTING", MODE_PRIVATE).edit();
			editor.putInt("word_zoom_rate", m_oCoreInterface.getCurrentZoomRatio()).apply();
		}
	}

	/** The engine entered or left header/footer editing. */
	public void onHeaderFooterMode(boolean bHeaderFooter)
	{
		// Leaving the mode gives 0, and entering gives 1 or 2 by mIsHeaderEdit;
		// onPrepareOptionsMenu shows the option item whenever this value is non-zero.
		m_oSurfaceView.setHeaderFooterEditMode(bHeaderFooter ? (mIsHeaderEdit ? 1 : 2) : 0);
		// The ribbon and the action bar are both refreshed after the mode change, so each reads
		// the new state.
		mRibbonProvider.updateRibbonUnitState();
		supportInvalidateOptionsMenu();
	}

	public void showHeaderFooterOption()
	{
		UiHeaderFooterMenuFragment.newInstance(m_oCoreInterface.getHeaderFooterOption(), mIsHeaderEdit)
				.show(getFragmentManager(), UiHeaderFooterMenuFragment.TAG);
	}

	/** The engine reports a write-protected document: ask for the password. */
	public void onWritePasswordProtected(boolean bRetry)
	{
		// Each call builds a fresh dialog, including the retry call from onPasswordEntered, where
		// bRetry is true.
		mWritePasswordDialog = new UiWritePasswordProtectedDialog(this, bRetry);
		mWritePasswordDialog.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener()
		{
			@Override
			public void onPasswordEntered(String password)
			{
				// A correct password lifts read-only; a wrong one calls this method again with
				// bRetry true, which shows a new dialog.
				if (m_oCoreInterface.checkWritePassword(password))
					mIsReadOnly = false;
				else
					onWritePasswordProtected(true);
			}

			@Override
			public void onPasswordEnteredReadOnly(String password)
			{
				// Opening read-only keeps the lock set at the end of onWritePasswordProtected and
				// switches to view mode.
				mIsReadOnly = true;
				setViewMode(VIEW_MODE_VIEW);
			}

			@Override
			public void onCanceled()
			{
				// Cancelling closes the whole activity rather than falling back to read-only.
				finish();
			}
		});
		// Read-only is set before the dialog shows, so the document stays locked until a password
		// passes, and onPrepareOptionsMenu hides the edit item while it is set.
		mIsReadOnly = true;
		mWritePasswordDialog.show();
	}

	/** The tracked-changes panel; the word editor makes it. */
	protected UiTraceContentPanelFragment getTraceContentPanel()
	{
		return null;
	}

	/** The review-mode setting; the word editor shows it. */
	protected void showTraceSettingDialog()
	{
	}

	public UiWritePasswordProtectedDialog getWritePasswordDialog()
	{
		return mWritePasswordDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.editor_actionbar, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem editItem = menu.findItem(R.id.menu_edit_mode);
		// The title names the mode the item switches to: in edit mode it offers view mode, and in
		// any other mode it offers edit mode.
		editItem.setTitle(getViewMode() == VIEW_MODE_EDIT ? R.string.editor_menu_view_mode : R.string.editor_menu_edit_mode);
		editItem.setVisible(!mIsReadOnly);
		// Uses the surface view's mode as set by onHeaderFooterMode: 0 hides the option, 1 or 2
		// shows it.
		menu.findItem(R.id.menu_header_footer_option).setVisible(m_oSurfaceView.getHedaerFooterEditMode() != 0);
		// The shortcut item is offered only on API 25 (N_MR1) and later.
		menu.findItem(R.id.menu_add_shortcut).setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_edit_mode)
		{
			setViewMode(getViewMode() == VIEW_MODE_EDIT ? VIEW_MODE_VIEW : VIEW_MODE_EDIT);
			return true;
		}
		if (item.getItemId() == R.id.menu_header_footer_option)
		{
			showHeaderFooterOption();
			return true;
		}
		if (item.getItemId() == R.id.menu_track_changes)
		{
			// The same item toggles: it hides any open content panel, and otherwise opens the
			// panel returned by getTraceContentPanel.
			if (hasContentPanelView())
				hideContentPanelFragment();
			else
				showContentPanelFragment(getTraceContentPanel());
			return true;
		}
		if (item.getItemId() == R.id.menu_track_review_mode)
		{
			showTraceSettingDialog();
			return true;
		}
		if (item.getItemId() == R.id.menu_add_shortcut)
		{
			// Adds a launcher shortcut built from the document type and the open file path.
			new ShortcutHelper(this, getDocType()).addToShortcut(m_strFilePath);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
