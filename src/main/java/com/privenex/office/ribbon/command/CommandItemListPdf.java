/*
 * Supplies the PDF commands: a straight-view toggle on TAB_VISIBLE, plus brightness and filter
 * entries. On devices that are not phones, getChooseCommands swaps the last two entries for
 * versions with a class name and a NORMAL unit before returning the array.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.drameno.CommonContext;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

class CommandItemListPdf extends CommandItemList
{
	private CommandItem[] m_PdfCommandItemArray =
		{
				new CommandItem(RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW,
						CommandItem.TAB_VISIBLE,
						"com.privenex.office.ribbon.function.RibbonPdfSingleFunctionManager",
						UnitType.CHECKABLE,
						R.drawable.p7_rb_btn_straightview,
						R.string.string_pdf_menu_continous_page),
						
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
		
		// The swap writes into the field itself, so after the first call on a non-phone the array
		// keeps the new versions. With three items, count - 2 is 1 and count - 1 is 2, so
		// SCREEN_BRIGHT and SCREEN_FILTER must stay last.
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext())){
			int count = m_PdfCommandItemArray.length;
			
			m_PdfCommandItemArray[count - 2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,
					CommandItem.TAB_HOME,
					"com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_brightness,
					R.string.str_screen_bright);
			
			m_PdfCommandItemArray[count - 1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER,
					CommandItem.TAB_HOME,
					"com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_readbg,
					R.string.str_screen_filter);
		}
		
		return m_PdfCommandItemArray;
	}

}
