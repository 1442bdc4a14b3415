/*
 * Starts the home screen through HomeScreen, which goes through the launcher, and checks browsing
 * over seeded storage. It covers section headers and row order, the path bar text, going up and
 * jumping through the path popup, pull to refresh, the sort dialog, and the back-press exit rule.
 * Rows are read after each action through HomeScreen.rows(), which idles the main looper first, so
 * work posted by each click has run.
 */
package com.drameno.h;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvidor.office.document.docxreader.R;
import com.fenvidor.office.document.docxreader.ptread.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher: the list, folders and the path bar, pull to refresh, sort, leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

	@Test
	public void launcherOpensHomeListingDeviceStorage() throws Exception {
		File root = HomeScreen.storage();
		new File(root, "Work").mkdir();
		HomeScreen.file(root, "b.docx", 10, 2000_000L);
		HomeScreen.file(root, "a.pdf", 20, 1000_000L);

		HomeScreen home = new HomeScreen();

		// The default order puts folders first, then files by name, so a.pdf comes before b.docx
		// although b.docx is newer.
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
		// Modified times of 3000 s, 2000 s and 1000 s give b.docx, c.txt, a.pdf when newest comes
		// first.
		shadowOf(choices).performItemClick(3); // Date (newest first)

		assertEquals(Arrays.asList("#Files 3", "b.docx", "c.txt", "a.pdf"), home.rows());
	}

	@Test
	public void folderOpensPathBarGoesUpAndJumpsAndPullRefreshes() throws Exception {
		File root = HomeScreen.storage();
		File sub = new File(root, "Work/Sub");
		sub.mkdirs();
		HomeScreen.file(sub, "inside.docx", 10, 1000_000L);
		HomeScreen home = new HomeScreen();

		home.click("Work");
		home.click("Sub");
		assertEquals(Arrays.asList("#Files 1", "inside.docx"), home.rows());
		TextView path = home.activity.findViewById(R.id.folderPathText);
		assertEquals("Device Storage > Work > Sub", path.getText().toString());

		home.activity.findViewById(R.id.folderPathBack).performClick();
		// Going back shows Work, which holds only Sub.
		assertEquals(Arrays.asList("#Folders 1", "Sub"), home.rows());

		home.click("Sub");
		path.performClick();
		ListView jump = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Position 1 of the jump popup is the storage root's label.
		assertEquals("Device Storage", jump.getAdapter().getItem(1));
		shadowOf(jump).performItemClick(1);
		// new.pdf is created after the jump, so the list read next still lacks it until the
		// refresh.
		HomeScreen.file(root, "new.pdf", 10, 1000_000L);
		assertEquals(Arrays.asList("#Folders 1", "Work"), home.rows());

		SwipeRefreshLayout pull = home.activity.findViewById(R.id.ptrLayout);
		// The refresh listener is read from SwipeRefreshLayout's private mListener field and
		// called directly, which runs what a pull gesture would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
		assertEquals(Arrays.asList("#Folders 1", "Work", "#Files 1", "new.pdf"), home.rows());
	}

	@Test
	public void onlyASecondBackWithinTwoSecondsLeavesAndTheFirstExitAsksForARating() {
		HomeScreen.storage();
		HomeScreen home = new HomeScreen();

		home.activity.onBackPressed();
		// Waiting 2.1 s, past the two-second window, makes the next press count as a first press
		// again, so that press does not leave.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		home.activity.onBackPressed();
		assertFalse(home.activity.isFinishing());
		home.activity.onBackPressed();
		assertFalse(home.activity.isFinishing());
		// The first press that would leave shows a RateDialog and the activity keeps running.
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().cancel();
		// With the dialog cancelled, this press still falls inside the window opened by the
		// previous one, so the activity finishes.
		home.activity.onBackPressed();
		assertTrue(home.activity.isFinishing());

		// The next exit leaves without asking.
		HomeScreen again = new HomeScreen();
		// A new screen leaves after two quick presses with no rating prompt, so the record that
		// the prompt was shown outlives the earlier activity.
		again.activity.onBackPressed();
		again.activity.onBackPressed();
		assertTrue(again.activity.isFinishing());
	}
}
