package com.privenex.office.ribbon.unit;

/**
 * How a ribbon unit is drawn.
 */
public class UiMakeUnitFactory
{
	/**
	 * One constant for each way a ribbon unit can be drawn.
	 */
	public enum UnitType
	{
		FONT_SIZE, FONT_SIZE_PANEL, NORMAL, ZOOM_PANEL, CHECKABLE, FONT_FACE, SCREEN_BRIGHT, SCREEN_FILTER
	}
}
