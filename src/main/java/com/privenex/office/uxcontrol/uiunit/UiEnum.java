/*
 * Defines the commands that units raise and the dialog styles UiMessageDialog reads.
 */
package com.privenex.office.uxcontrol.uiunit;

public class UiEnum
{
	public enum EUnitCommand
	{
		eUC_TTS_Show_Play_Button, eUC_TTS_Show_Stop_Button, eUC_TTS_Select_Play_Complete, eUC_TTS_Audis_Focus_Loss
	}

	public enum EUnitStyle
	{
		eUS_Dialog1Button
	}
}
