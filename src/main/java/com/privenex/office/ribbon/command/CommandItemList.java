/*
 * Builds the full array of ribbon commands for a document type by joining three sets: a fixed
 * common set, the set a subclass returns from getChooseCommands, and, for some types, a property
 * set. The base getChooseCommands returns null, so only a subclass gives a result.
 * CommandTableManager picks the subclass from the type and turns the array into its event map.
 * Static helpers also give per-type rows of tab values and a shared map from tab value to title
 * string.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

import java.util.HashMap;

class CommandItemList
{

	/**
	 * Returns common commands, then the subclass commands, then for types 1, 2, 3, 6 and 9 the
	 * property commands. For example, 10 common plus 3 chosen plus 1 property gives 14 items.
	 * Returns null when there are no chosen commands or the type is not listed.
	 */
	public CommandItem[] getCommandItemArray(int nDocType)
	{
		CommandItem[] oChooseCommandItems = getChooseCommands();
		if (oChooseCommandItems == null)
			return null;
		
		CommandItem[] oCommandItemArray = null;
		
		// CommandTableManager pairs types 1, 2, 3, 6 and 9 with the word, sheet and slide lists.
		// It pairs 5 and 8 with the PDF and text lists, which get no property commands.
		switch (nDocType)
		{
			case 1:
			case 2:
			case 3:
			case 6: 
			case 9: 
				oCommandItemArray = new CommandItem[m_CommonCommandItemArray.length + oChooseCommandItems.length + m_PropertyCommandItemArray.length];
				System.arraycopy(m_CommonCommandItemArray, 0, oCommandItemArray, 0, m_CommonCommandItemArray.length);
				System.arraycopy(oChooseCommandItems, 0, oCommandItemArray, m_CommonCommandItemArray.length, oChooseCommandItems.length);
				System.arraycopy(m_PropertyCommandItemArray, 0, oCommandItemArray, m_CommonCommandItemArray.length + oChooseCommandItems.length, m_PropertyCommandItemArray.length);
				break;
				
			// Example for type 8: the 10 common items plus the 5 text items give 15, with the
			// common items at indices 0 to 9.
			case 5:
			case 8:
				oCommandItemArray = new CommandItem[m_CommonCommandItemArray.length + oChooseCommandItems.length];
				System.arraycopy(m_CommonCommandItemArray, 0, oCommandItemArray, 0, m_CommonCommandItemArray.length);
				System.arraycopy(oChooseCommandItems, 0, oCommandItemArray, m_CommonCommandItemArray.length, oChooseCommandItems.length);
				break;
				
			// Any other type leaves the array null, and the caller receives that null.
			default:
				
				break;
		}
		
		return oCommandItemArray;
	}

	/**
	 * Ten entries, all on TAB_HOME. Each call to getCommandItemArray copies references into a new
	 * array, so the item objects themselves are shared between results.
	 */
	private CommandItem[] m_CommonCommandItemArray =
		{
		// #############################################################################################
		// HOME
		// #############################################################################################
		new CommandItem(RibbonCommandEvent.FONT_SIZE,
				CommandItem.TAB_HOME,
				"com.privenex.office.uxcontrol.fragment.common.UiHomeFontSizeFragment",
				UnitType.FONT_SIZE,
				0,
				0),	

		new CommandItem(RibbonCommandEvent.FONT_SIZE_PANEL,
				CommandItem.TAB_HOME,								
				null,
				UnitType.FONT_SIZE_PANEL,
				0,
				0),
				
		new CommandItem(RibbonCommandEvent.TEXT_FIND,
				CommandItem.TAB_HOME,
				"com.privenex.office.ribbon.function.RibbonSingleFunctionManager",
				UnitType.NORMAL,
				R.drawable.vi_ico_find,
				R.string.string_mainmenu_find),
		
		new CommandItem(RibbonCommandEvent.MOVE_TO,
				CommandItem.TAB_HOME,
				"com.privenex.office.uxcontrol.fragment.common.UiHomePageMoveFragment",
				UnitType.NORMAL,
				R.drawable.vi_ico_move,
				R.string.string_common_button_move),
				
		new CommandItem(RibbonCommandEvent.TEXT_TO_SPEECH,
				CommandItem.TAB_HOME,
				"com.privenex.office.uxcontrol.fragment.common.UiHomeSpeechFragment",
				UnitType.NORMAL,
				R.drawable.p7_rb_btn_tts,
				R.string.string_ribbon_unit_name_text_to_speech),
				
		new CommandItem(RibbonCommandEvent.VIEW_READ_MODE,
				CommandItem.TAB_HOME,
				"com.privenex.office.ribbon.function.RibbonSingleFunctionManager",
				UnitType.NORMAL,
				R.drawable.p7_rb_btn_readmode,
				R.string.string_ribbon_unit_name_read_mode),
				
		new CommandItem(RibbonCommandEvent.VIEW_ONE_PAGE,
				CommandItem.TAB_HOME,							
				"com.privenex.office.ribbon.function.RibbonSingleFunctionManager",
				UnitType.NORMAL,
				R.drawable.vi_ico_fitall,
				R.string.string_ribbon_unit_name_view_one_page),
				
		new CommandItem(RibbonCommandEvent.VIEW_PAGE_WIDTH,
				CommandItem.TAB_HOME,
				"com.privenex.office.ribbon.function.RibbonSingleFunctionManager",
				UnitType.NORMAL,
				R.drawable.vi_ico_fitwidth,
				R.string.string_ribbon_unit_name_view_page_width),
				
		new CommandItem(RibbonCommandEvent.ZOOM_PANEL,
				CommandItem.TAB_HOME,
				"com.privenex.office.ribbon.function.RibbonSingleFunctionManager",
				UnitType.ZOOM_PANEL,
				0,
				R.string.str_zoom_fontsize),
				
		new CommandItem(RibbonCommandEvent.SCREEN_ORIENTATION, 
				CommandItem.TAB_HOME,
				"com.privenex.office.ribbon.function.RibbonSingleFunctionManager",
				UnitType.CHECKABLE,
				R.drawable.vi_ico_lock,
				R.string.str_screen_orientation),
		};

	/**
	 * One entry, appended last for the types that take property commands.
	 */
	private CommandItem[] m_PropertyCommandItemArray =
	{
		new CommandItem(RibbonCommandEvent.OBJECT_SELECT,
				CommandItem.TAB_HOME,
				"com.privenex.office.uxcontrol.fragment.word.UiTableSelectFragment",
				UnitType.CHECKABLE,
				R.drawable.p7_rb_btn_select,
				R.string.string_common_button_select),
	}; 
	
	/**
	 * Subclasses override this with their own array. Returning null here makes getCommandItemArray
	 * return null for every type.
	 */
	public CommandItem[] getChooseCommands()
	{
		return null;
	}
	
	// #############################################################################################
	// ETC Method
	// #############################################################################################														
	// 각 Tab Visibility정보를 리턴해준다.
	private static final int[][] mTabVisibility = {
													{},
													{CommandItem.TAB_VISIBLE, CommandItem.TAB_HOME, CommandItem.TAB_READING, CommandItem.TAB_REFERENCE, CommandItem.TAB_PAGETOOL, CommandItem.TAB_SLIDE_SHOW},
													{CommandItem.TAB_VISIBLE, CommandItem.TAB_SLIDE_SHOW, CommandItem.TAB_HOME, CommandItem.TAB_FORMULA, CommandItem.TAB_PAGETOOL},
													{CommandItem.TAB_VISIBLE, CommandItem.TAB_HOME, CommandItem.TAB_SLIDE_SHOW, CommandItem.TAB_PAGETOOL},
													};
	/**
	 * Rows are indexed by document type from 0 to 3, so a larger type such as 5 throws
	 * ArrayIndexOutOfBoundsException. Row 0 is empty, and every other row starts with TAB_VISIBLE.
	 */
	public static int[] getTabVisibilityList(int nDocType)
	{
		return mTabVisibility[nDocType];
	}
	
	/**
	 * Example: getTabVisibility(1, 2) reads row 1 and returns TAB_READING, which is 4. An index
	 * past the end of the row throws.
	 */
	public static int getTabVisibility(int nDocType, int nTabIdx)
	{
		return mTabVisibility[nDocType][nTabIdx];
	}
	
	// TabType - String 매핑 Map - Index 그대로 String table 접근하기 위해 사용.
	private static HashMap<Integer, Integer> mVisMap = null; 
	/**
	 * nDocType is not read. The map is created once on the first call and holds only the TAB_HOME
	 * entry, and the same instance is returned for every type.
	 */
	public static HashMap<Integer, Integer> getTabTypeNameMap(int nDocType)
	{
		if(mVisMap == null) {
			mVisMap = new HashMap<Integer, Integer>();
			mVisMap.put(CommandItem.TAB_HOME, 		R.string.string_ribbon_tab_name_home);
		}
		
		return mVisMap;
	}
}
