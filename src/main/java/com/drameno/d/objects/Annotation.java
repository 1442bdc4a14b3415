package com.drameno.d.objects;

/**
 * One PDF annotation as the engine reports it: style, subtype, line type, text and page.
 */
public class Annotation
{
	private final int mStyle;
	private final int mSubType;
	private final int mLineType;
	private final String mText;
	private final int mPageNumber;

	/**
	 * The engine's codes are stored unchanged. Instances never change, so an edited annotation
	 * needs a new object.
	 */
	public Annotation(int style, int subType, int lineType, String text, int pageNumber)
	{
		mStyle = style;
		mSubType = subType;
		mLineType = lineType;
		mText = text;
		mPageNumber = pageNumber;
	}

	public int getStyle()
	{
		return mStyle;
	}

	public int getSubType()
	{
		return mSubType;
	}

	public int getLineType()
	{
		return mLineType;
	}

	public String getText()
	{
		return mText;
	}

	public int getPageNumber()
	{
		return mPageNumber;
	}
}
