/*
 * Supplies the plain-text commands: an encoding selector, an encoding panel, a text size unit, and
 * brightness and filter entries. On a device that is not a phone, getChooseCommands writes
 * versions with a class name and a NORMAL unit over the last two before returning the array.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.drameno.CommonContext;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

class CommandItemListText extends CommandItemList
{
	/**
	 * TXT_ENCODING is built as a FONT_FACE unit with no image or title id. It shares its class
	 * name with PANEL_TXT_ENCODING.
	 */
	private CommandItem[] m_TxtCommandItemArray =
		{
				new CommandItem(RibbonCommandEvent.TXT_ENCODING,
						CommandItem.TAB_HOME,
						"com.privenex.office.uxcontrol.fragment.text.UiHomeEncodingFragment",
						UnitType.FONT_FACE,
						0,
						0),
						
				new CommandItem(RibbonCommandEvent.PANEL_TXT_ENCODING,
						CommandItem.TAB_HOME,
						"com.privenex.office.uxcontrol.fragment.text.UiHomeEncodingFragment",
						UnitType.NORMAL,
						R.drawable.vi_ico_encoding,
						R.string.string_texteditor_pref_encoding),
				
				new CommandItem(RibbonCommandEvent.TXT_SIZE,
						CommandItem.TAB_HOME,
						"com.privenex.office.uxcontrol.fragment.common.UiHomeFontSizeFragment",
						UnitType.FONT_SIZE,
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
		
		// With five items, count is 5, so indices 3 and 4 are rewritten. Type 8 takes no property
		// commands, so the result is the 10 common items plus the 5 here, 15 in all.
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext())){
			int count = m_TxtCommandItemArray.length;
			
			m_TxtCommandItemArray[count - 2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,
					CommandItem.TAB_HOME,
					"com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_brightness,
					R.string.str_screen_bright);
			
			m_TxtCommandItemArray[count - 1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER,
					CommandItem.TAB_HOME,
					"com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_readbg,
					R.string.str_screen_filter);
		}
		
		// Returns the field itself, so a change a caller makes to this array shows up in later
		// calls.
		return m_TxtCommandItemArray;
	}

}
