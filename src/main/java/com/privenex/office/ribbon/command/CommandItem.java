/*
 * Holds one ribbon command entry: the event it answers, the tab it sits on, a class name, the kind
 * of unit to build, image and title resource ids, and an optional width. Only the command lists in
 * this package build items, and other code reads them back through getters. No setter exists, so
 * an item keeps its values once it is made.
 */
package com.privenex.office.ribbon.command;

import com.privenex.office.ribbon.unit.UiMakeUnitFactory.UnitType;
import com.drameno.b.rule.RibbonCommandEvent;

public class CommandItem
{
	/**
	 * TAB_VISIBLE and TAB_INVISIBLE are plain states. Most of the tab ids below are powers of two
	 * written in hex.
	 */
	public static final int TAB_VISIBLE = 0;
	public static final int TAB_INVISIBLE = -1;
	
	public static final int TAB_SLIDE_SHOW = 2;
	public static final int TAB_HOME = 1;
	public static final int TAB_PEN = 0x00000002;
	public static final int TAB_READING = 0x00000004;
	public static final int TAB_ADDITION = 0x00000008;
	public static final int TAB_REFERENCE = 0x00000010;
	public static final int TAB_PAGETOOL = 0x00000040;
	
	public static final int TAB_OUTLINE = 0x00000080;
	public static final int TAB_FORMULA = 0x00000400;
	public static final int TAB_DATA = 0x00000800;
	public static final int TAB_INSERT = 0x00000100;
	public static final int TAB_ANNOTATION = 0x00010000;
	public static final int TAB_MEMO = 0x00004000;
	
	public static final int TAB_LINE = 0x00100000;
	public static final int TAB_MULTI_SHAPE	= 0x02000000;
	public static final int TAB_MULTI_TEXT_FRAME	= 0x04000000;
	public static final int TAB_MULTI_LINE	= 0x08000000;

	/**
	 * -1 means no custom width. Every constructor ends in the seven-argument form, which assigns
	 * this field, so this initial value is always replaced.
	 */
	private int nCustomWidth	= -1;
	
	private RibbonCommandEvent 		oEvent;
	private int 			nVisibility;
	private String 			strClassName;
	private UnitType 		eUnitType;
	private int 			nResImg;
	private int 			nResTitle;

	CommandItem(RibbonCommandEvent oEvent, int nVisibility, String strClassName, UnitType eType, int nResImg, int nResTitle)
	{
		this(oEvent, nVisibility, strClassName, eType, nResImg, nResTitle, -1);
	}

	CommandItem(RibbonCommandEvent oEvent, int nVisibility, String strClassName, UnitType eType, int nResImg, int nResTitle, int customWidth)
	{
		this.nVisibility = nVisibility;
		this.strClassName = strClassName;
		this.oEvent = oEvent;
		this.eUnitType = eType;
		this.nResImg = nResImg;
		this.nResTitle = nResTitle;
		this.nCustomWidth = customWidth;
	}

	/**
	 * Sets the tab to TAB_VISIBLE, which is 0. Through the six-argument form, it also sets the
	 * width to -1.
	 */
	CommandItem(RibbonCommandEvent oEvent, String strClassName, UnitType eUnitType, int nResImg, int nResTitle)
	{
		this(oEvent, TAB_VISIBLE, strClassName, eUnitType, nResImg, nResTitle);
	}

	public RibbonCommandEvent getoEvent()
	{
		return oEvent;
	}

	public int getnVisibility()
	{
		return nVisibility;
	}

	public String getStrClassName()
	{
		return strClassName;
	}

	public UnitType getnUnitType()
	{
		return eUnitType;
	}

	public int getnResImg()
	{
		return nResImg;
	}

	public int getnResTitle()
	{
		return nResTitle;
	}
	
	public int getCustomWidth(){
		return nCustomWidth;
	}
}
