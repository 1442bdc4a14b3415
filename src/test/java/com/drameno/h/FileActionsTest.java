/*
 * Drives the swipe menu of home list rows over an emptied external storage root, then checks the
 * files on disk and the rows the list shows afterwards. Each test seeds its files with
 * HomeScreen.storage and HomeScreen.file before it builds ActionsScreen. Later steps pick a swipe
 * entry or a toolbar item, confirm any dialog with dialogButton, and read home.rows(), where
 * headers appear as "#Files n" or "#Folders n".
 */
package com.drameno.h;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Swipe actions and a new folder, from the launcher on a seeded device storage. */
@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

	@Test
	public void starredFileShowsInFavorite() throws Exception {
		File root = HomeScreen.storage();
		HomeScreen.file(root, "a.docx", 10, 1000_000L);
		HomeScreen.file(root, "b.pdf", 10, 2000_000L);
		File docs = new File(root, "Docs");
		docs.mkdir();
		HomeScreen.file(docs, "c.txt", 10, 3000_000L);
		ActionsScreen home = new ActionsScreen();

		// Starring both a file and a folder checks that Favorite keeps either kind.
		home.swipeMenu("b.pdf", R.id.favorite_menu);
		home.swipeMenu("Docs", R.id.favorite_menu);
		home.openStorage("Favorite");
		assertTrue(home.rows().contains("b.pdf"));

		// A starred folder opens in device storage.
		home.click("Docs");
		// The rows are the folder's own content, one file header and c.txt, so the starred folder
		// opens Docs itself and not the favorites list.
		assertEquals(Arrays.asList("#Files 1", "c.txt"), home.rows());
	}

	@Test
	public void deleteRemovesTheFileFromDiskAndList() throws Exception {
		File root = HomeScreen.storage();
		File a = HomeScreen.file(root, "a.docx", 10, 1000_000L);
		HomeScreen.file(root, "b.pdf", 10, 2000_000L);
		ActionsScreen home = new ActionsScreen();

		home.swipeMenu("a.docx", R.id.delete_menu);
		// Delete asks first, and only the positive button removes a.docx from disk.
		ActionsScreen.dialogButton(DialogInterface.BUTTON_POSITIVE);

		assertFalse(a.exists());
		assertEquals(Arrays.asList("#Files 1", "b.pdf"), home.rows());
	}

	@Test
	public void shareSendsTheFile() throws Exception {
		File root = HomeScreen.storage();
		HomeScreen.file(root, "a.pdf", 10, 1000_000L);
		ActionsScreen home = new ActionsScreen();

		home.swipeMenu("a.pdf", R.id.share_menu);

		// The activity started is a chooser, so the send intent is read from its EXTRA_INTENT
		// extra.
		Intent send = shadowOf(home.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The MIME type is expected to follow the .pdf extension of the shared file.
		assertEquals("application/pdf", send.getType());
		assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/a.pdf"));
	}

	@Test
	public void newFolderTwiceGivesNumberedName() throws Exception {
		File root = HomeScreen.storage();
		ActionsScreen home = new ActionsScreen();

		for (int i = 0; i < 2; i++) {
			shadowOf(home.activity).clickMenuItem(R.id.addFolder);
			// Idling lets the name dialog show before its button is pressed.
			HomeScreen.idle();
			ActionsScreen.dialogButton(DialogInterface.BUTTON_POSITIVE);
		}

		// The second default name collides with "New folder", so "(1)" is appended with no space
		// before it.
		assertTrue(new File(root, "New folder(1)").isDirectory());
		assertEquals(Arrays.asList("#Folders 2", "New folder", "New folder(1)"), home.rows());
	}

}
