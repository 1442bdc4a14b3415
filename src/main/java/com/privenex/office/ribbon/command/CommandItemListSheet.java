/*
 * Supplies the sheet commands: freeze panes plus brightness and filter entries. When the device is
 * not a phone, the last two are swapped for versions with a class name and a NORMAL unit.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.drameno.CommonContext;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

class CommandItemListSheet extends CommandItemList
{
	/**
	 * All three items sit on TAB_HOME. Their order is kept when getCommandItemArray joins the
	 * sets.
	 */
	private CommandItem[] m_SheetCommandItemArray =
		{
		new CommandItem(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES,
				CommandItem.TAB_HOME,								
				"com.privenex.office.ribbon.function.RibbonSheetSingleFunctionManager",
				UnitType.CHECKABLE,
				R.drawable.p7_rb_btn_freeze,
				R.string.string_sheet_contextmenu_tools_freeze),
									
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

		// Indices count - 2 and count - 1 are rewritten in the field, so brightness and filter
		// must remain the final two items. For type 2, the joined array puts freeze panes at 10,
		// brightness at 11, filter at 12 and table select at 13.
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext())){
			int count = m_SheetCommandItemArray.length;
			
			m_SheetCommandItemArray[count - 2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,
					CommandItem.TAB_HOME,								
					"com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_brightness,
					R.string.str_screen_bright);
			
			m_SheetCommandItemArray[count - 1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER,
					CommandItem.TAB_HOME,								
					"com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_readbg,
					R.string.str_screen_filter);
		}
		
		return m_SheetCommandItemArray;
	}
}
