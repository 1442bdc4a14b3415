package com.drameno.f;

/**
 * A titled group of a file list: its first item's index in the list without headers, and its
 * row once the headers before it are counted in.
 */
public class HeaderSection {
	public int firstPosition;
	/**
	 * Not set by the constructor. The third section starting at item 7 has two headers before it,
	 * so it sits at row 9.
	 */
	public int sectionedPosition;
	public CharSequence titleString;
	private final int mGroupCount;

	public HeaderSection(int firstPosition, CharSequence titleString, int groupCount) {
		this.firstPosition = firstPosition;
		this.titleString = titleString;
		mGroupCount = groupCount;
	}

	public int getGroupCount() {
		return mGroupCount;
	}
}
