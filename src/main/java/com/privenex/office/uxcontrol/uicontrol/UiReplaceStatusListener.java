/*
 * A single callback that hands an enabled state and a second flag to its implementer.
 */
package com.privenex.office.uxcontrol.uicontrol;

public interface UiReplaceStatusListener
{
	void setEnabled(boolean enable, boolean checkDontFind);
}
