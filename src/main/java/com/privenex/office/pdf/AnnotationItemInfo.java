package com.privenex.office.pdf;

import com.drameno.d.objects.Annotation;

/**
 * A row of the annotation list: the annotation, its time (epoch seconds, 0 unknown) and whether it
 * is checked for deletion.
 */
public class AnnotationItemInfo
{
	private final Annotation mAnnotation;
	private final long mTime;
	/**
	 * Every row starts unchecked.
	 */
	private boolean mChecked;

	public AnnotationItemInfo(Annotation annotation, long time)
	{
		mAnnotation = annotation;
		mTime = time;
	}

	public Annotation getAnnotation()
	{
		return mAnnotation;
	}

	public long getTime()
	{
		return mTime;
	}

	public boolean isChecked()
	{
		return mChecked;
	}

	/**
	 * Package-private, so the checked state is set within this package, by EvAnnotationManager.
	 */
	void setChecked(boolean checked)
	{
		mChecked = checked;
	}
}
