/*
 * Supplies the commands that CommandTableManager uses for types 1, 6 and 9: a text style unit, a
 * view mode selector, and brightness and filter entries. When the device is not a phone,
 * getChooseCommands overwrites the last two with versions that have a class name and a NORMAL
 * unit, then returns the same array field.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.drameno.CommonContext;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

class CommandItemListWordHwp extends CommandItemList
{
	/**
	 * VIEW_MODE_LIST is a FONT_FACE unit with 0 for both image and title, like TXT_ENCODING in the
	 * text list. Brightness and filter must stay the final two entries for the swap to reach them.
	 */
	private CommandItem[] m_DocumentCommandItemArray =
		{
				// #############################################################################################
				// HOME
				// #############################################################################################
				new CommandItem(RibbonCommandEvent.TEXT_STYLE,
						CommandItem.TAB_HOME,
						"com.privenex.office.uxcontrol.fragment.word.UiHomeTextStyleFragment",
						UnitType.NORMAL,
						R.drawable.p7_rb_btn_stylefont,
						R.string.string_word_style),
						
				new CommandItem(RibbonCommandEvent.VIEW_MODE_LIST,
						CommandItem.TAB_HOME,
						"com.privenex.office.uxcontrol.fragment.word.UiViewModeFragment",
						UnitType.FONT_FACE,
						0,
						0),
						
				new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,
						CommandItem.TAB_HOME,
						null,
						UnitType.SCREEN_BRIGHT,
						R.drawable.vi_ico_brightness,
						R.string.str_screen_bright),
						
				new CommandItem(RibbonCommandEvent.SCREEN_FILTER,
						CommandItem.TAB_HOME,
						null,
						UnitType.SCREEN_FILTER,
						R.drawable.vi_ico_readbg,
						R.string.str_screen_filter),
		};
		
	@Override
	public CommandItem[] getChooseCommands() {
		
		// For type 1, the joined array holds the 10 common items, these 4 and the table select
		// item, 15 in all. The swap touches indices 2 and 3 here, which become 12 and 13 in the
		// joined array.
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext())){
			int count = m_DocumentCommandItemArray.length;
			
			m_DocumentCommandItemArray[count - 2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,
					CommandItem.TAB_HOME,
					"com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_brightness,
					R.string.str_screen_bright);
			
			m_DocumentCommandItemArray[count - 1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER,
					CommandItem.TAB_HOME,
					"com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_readbg,
					R.string.str_screen_filter);
		}
		
		return m_DocumentCommandItemArray;
	}
}
