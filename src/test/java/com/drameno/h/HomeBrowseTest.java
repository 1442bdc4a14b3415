package com.drameno.h;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2, J5, J6, J7 from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

	@Test
	public void launcherOpensHomeListingDeviceStorage() throws Exception {
		File root = HomeScreen.storage();
		new File(root, "Work").mkdir();
		HomeScreen.file(root, "b.docx", 10, 2000_000L);
		HomeScreen.file(root, "a.pdf", 20, 1000_000L);

		HomeScreen home = new HomeScreen();

		assertEquals(Arrays.asList("#Folders 1", "Work", "#Files 2", "a.pdf", "b.docx"), home.rows());
		assertEquals("Device Storage", ((TextView) home.activity.findViewById(R.id.folderPathText)).getText().toString());
	}

	@Test
	public void sortDialogReordersTheList() throws Exception {
		File root = HomeScreen.storage();
		HomeScreen.file(root, "a.pdf", 30, 1000_000L);
		HomeScreen.file(root, "b.docx", 10, 3000_000L);
		HomeScreen.file(root, "c.txt", 20, 2000_000L);
		HomeScreen home = new HomeScreen();

		shadowOf(home.activity).clickMenuItem(R.id.sort);
		HomeScreen.idle();
		ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(choices).performItemClick(3); // Date (newest first)

		assertEquals(Arrays.asList("#Files 3", "b.docx", "c.txt", "a.pdf"), home.rows());
	}

	@Test
	public void folderOpensAndPathBarGoesBack() throws Exception {
		File root = HomeScreen.storage();
		File work = new File(root, "Work");
		work.mkdir();
		HomeScreen.file(work, "inside.docx", 10, 1000_000L);
		HomeScreen home = new HomeScreen();

		home.click("Work");
		assertEquals(Arrays.asList("#Files 1", "inside.docx"), home.rows());
		assertEquals("Device Storage > Work", ((TextView) home.activity.findViewById(R.id.folderPathText)).getText().toString());

		home.activity.findViewById(R.id.folderPathBack).performClick();
		assertEquals(Arrays.asList("#Folders 1", "Work"), home.rows());
	}

	@Test
	public void doubleBackWithinTwoSecondsLeaves() {
		HomeScreen.storage();
		HomeScreen home = new HomeScreen();

		home.activity.onBackPressed();
		assertTrue(!home.activity.isFinishing());
		home.activity.onBackPressed();
		assertTrue(home.activity.isFinishing());
	}
}
