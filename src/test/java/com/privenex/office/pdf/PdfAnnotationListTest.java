/*
 * Opens a PDF as a user would: it starts the launcher and the home screen, taps the file's row and
 * builds the viewer from the intent that tap started. It then works the viewer's annotation list
 * in edit mode. Annotations are placed on the shared CoCoreFunctionInterface instance before the
 * viewer opens, after any left from earlier tests are removed, so the list shows exactly the three
 * added. Deleting runs through the action mode's menu: the list and its title refresh after each
 * delete, edit mode stays on while annotations remain, and it ends when the last one is deleted.
 */
package com.privenex.office.pdf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.drameno.d.objects.Annotation;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.launcher.ActLauncher;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A PDF opened from the home list; its annotation list's edit mode deletes the checked annotations. */
@RunWith(RobolectricTestRunner.class)
public class PdfAnnotationListTest
{
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows the list lays out. */
	private static int rows(ListView list)
	{
		// Measures and lays the list out at a fixed 480 by 2000 pixels so it creates child views;
		// the child count is then the number of rows on screen, which matches the item count only
		// while every row fits.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildCount();
	}

	private static void action(UxPdfViewerActivity activity, int id)
	{
		// Runs an action mode menu item by id and idles so the resulting refresh has run; edit
		// mode must be on, or getActionMode returns null.
		activity.getActionMode().getMenu().performIdentifierAction(id, 0);
		idle();
	}

	/** Starts the app, taps the file's row in the home list and opens the viewer it starts. */
	private static UxPdfViewerActivity openFromHome(String name) throws Exception
	{
		// The empty file is created at the root of external storage so that the home file list can
		// show it.
		File root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		new File(root, name).createNewFile();
		Intent toHome = shadowOf(Robolectric.buildActivity(ActLauncher.class).setup().get()).getNextStartedActivity();
		ActNHome home = Robolectric.buildActivity(ActNHome.class, toHome).setup().get();
		idle();
		RecyclerView files = (RecyclerView) home.findViewById(R.id.lvList);
		// Lays the home list out 4000 pixels tall so rows exist for the files, then clicks
		// swipeParent in every row whose file name matches.
		files.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		files.layout(0, 0, 480, 4000);
		for (int i = 0; i < files.getChildCount(); i++)
		{
			TextView row = (TextView) files.getChildAt(i).findViewById(R.id.tvFileName);
			if (row != null && row.getText().toString().equals(name))
				files.getChildAt(i).findViewById(R.id.swipeParent).performClick();
		}
		UxPdfViewerActivity viewer = Robolectric.buildActivity(UxPdfViewerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		idle();
		return viewer;
	}

	@Test
	public void deletingCheckedOnesRefreshesTheListAndEditEndsWhenNoneAreLeft() throws Exception
	{
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance(RuntimeEnvironment.getApplication());
		for (Annotation old : engine.getAnnotations())
			engine.removeAnnotation(old);
		engine.addAnnotation(new Annotation(2, 0, 0, "first", 1));
		engine.addAnnotation(new Annotation(3, 0, 0, "second", 1));
		engine.addAnnotation(new Annotation(12, 0, 0, "third", 2));
		UxPdfViewerActivity activity = openFromHome("notes.pdf");
		// The engine holds the opened file's path, which shows that the tap on the home row opened
		// notes.pdf.
		assertTrue(engine.getFilePath().endsWith("notes.pdf"));
		shadowOf(activity).clickMenuItem(R.id.menu_annotation_list);
		idle();
		ListView list = (ListView) activity.findViewById(R.id.annotation_list);
		assertEquals(3, rows(list));

		// delete_all turns edit mode on; tapping positions 0 and 2 checks first and third, and the
		// action mode title counts them as 2 selected.
		activity.findViewById(R.id.delete_all).performClick();
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(2);
		assertEquals("2 selected", activity.getActionMode().getTitle().toString());
		action(activity, R.id.delete);
		// After the delete only second remains: one row, and the title's count drops to 1.
		assertEquals(1, rows(list));
		assertEquals("second", ((TextView) list.getChildAt(0).findViewById(R.id.annotation_contents)).getText().toString());
		assertEquals("Annotations (1)", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertFalse(activity.getActionMode().getMenu().findItem(R.id.delete).isEnabled());	// still editing, nothing checked

		// Select all followed by delete removes the last annotation; with none left the action
		// mode ends, the empty view shows and delete_all is disabled.
		action(activity, R.id.select_all);
		action(activity, R.id.delete);
		assertNull(activity.getActionMode());
		assertEquals(0, engine.getAnnotations().size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_annotation_layout).getVisibility());
		assertFalse(activity.findViewById(R.id.delete_all).isEnabled());
	}
}
