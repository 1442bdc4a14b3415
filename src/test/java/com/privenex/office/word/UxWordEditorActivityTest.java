/*
 * Shared opener and tests for the Word editor: loading through the engine singleton, restored
 * zoom, ribbon buttons whose action depends on view or edit mode, header and footer options, and
 * the write-password dialog. Engine state such as write protection, section info and header/footer
 * options is set on CoCoreFunctionInterface around opening. Each test then reads the engine back
 * to see what the screen sent it.
 */
package com.privenex.office.word;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.privenex.office.uxcontrol.uicontrol.word.UiHeaderFooterMenuFragment;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest
{
	/** Starts the editor on a new file with the intent the home list starts it with. */
	public static UxWordEditorActivity open(String name, String text) throws Exception
	{
		// Other test classes reuse this opener, so the file is written to the app's files
		// directory under the given name.
		Context app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		Intent intent = UxDocViewerBase.getDocumentIntent(app, file.getPath());
		UxWordEditorActivity activity = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		// Advancing the main looper by 600 ms also runs tasks posted with delays up to that long,
		// not only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return activity;
	}

	@Test
	public void loadsThroughEngineRestoresZoomAndRunsNavBar() throws Exception
	{
		// The zoom rate is stored before opening so the editor reads 150 from DOC_VIEW_SETTING and
		// hands it to the engine.
		RuntimeEnvironment.getApplication().getSharedPreferences("DOC_VIEW_SETTING", Context.MODE_PRIVATE).edit().putInt("word_zoom_rate", 150).commit();
		UxWordEditorActivity activity = open("letter.docx", "Dear reader.");
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance();

		assertTrue(activity.isLoadCompleted());
		assertTrue(engine.getFilePath().endsWith("letter.docx"));
		assertEquals(150, engine.getCurrentZoomRatio());

		// view mode: mobile view and find
		View mobileView = activity.getRibbonProvider().getSecondButton();
		// The second ribbon button switches the engine to mobile view and marks itself selected.
		mobileView.performClick();
		assertTrue(engine.isMobileViewMode());
		assertTrue(mobileView.isSelected());
		activity.getRibbonProvider().getThirdButton().performClick();
		assertTrue(activity.getFindCallback().isShow());

		// edit mode: the pen
		shadowOf(activity).clickMenuItem(R.id.menu_edit_mode);
		// After the pen menu item the view mode is 0, and the same third button that opened find
		// now turns on drawing.
		assertEquals(0, activity.getViewMode());
		activity.getRibbonProvider().getThirdButton().performClick();
		assertTrue(activity.isDrawingMode());
	}

	@Test
	public void headerFooterOptionsKeepTheOtherPartsLink() throws Exception
	{
		UxWordEditorActivity activity = open("sections.docx", "Two sections.");
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance();
		// Section info and options go to the engine, with header/footer editing on, before the
		// options fragment reads them.
		engine.setSectionInfo(2, 2);
		engine.setHeaderFooterOption(false, true, false, false);
		engine.editHeaderFooter(true);

		shadowOf(activity).clickMenuItem(R.id.menu_header_footer_option);
		// Runs the pending fragment transaction now so findFragmentByTag can find the fragment.
		activity.getFragmentManager().executePendingTransactions();
		UiHeaderFooterMenuFragment fragment = (UiHeaderFooterMenuFragment) activity.getFragmentManager().findFragmentByTag(UiHeaderFooterMenuFragment.TAG);
		ListView list = (ListView) fragment.getView().findViewById(R.id.list);
		list.performItemClick(null, 0, 0);	// different first page
		list.performItemClick(null, 2, 2);	// link to previous header
		fragment.dismiss();
		// Dismissing and then idling lets the fragment send its choices to the engine before they
		// are read back.
		shadowOf(Looper.getMainLooper()).idle();

		EV.HEADER_FOOTER_OPTION option = engine.getHeaderFooterOption();
		assertTrue(option.bOptionDifferentFirstPage);
		// After the click on position 2, both links must be set, not only the header's.
		assertTrue(option.bHeaderLinkedToPreviousSection);
		assertTrue(option.bFooterLinkedToPreviousSection);
	}

	@Test
	public void writePasswordOkRetryReadOnlyAndCancel() throws Exception
	{
		// Write protection is set on the engine before opening, so loading raises the password
		// dialog.
		CoCoreFunctionInterface.getInstance(RuntimeEnvironment.getApplication()).setWriteProtection("secret");
		UxWordEditorActivity activity = open("locked.docx", "Locked.");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText password = (EditText) dialog.findViewById(R.id.password);

		// an empty password cannot be sent with the IME's Done
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(dialog.isShowing());

		password.setText("wrong");
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// A wrong password brings up a new dialog while the document stays read-only.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(dialog, retry);
		assertTrue(activity.isReadOnly());

		((EditText) retry.findViewById(R.id.password)).setText("secret");
		// The right password, sent with the positive button, lifts read-only, and edit mode then
		// works.
		retry.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isReadOnly());
		shadowOf(activity).clickMenuItem(R.id.menu_edit_mode);
		assertEquals(0, activity.getViewMode());
	}

	@Test
	public void writePasswordReadOnlyAndCancelOnce() throws Exception
	{
		CoCoreFunctionInterface.getInstance(RuntimeEnvironment.getApplication()).setWriteProtection("secret");
		UxWordEditorActivity activity = open("locked2.docx", "Locked.");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The neutral button opens the document read-only, with view mode 1.
		dialog.getButton(Dialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isReadOnly());
		assertEquals(1, activity.getViewMode());

		// A one-element array works as a counter that the anonymous listener can increment.
		final int[] canceled = { 0 };
		UiWritePasswordProtectedDialog ask = new UiWritePasswordProtectedDialog(activity, false);
		ask.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener()
		{
			public void onPasswordEntered(String password) { }
			public void onPasswordEnteredReadOnly(String password) { }
			public void onCanceled() { canceled[0]++; }
		});
		ask.show();
		ask.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// One cancel must call onCanceled exactly once.
		assertEquals(1, canceled[0]);
	}
}
