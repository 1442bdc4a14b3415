/*
 * Follows a document from outside the app to the screen that shows it. An intent enters through
 * the launcher activity, which starts home, which in turn starts the editor or the PDF viewer.
 * Each hop is read from the previous activity's shadow with getNextStartedActivity, which hands
 * back each started intent once, so the order of taps and reads matters. The documents are small
 * text files under external storage, found by name in home's list.
 */
package com.privenex.office.word;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.drameno.h.activity.ActNHome;
import com.drameno.h.launcher.ActLauncher;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenFromHomeTest
{
	/**
	 * Creates the external storage root if it is missing, overwrites the named file with a short
	 * body and returns the file.
	 */
	private static File file(String name) throws Exception
	{
		File root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		File file = new File(root, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write("Body text.".getBytes("UTF-8"));
		out.close();
		return file;
	}

	/**
	 * Builds the launcher on the given intent, then builds home on the intent the launcher
	 * started. It idles the main looper so work that home queued at start has run before the
	 * caller reads it.
	 */
	private static Activity follow(Intent launch)
	{
		Intent toHome = shadowOf(Robolectric.buildActivity(ActLauncher.class, launch).setup().get()).getNextStartedActivity();
		Activity home = Robolectric.buildActivity(ActNHome.class, toHome).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	private static UxWordEditorActivity start(Intent intent)
	{
		// The idle that follows lets queued loading finish before isLoadCompleted is read.
		UxWordEditorActivity activity = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void tap(Activity home, String name)
	{
		RecyclerView list = (RecyclerView) home.findViewById(R.id.lvList);
		// A fixed layout of 480 by 4000 pixels makes the RecyclerView bind rows as children.
		// Without a layout it has no children to search.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Clicks the swipe parent of each row whose file name text equals name, skipping rows with
		// no name view. A name that is not on screen clicks nothing, and then there is no started
		// activity to read.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			TextView row = (TextView) list.getChildAt(i).findViewById(R.id.tvFileName);
			if (row != null && row.getText().toString().equals(name))
				list.getChildAt(i).findViewById(R.id.swipeParent).performClick();
		}
	}

	@Test
	public void anotherAppsOpenWithReachesTheLauncherAndOpensTheEditor() throws Exception
	{
		Uri docx = Uri.fromFile(file("sent.docx"));
		String type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		// a document handed over as content is copied under its own name before it opens
		Uri content = Uri.parse("content://com.example.files/shared/sent.docx");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(content, new ByteArrayInputStream("Body text.".getBytes("UTF-8")));
		// Three ways to ask for the same document: a file URI with no type, the same URI with the
		// Word MIME type, and a content URI with that type.
		for (Intent view : new Intent[] { new Intent(Intent.ACTION_VIEW, docx), new Intent(Intent.ACTION_VIEW).setDataAndType(docx, type),
				new Intent(Intent.ACTION_VIEW).setDataAndType(content, type) })
		{
			// Resolving through the package manager checks that the manifest routes each intent to
			// the launcher. setClassName then makes the intent explicit for follow.
			ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
			assertEquals(ActLauncher.class.getName(), found.activityInfo.name);
			Activity home = follow(view.setClassName(found.activityInfo.packageName, found.activityInfo.name));
			Intent open = shadowOf(home).getNextStartedActivity();
			assertEquals(UxWordEditorActivity.class.getName(), open.getComponent().getClassName());
			assertTrue(start(open).isLoadCompleted());
			// For each of the three intents, including the content one, the engine's open path
			// must be named sent.docx and exist on disk.
			File opened = new File(CoCoreFunctionInterface.getInstance().getFilePath());
			assertTrue(opened.getName().equals("sent.docx") && opened.isFile());
		}
	}

	@Test
	public void tappingDocumentsInTheHomeListOpensTheirEditorOrViewer() throws Exception
	{
		file("letter.docx");
		file("notes.odt");
		file("paper.pdf");
		Activity home = follow(new Intent(Intent.ACTION_MAIN));

		// Each tap is followed straight away by reading the one intent it started, before the next
		// tap.
		tap(home, "letter.docx");
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(UxWordEditorActivity.class.getName(), open.getComponent().getClassName());
		UxWordEditorActivity editor = start(open);
		assertTrue(editor.isLoadCompleted());
		assertTrue(CoCoreFunctionInterface.getInstance().getFilePath().endsWith("letter.docx"));
		// For a Word file, the editor's third ribbon button is shown.
		assertEquals(View.VISIBLE, editor.getRibbonProvider().getThirdButton().getVisibility());

		tap(home, "notes.odt");
		UxWordEditorActivity odt = start(shadowOf(home).getNextStartedActivity());
		// The .odt file also opens in the Word editor, which reports the document type the engine
		// chose for it.
		assertEquals(9, odt.getDocType());

		tap(home, "paper.pdf");
		assertEquals(UxPdfViewerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
