package com.privenex.office.uxcontrol.uicontrol.common;

/**
 * Defaults for new tables: border colour, border width and line style.
 */
public class UiTableInfo
{
	/**
	 * One shared instance created at class load, so every caller of getInstance sees the same
	 * defaults.
	 */
	private static UiTableInfo sInstance = new UiTableInfo();

	/**
	 * Every default is 0 until it is set.
	 */
	private int mBorderColor;
	private int mBorderWidth;
	private int mWordLineStyle;

	public static UiTableInfo getInstance()
	{
		return sInstance;
	}

	public void setBorderColor(int color)
	{
		mBorderColor = color;
	}

	public void setBorderWidth(int width)
	{
		mBorderWidth = width;
	}

	public void setWordLineStyle(int style)
	{
		mWordLineStyle = style;
	}
}
