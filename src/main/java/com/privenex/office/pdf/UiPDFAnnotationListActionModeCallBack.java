/*
 * Runs the action bar mode used to select and delete annotations from the list, turning menu
 * clicks and the end of the mode into calls on an OnAnnotationEditListener. Each event is posted
 * to a Handler as a message and dispatched from handleMessage, so the listener runs after the
 * action mode callback returns. setCount updates the title and the delete item from a selection
 * count and needs the mode and menu saved in onCreateActionMode.
 */
package com.privenex.office.pdf;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.airbnb.lottie.R;
import com.privenex.office.viewer.UxPdfViewerActivity;

public class UiPDFAnnotationListActionModeCallBack implements ActionMode.Callback {

	private final static String LOG_CAT_TAGS = "AnnotationManager";

	private UxPdfViewerActivity m_oActivity;
	private OnAnnotationEditListener m_oOnAnnotationEditListener;
	/**
	 * Saved in onCreateActionMode; setCount dereferences both, so it must not be called before the
	 * mode is created.
	 */
	private ActionMode m_oMode;
	private Menu m_oMenu;

	/**
	 * Message codes only; their values just need to differ from each other.
	 */
	private final int LISTENER_MSG_ACTION_MODE_FINISH = 0xff;
	private final int LISTENER_MSG_SELECT_ALL = 1;
	private final int LISTENER_MSG_DELETE = 2;

	private Handler m_oListenerHandler;
	/**
	 * True between onCreateActionMode and onDestroyActionMode; finish() checks it before ending
	 * the mode.
	 */
	private boolean m_bShowing = false;

	public UiPDFAnnotationListActionModeCallBack(UxPdfViewerActivity activity, OnAnnotationEditListener listener) {
		m_oActivity = activity;
		m_oOnAnnotationEditListener = listener;

		createListenerHandler();
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		m_oMode = mode;
		m_oMenu = menu;

		// Used for constructing the standard action mode menu.
		mode.getMenuInflater().inflate(R.menu.actionmode_annotation_edit, menu);
		// A new mode starts with no title and the delete item disabled.
		setCount(0);

		m_bShowing = true;

		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

		if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.select_all) {
			m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_SELECT_ALL);
		} else if (item.getItemId() == com.fenvidor.office.document.docxreader.R.id.delete) {
			m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_DELETE);
		}

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Ending the mode for any reason, including finish(), posts the finish message so the
		// listener leaves edit mode.
		m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_ACTION_MODE_FINISH);

		m_bShowing = false;
	}

	/**
	 * Create Listener Handler
	 **/
	private void createListenerHandler() {

		// A no-argument Handler uses the looper of the thread that builds it, so listener calls
		// run on the thread that created this callback.
		m_oListenerHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Without a listener every message is dropped.
				if (m_oOnAnnotationEditListener == null) {
					return;
				}

				switch (msg.what) {

				case LISTENER_MSG_SELECT_ALL:
					Log.d(LOG_CAT_TAGS, "LISTENER_MSG_SELECT_ALL");
					m_oOnAnnotationEditListener.onSelectAllEdit();
					break;

				case LISTENER_MSG_DELETE:
					Log.d(LOG_CAT_TAGS, "LISTENER_MSG_DELETE");
					m_oOnAnnotationEditListener.onDeleteEdit();
					break;

				case LISTENER_MSG_ACTION_MODE_FINISH:
					Log.d(LOG_CAT_TAGS, "LISTENER_MSG_ACTION_MODE_FINISH");
					m_oOnAnnotationEditListener.onFinishAnnotationEdit();
					break;
				}

				super.handleMessage(msg);
			}

		};
	}

	/**
	 * Callbacks for the edit actions of the annotation list.
	 **/
	public interface OnAnnotationEditListener {

		void onFinishAnnotationEdit();

		void onSelectAllEdit();

		void onDeleteEdit();

	}

	public void setCount(int count) {

		// Picks the title by count: 0 clears it and disables delete, 1 uses the single-selection
		// text, and any other value, such as 3, is formatted into the multiple-selection text with
		// delete enabled.
		switch (count) {
		case 0:

			m_oMode.setTitle("");
			m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.delete).setEnabled(false);
			break;

		case 1:
			m_oMode.setTitle(m_oActivity.getResources().getString(com.fenvidor.office.document.docxreader.R.string.menu_annotation_list_one_selected));
			m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.delete).setEnabled(true);
			break;

		default:
			m_oMode.setTitle(String.format(m_oActivity.getResources().getString(com.fenvidor.office.document.docxreader.R.string.menu_annotation_list_multi_selected), count));
			m_oMenu.findItem(com.fenvidor.office.document.docxreader.R.id.delete).setEnabled(true);
			break;
		}
	}

	public void finish() {

		// Only a shown mode is finished; its onDestroyActionMode then notifies the listener.
		if (m_bShowing)
			m_oMode.finish();

	}

	public boolean isShowing() {

		return m_bShowing;
	}
}
