/*
 * Helper shared by the home tests. storage() and file() seed the external storage root. The
 * constructor follows the launcher's start intent into ActNHome. rows() and click() read and tap
 * the file RecyclerView. Seeding comes before the constructor because the list is filled when the
 * activity starts, and later changes show only after a refresh. Every reader idles the main looper
 * first, so posted work has run before views are inspected.
 */
package com.drameno.h;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drameno.h.activity.ActNHome;
import com.drameno.h.launcher.ActLauncher;
import com.fenvidor.office.document.docxreader.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the home screen from the launcher and reads what its file list shows. */
class HomeScreen {
	final ActivityController<ActNHome> controller;
	final ActNHome activity;

	/** Device storage's root, emptied. */
	static File storage() {
		File root = Environment.getExternalStorageDirectory();
		// Children go depth-first, so each folder is already empty when its own delete call runs.
		deleteChildren(root);
		root.mkdirs();
		return root;
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a plain file or a missing directory, which ends the
		// recursion.
		if (files == null)
			return;
		for (File f : files) {
			deleteChildren(f);
			f.delete();
		}
	}

	static File file(File dir, String name, int size, long modified) throws IOException {
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		// The time is in milliseconds. 1000_000L is 1000 s after the epoch, and tests order files
		// by these values.
		f.setLastModified(modified);
		return f;
	}

	HomeScreen() {
		// The launcher is run through setup, and the intent it starts is passed on, so ActNHome
		// gets exactly the extras the launcher supplies.
		Intent toHome = shadowOf(Robolectric.buildActivity(ActLauncher.class).setup().get()).getNextStartedActivity();
		controller = Robolectric.buildActivity(ActNHome.class, toHome).setup();
		activity = controller.get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	SlidingPaneLayout pane() {
		return (SlidingPaneLayout) activity.findViewById(R.id.sliding_pane_content).getParent();
	}

	boolean drawerOpen() {
		return pane().isOpen();
	}

	/** Lets the drawer's slide run to its end (nothing draws here to drive it). */
	void settleDrawer() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// With nothing drawing, computeScroll is what advances the pane's slide. Twenty steps
			// of 50 ms cover one second.
			pane().computeScroll();
		}
		idle();
	}

	RecyclerView list() {
		return activity.findViewById(R.id.lvList);
	}

	/** The rows shown: file names, headers as "#title count". */
	List<String> rows() {
		idle();
		RecyclerView list = list();
		// A measure and layout of 480 by 4000 px make the RecyclerView bind its children. Without
		// them it has no child views, and the tall height lets every row of these small lists fit.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> rows = new ArrayList<>();
		// Row kinds are told apart by the view ids they contain: a file name first, then a header
		// with its count, then an ad body.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = row.findViewById(R.id.tvFileName);
			TextView header = row.findViewById(R.id.header);
			if (name != null)
				rows.add(name.getText().toString());
			else if (header != null)
				rows.add("#" + header.getText() + " " + ((TextView) row.findViewById(R.id.groupCount)).getText());
			else if (row.findViewById(R.id.ad_content) != null)
				rows.add("AD");
		}
		return rows;
	}

	/** Taps the row showing this name. */
	void click(String name) {
		// rows() is called for its layout pass, so the children exist to search.
		rows();
		RecyclerView list = list();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = list.getChildAt(i).findViewById(R.id.tvFileName);
			if (tv != null && tv.getText().toString().equals(name)) {
				// The tap goes to the swipeParent inside the row, the view that takes the click.
				list.getChildAt(i).findViewById(R.id.swipeParent).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}
}
