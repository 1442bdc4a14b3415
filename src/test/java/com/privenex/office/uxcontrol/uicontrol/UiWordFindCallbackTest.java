/*
 * Drives the word editor's find bar over the text "Apple pineapple apple" and checks how match
 * case and whole word change where find next and find previous land. Found indices are character
 * offsets into that text.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.view.View;
import android.widget.ListView;

import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.office.word.UxWordEditorActivityTest;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiWordFindCallbackTest
{
	@Test
	public void findsNextAndPreviousWithMatchCaseAndWholeWord() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("fruit.docx", "Apple pineapple apple");
		activity.getRibbonProvider().getThirdButton().performClick();	// the nav bar's find
		UiWordFindCallback find = (UiWordFindCallback) activity.getFindCallback();
		find.getFindEditText().setText("apple");

		// With no options set, the search ignores case, so the capital "Apple" at offset 0 is the
		// first hit.
		find.onActionItemClicked(null, new RoboMenuItem(R.id.find_next));
		assertEquals(0, find.getFoundIndex());

		find.onActionItemClicked(null, new RoboMenuItem(R.id.option_button));
		ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		// Row 0 of the options popup's list is match case and row 1 is whole word, as the asserts
		// after each click show.
		View matchCase = options.getAdapter().getView(0, null, options);
		matchCase.performClick();
		assertTrue(find.shouldMatchCase());
		find.onActionItemClicked(null, new RoboMenuItem(R.id.find_next));
		// Match case skips offset 0. "pineapple" spans offsets 6 to 14, so its inner "apple" at 10
		// is the next hit.
		assertEquals(10, find.getFoundIndex());

		options.getAdapter().getView(1, null, options).performClick();
		assertTrue(find.shouldMatchWholeWord());
		find.findNext();
		// Whole word rejects the 10 inside pineapple, which leaves the separate word at 16, just
		// after the space at 15.
		assertEquals(16, find.getFoundIndex());
		find.onActionItemClicked(null, new RoboMenuItem(R.id.find_previous));
		// With both options on, nothing before 16 qualifies, so find previous stays on 16.
		assertEquals(16, find.getFoundIndex());
	}
}
