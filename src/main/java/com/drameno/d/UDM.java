package com.drameno.d;

/**
 * Shared UI definitions.
 */
public class UDM
{
	/** The colour sets a palette can show. */
	public enum preferenceColor
	{
		LINE(0xFF000000, 0xFFFF0000, 0xFF0000FF, 0xFF00A000),
		FILL(0x00000000, 0xFFFFFF00, 0xFFFFC0C0, 0xFFC0E0FF);

		private final int[] mColors;

		preferenceColor(int... colors)
		{
			mColors = colors;
		}

		public int[] getColors()
		{
			// The array given to the constructor is returned as is, so writing into it changes the
			// shared constant.
			return mColors;
		}
	}
}
