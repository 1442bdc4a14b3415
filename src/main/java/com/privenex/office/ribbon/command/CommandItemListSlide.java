/*
 * Supplies the presentation commands: three slide-show entries on the TAB_SLIDE_SHOW tab, three
 * view entries on TAB_HOME, and brightness and filter entries. When the device is not a phone,
 * getChooseCommands replaces the last two with versions that have a class name and a NORMAL unit.
 * It returns the same array field on each call.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.privenex.util.DeviceUtil;
import com.drameno.CommonContext;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

class CommandItemListSlide extends CommandItemList
{
	/**
	 * Order matters in two ways. getCommandItemArray keeps it when joining, and the non-phone swap
	 * reaches the brightness and filter items only by their place as the final two.
	 */
	private CommandItem[] m_SlideCommandItemArray =
		{
		// #############################################################################################
		// SLIDESHOW
		// #############################################################################################
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING,
				CommandItem.TAB_SLIDE_SHOW,								
				"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",
				UnitType.NORMAL,
				R.drawable.p7_rb_btn_slideshowfirst,
				R.string.dm_slide_show_start_first_page),
		
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE,
				CommandItem.TAB_SLIDE_SHOW,								
				"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",
				UnitType.NORMAL,
				R.drawable.p7_rb_btn_slideshownow,
				R.string.dm_slide_show_start_current_page),
		
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_CURRENT_PAGE_HIDE,
				CommandItem.TAB_SLIDE_SHOW,								
				"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",
				UnitType.CHECKABLE,
				R.drawable.p7_rb_btn_slidehide,
				R.string.string_ribbon_unit_name_slide_show_current_page_hide),
		
		new CommandItem(RibbonCommandEvent.VIEW_SINGLE_SLIDE,
				CommandItem.TAB_HOME,								
				"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",
				UnitType.CHECKABLE,
				R.drawable.vi_ico_separate,
				R.string.string_slide_menu_single_slide_view),
				
		new CommandItem(RibbonCommandEvent.VIEW_FIT_WINDOW,
				CommandItem.TAB_HOME,								
				"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",
				UnitType.NORMAL,
				R.drawable.vi_ico_fitslide,
				R.string.string_ribbon_unit_name_fit_to_window),
				
		new CommandItem(RibbonCommandEvent.VIEW_SLIDE_NOTE,
				CommandItem.TAB_HOME,								
				"com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager",
				UnitType.CHECKABLE,
				R.drawable.p7_rb_btn_slidenote,
				R.string.string_slideeditor_mainmenu_view_slide_note),
		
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

		// Example for type 3: the 10 common items, these 8 and 1 property item make 19. Brightness
		// lands at index 16, filter at 17 and table select at 18. With count 8, the swap writes
		// indices 6 and 7 here.
		if(!DeviceUtil.isPhone(CommonContext.getApplicationContext())){
			int count = m_SlideCommandItemArray.length;
			
			// The new item replaces the null class name of the original with a class name and
			// changes the unit kind from SCREEN_BRIGHT to NORMAL. The event, tab, image and title
			// stay the same.
			m_SlideCommandItemArray[count - 2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT,
					CommandItem.TAB_HOME,								
					"com.privenex.office.uxcontrol.fragment.common.UiScreenBrightFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_brightness,
					R.string.str_screen_bright);
			
			m_SlideCommandItemArray[count - 1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER,
					CommandItem.TAB_HOME,								
					"com.privenex.office.uxcontrol.fragment.common.UiScreenFilterFragment",
					UnitType.NORMAL,
					R.drawable.vi_ico_readbg,
					R.string.str_screen_filter);
		}
		
		return m_SlideCommandItemArray;
	}

}
