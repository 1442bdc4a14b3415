package com.drameno.h;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drameno.f.FmFileItem;
import com.drameno.f.operator.FmFileOperatorStatus;
import com.drameno.h.fragment.FmtHomeFolderChooser;
import com.fenvidor.office.document.docxreader.R;

import org.robolectric.shadows.ShadowDialog;

/** The home screen with the file actions' steps: swipe menus, dialogs, the folder chooser. */
class ActionsScreen extends HomeScreen {

	/** Taps a swipe menu (R.id.share_menu, info_menu, ...) of the row showing this name. */
	void swipeMenu(String name, int menuId) {
		// The menu button is clicked directly, with no swipe gesture, and the looper is idled so
		// its handler runs.
		rowOf(list(), name).findViewById(menuId).performClick();
		idle();
	}

	static View rowOf(RecyclerView list, String name) {
		// Robolectric draws nothing, so the list is measured and laid out at a fixed 480x4000 to
		// get child rows to search. The 4000 height keeps every row of these small lists attached.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = list.getChildAt(i).findViewById(R.id.tvFileName);
			if (tv != null && tv.getText().toString().equals(name))
				return list.getChildAt(i);
		}
		// Fails the test when no row shows this exact name.
		throw new AssertionError("no row " + name);
	}

	/** Taps a button (DialogInterface.BUTTON_*) of the dialog shown last. */
	static void dialogButton(int which) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
		idle();
	}

	/** The view showing this text under root, or null. */
	static TextView textView(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = textView(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Opens a storage from the drawer's list. */
	void openStorage(String title) {
		textView(activity.findViewById(R.id.llPrimaryStorage), title).performClick();
		idle();
	}

	View chooser() {
		return activity.getSupportFragmentManager().findFragmentByTag(FmtHomeFolderChooser.TAG).getView();
	}

	/** Taps the chooser's row of this folder. */
	void chooseFolder(String name) {
		ListView list = chooser().findViewById(R.id.lvList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof FmFileItem && ((FmFileItem) item).getFullFileName().equals(name)) {
				// No row view is passed; the position is also given as the id.
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no folder " + name);
	}

	/** Waits for the running file operation to end and its result to be shown. */
	static void waitOperation() throws InterruptedException {
		// Polls up to 500 times with a 10 ms sleep, so about 5 s of wall time. Each round idles
		// the main looper first so the operation's posted result gets shown before its status is
		// read.
		for (int i = 0; i < 500; i++) {
			idle();
			if (!FmFileOperatorStatus.isAsyncOperation())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("operation still running");
	}
}
