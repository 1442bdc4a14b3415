package com.privenex.office.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiPDFAnnotatioinListviewTest
{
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

		shadowOf(list).performItemClick(2);
		assertEquals(3, engine.getCurrentPageNumber());

		activity.findViewById(R.id.delete_all).performClick();	// edit mode: the action mode
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		activity.getActionMode().getMenu().performIdentifierAction(R.id.delete, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, engine.getAnnotations().size());
		assertEquals("sticky", engine.getAnnotations().get(0).getText());

		activity.getActionMode().getMenu().performIdentifierAction(R.id.select_all, 0);
		shadowOf(Looper.getMainLooper()).idle();
		activity.getActionMode().getMenu().performIdentifierAction(R.id.delete, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, engine.getAnnotations().size());
	}
}
