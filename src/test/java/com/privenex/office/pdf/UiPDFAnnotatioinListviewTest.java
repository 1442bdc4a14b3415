/*
 * Opens PDFs straight from a file URI in the viewer and checks its annotation list. It covers
 * ticks in delete mode, deletion of only the ticked rows, going to an annotation's page, and a
 * second file listing none of the first file's annotations. Annotations are added to the shared
 * CoCoreFunctionInterface instance before the viewer opens. openList builds the viewer and opens
 * the list through its menu, idling after each step so the list is filled before the caller reads
 * it.
 */
package com.privenex.office.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.drameno.d.objects.Annotation;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiPDFAnnotatioinListviewTest
{
	/** Opens the named PDF in the viewer and shows its annotation list. */
	private static UxPdfViewerActivity openList(String name) throws Exception
	{
		// The file goes in the app's files directory; createNewFile leaves an existing file as it
		// is, so opening the same name again reuses it.
		File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		pdf.createNewFile();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxPdfViewerActivity.class).setData(Uri.fromFile(pdf));
		UxPdfViewerActivity activity = Robolectric.buildActivity(UxPdfViewerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).clickMenuItem(R.id.menu_annotation_list);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void tappedRowsInDeleteModeAreTickedAndOnlyThoseDeleted() throws Exception
	{
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance(RuntimeEnvironment.getApplication());
		engine.addAnnotation(new Annotation(2, 0, 0, "one", 1));
		engine.addAnnotation(new Annotation(3, 0, 0, "two", 1));
		engine.addAnnotation(new Annotation(12, 0, 0, "three", 2));
		UxPdfViewerActivity activity = openList("ticks.pdf");
		// delete_all puts the list into delete mode before any row is tapped; tapping rows 0 and 2
		// ticks their check boxes and leaves row 1 unticked.
		activity.findViewById(R.id.delete_all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.annotation_list);
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.check)).isChecked());
		assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.check)).isChecked());
		// Deleting through the action mode removes the two ticked annotations, so only two is left
		// in the engine.
		activity.getActionMode().getMenu().performIdentifierAction(R.id.delete, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, engine.getAnnotations().size());
		assertEquals("two", engine.getAnnotations().get(0).getText());
	}

	@Test
	public void secondPdfListsNoneOfTheFirstOnesAnnotations() throws Exception
	{
		// The annotation is added before any file is opened here; the first PDF opened afterwards
		// lists it, while the second PDF's list is empty.
		CoCoreFunctionInterface.getInstance(RuntimeEnvironment.getApplication()).addAnnotation(new Annotation(2, 0, 0, "first's", 1));
		assertEquals(1, ((ListView) openList("first.pdf").findViewById(R.id.annotation_list)).getAdapter().getCount());
		assertEquals(0, ((ListView) openList("second.pdf").findViewById(R.id.annotation_list)).getAdapter().getCount());
	}

	@Test
	public void listsGoesToAndDeletesCheckedAnnotations() throws Exception
	{
		File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "paper.pdf");
		pdf.createNewFile();
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance(RuntimeEnvironment.getApplication());
		engine.addAnnotation(new Annotation(2, 0, 0, "highlight", 1));
		engine.addAnnotation(new Annotation(99, 0, 0, "unknown style", 2));
		engine.addAnnotation(new Annotation(26, 0, 0, "sticky", 3));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxPdfViewerActivity.class).setData(Uri.fromFile(pdf));
		UxPdfViewerActivity activity = Robolectric.buildActivity(UxPdfViewerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		shadowOf(activity).clickMenuItem(R.id.menu_annotation_list);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.annotation_list);
		assertEquals(3, list.getAdapter().getCount());
		assertNotNull(list.getAdapter().getView(1, null, list));	// the unknown style is listed too

		// Outside edit mode, tapping a row goes to its annotation: row 2 was created with 3 as its
		// last argument, and the engine's current page becomes 3.
		shadowOf(list).performItemClick(2);
		assertEquals(3, engine.getCurrentPageNumber());

		activity.findViewById(R.id.delete_all).performClick();	// edit mode: the action mode
		// Rows 0 and 1, highlight and the unknown style, are ticked and deleted; the adapter
		// shrinks to one row and only sticky stays in the engine.
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		activity.getActionMode().getMenu().performIdentifierAction(R.id.delete, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, engine.getAnnotations().size());
		assertEquals("sticky", engine.getAnnotations().get(0).getText());

		// The action mode is still on after the first delete, so select all and then delete empty
		// the engine.
		activity.getActionMode().getMenu().performIdentifierAction(R.id.select_all, 0);
		shadowOf(Looper.getMainLooper()).idle();
		activity.getActionMode().getMenu().performIdentifierAction(R.id.delete, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, engine.getAnnotations().size());
	}
}
