/*
 * Supplies the drawing panel's starting pen size and colours from the engine and writes each
 * change straight back to the engine's pen. It picks the line colour set for the palette.
 */
package com.privenex.office.uxcontrol.uicontrol.viewer;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.drameno.d.UDM;

/**
 * The pen's properties in the editor's drawing mode: line width, line colour and fill colour go
 * to the engine's pen.
 */
public class UiPanelFreeDrawProperty extends UiPanelDrawingProperty
{
	/**
	 * Fetched once per panel; every getter and setter below goes through it.
	 */
	private final CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();

	@Override
	protected String getTitleText()
	{
		return null;
	}

	@Override
	protected int getInitSize()
	{
		return m_oCoreInterface.getPenSize();
	}

	@Override
	protected int getMinValue()
	{
		// Pen sizes run from 1 to 20.
		return 1;
	}

	@Override
	protected int getMaxValue()
	{
		return 20;
	}

	@Override
	protected int getInitColor()
	{
		return m_oCoreInterface.getPenColor();
	}

	@Override
	protected int getInitColorFill()
	{
		return m_oCoreInterface.getPenFillColor();
	}

	@Override
	protected void setColorUI(int nColor)
	{
		m_oCoreInterface.setPenColor(nColor);
	}

	@Override
	protected void setColorFillUI(int nColor)
	{
		m_oCoreInterface.setPenFillColor(nColor);
	}

	@Override
	protected void setSizeUI(float oldVal, float newVal)
	{
		// The engine takes whole sizes, so 3.5 is rounded to 4 and 3.4 to 3.
		m_oCoreInterface.setPenSize(Math.round(newVal));
	}

	@Override
	protected UDM.preferenceColor getInitColorPalatteType()
	{
		return UDM.preferenceColor.LINE;
	}
}
