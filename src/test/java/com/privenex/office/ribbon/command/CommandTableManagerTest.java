/*
 * Checks that CommandTableManager gives each document type its own command items, even when init
 * is called for one type right after another. It also checks that an editor opened on an .odt file
 * reports doc type 9 and gets ribbon views for text style and find.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.office.word.UxWordEditorActivityTest;
import com.drameno.b.rule.RibbonCommandEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommandTableManagerTest
{
	/**
	 * init must run before the lookup so that the item comes from the table for docType; getItem
	 * returns null when that type has no item for the event.
	 */
	private static CommandItem item(int docType, RibbonCommandEvent event)
	{
		CommandTableManager.init(docType);
		return CommandTableManager.getInstance(RuntimeEnvironment.getApplication()).getItem(event);
	}

	@Test
	public void odtEditorBuildsItsRibbonFromTheWordTable() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("notes.odt", "Open document.");
		assertEquals(9, activity.getDocType());
		assertNotNull(activity.getRibbonProvider().getUnitView(RibbonCommandEvent.TEXT_STYLE));
		assertNotNull(activity.getRibbonProvider().getUnitView(RibbonCommandEvent.TEXT_FIND));
	}

	@Test
	public void eachTypeGetsItsOwnItemsAfterAnotherType()
	{
		// The calls switch types in the order 1, 6, 2, 3, 5, 8, 9, so items left over from the
		// previous type would show up here as a wrong null or non-null; type 2 has no TEXT_STYLE,
		// type 5 has no OBJECT_SELECT and type 8 has no sheet freeze panes.
		assertNotNull(item(1, RibbonCommandEvent.TEXT_STYLE));
		assertNotNull(item(6, RibbonCommandEvent.OBJECT_SELECT));
		assertNotNull(item(2, RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES));
		assertNull(item(2, RibbonCommandEvent.TEXT_STYLE));
		assertNotNull(item(3, RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING));
		assertNull(item(5, RibbonCommandEvent.OBJECT_SELECT));
		assertEquals(CommandItem.TAB_VISIBLE, item(5, RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW).getnVisibility());
		assertNotNull(item(8, RibbonCommandEvent.TXT_ENCODING));
		assertNull(item(8, RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES));
		assertNotNull(item(9, RibbonCommandEvent.TEXT_STYLE));
	}
}
