/*
 * Runs search from the toolbar over seeded storage and checks the results, the count text, the
 * empty view, and the count after a delete from a swiped-open result row. The input filter and the
 * sort comparator are also tested on their own. Search finishes asynchronously, so type and
 * waitResults poll the progress view with real sleeps while idling the main looper. results() lays
 * out lvSearch the same way HomeScreen.rows() lays out the home list.
 */
package com.drameno.h;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.drameno.f.FmFileItem;
import com.drameno.h.search.POSearchView;
import com.drameno.h.search.SearchInputFilter;
import com.drameno.h.search.SearchItemComparator;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search from the launcher, and the input filter and order it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Types the keyword into the search field and waits for the results. */
	private static void type(ActionsScreen home, String keyword) throws InterruptedException {
		((POSearchView) home.activity.getSupportActionBar().getCustomView()).setQuery(keyword, false);
		// setQuery is called with submit set to false, so the results come from the query text
		// changing.
		waitResults(home);
	}

	private static void waitResults(ActionsScreen home) throws InterruptedException {
		View progress = home.activity.findViewById(R.id.rlProgress);
		// Polls at most 500 times at 10 ms, about 5 s, and stops once progress is no longer
		// VISIBLE. Running out of tries does not fail the test; the assertions that follow do.
		for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			HomeScreen.idle();
		}
	}

	private static List<String> results(ActionsScreen home) {
		RecyclerView list = home.activity.findViewById(R.id.lvSearch);
		// Without this layout the RecyclerView has no child rows to read.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = list.getChildAt(i).findViewById(R.id.tvFileName);
			if (tv != null)
				names.add(tv.getText().toString());
		}
		return names;
	}

	private static String count(ActionsScreen home) {
		return ((TextView) home.activity.findViewById(R.id.tvSearchResult)).getText().toString();
	}

	@Test
	public void keywordFindsFilesOnDeviceStorageNewestFirst() throws Exception {
		File root = HomeScreen.storage();
		File work = new File(root, "Work");
		work.mkdir();
		HomeScreen.file(root, "report-old.docx", 10, 1000_000L);
		HomeScreen.file(work, "Report-new.pdf", 10, 2000_000L);
		HomeScreen.file(root, "other.txt", 10, 3000_000L);
		ActionsScreen home = new ActionsScreen();

		shadowOf(home.activity).clickMenuItem(R.id.text_search);
		HomeScreen.idle();
		type(home, "report");

		// Matching ignores case and reaches into subfolders. Report-new.pdf (2000 s) precedes
		// report-old.docx (1000 s), and other.txt is newest but does not match.
		assertEquals(Arrays.asList("Report-new.pdf", "report-old.docx"), results(home));
		assertEquals("2 results", count(home));

		type(home, "nothing");
		// A keyword with no match shows the rlEmpty view.
		assertEquals(View.VISIBLE, home.activity.findViewById(R.id.rlEmpty).getVisibility());
	}

	@Test
	public void countFollowsADeleteFromAnOpenRow() throws Exception {
		File root = HomeScreen.storage();
		HomeScreen.file(root, "report-1.docx", 10, 1000_000L);
		HomeScreen.file(root, "report-2.docx", 10, 2000_000L);
		ActionsScreen home = new ActionsScreen();
		shadowOf(home.activity).clickMenuItem(R.id.text_search);
		HomeScreen.idle();
		type(home, "report");

		View row = ActionsScreen.rowOf(home.activity.findViewById(R.id.lvSearch), "report-1.docx");
		((SwipeLayout) row.findViewById(R.id.swipeParent)).open();
		row.findViewById(R.id.delete_menu).performClick();
		HomeScreen.idle();
		ActionsScreen.dialogButton(DialogInterface.BUTTON_POSITIVE);
		waitResults(home);
		// The rebuild comes 400 ms after the open row closes, on a timer thread.
		for (int i = 0; i < 200 && !"1 results".equals(count(home)); i++) {
			Thread.sleep(25);
			HomeScreen.idle();
		}

		assertEquals(Arrays.asList("report-2.docx"), results(home));
		assertEquals("1 results", count(home));
	}

	@Test
	public void inputFilterDropsCharactersNamesCannotHoldAndCapsAt100Bytes() {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		SearchInputFilter filter = new SearchInputFilter(RuntimeEnvironment.getApplication());
		field.setFilters(filter.getFilters());

		field.setText("a\\b/c:d*e?f<g>h|i\"j\tk l");
		// Backslash, slash, colon, star, question mark, angle brackets, pipe, double quote and tab
		// are removed, while the space is kept.
		assertEquals("abcdefghijk l", field.getText().toString());
		// Dropping characters raises a toast with the string_err_regist_email_value text.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.string_err_regist_email_value), ShadowToast.getTextOfLatestToast());

		// Part of a longer text: only start..end counts.
		assertEquals("bc", filter.getFilters()[0].filter("a/b:c", 2, 5, field.getText(), 0, 0).toString());
		assertNull(filter.getFilters()[0].filter("x/bc", 2, 4, field.getText(), 0, 0));

		// 33 three-byte characters fill 99 bytes; the 34th does not fit, a 1-byte one does.
		StringBuilder korean = new StringBuilder();
		for (int i = 0; i < 34; i++)
			korean.append('\uD55C');
		// The text is cut at the first character that overflows, so the trailing z goes as well.
		// Appending "yz" then keeps y for exactly 100 bytes and drops z, which would make 101.
		field.setText(korean + "z");
		assertEquals(33, field.getText().length());
		field.append("yz");
		assertEquals(korean.substring(0, 33) + "y", field.getText().toString());
	}

	@Test
	public void comparatorPutsNewestFirst() {
		List<FmFileItem> items = new ArrayList<>();
		for (long time : new long[]{2, 3, 1, 3}) {
			FmFileItem item = new FmFileItem();
			item.m_nUpdateTime = time;
			items.add(item);
		}
		// SORT_TYPE_MODIFIED_TIME orders by m_nUpdateTime from largest to smallest, and both items
		// with time 3 are kept side by side at the front.
		Collections.sort(items, new SearchItemComparator(SearchItemComparator.SORT_TYPE_MODIFIED_TIME));
		long[] order = new long[4];
		for (int i = 0; i < 4; i++)
			order[i] = items.get(i).m_nUpdateTime;
		assertEquals("[3, 3, 2, 1]", Arrays.toString(order));
	}
}
