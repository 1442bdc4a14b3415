package com.privenex.office.pdf;

import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.drameno.d.objects.Annotation;

import java.util.ArrayList;

/**
 * The annotations of the open PDF, loaded from the engine, with their checked state for deletion.
 */
public class EvAnnotationManager
{
	public interface OnAnnotationListListener
	{
		void onNotify();
	}

	private final ArrayList<AnnotationItemInfo> mItems = new ArrayList<AnnotationItemInfo>();
	/**
	 * Tied to the main looper, so onNotify runs on the main thread whichever thread loads or
	 * removes.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnAnnotationListListener mListener;

	/** Loads the list from the engine, then notifies the listener on the main thread. */
	public void initialize()
	{
		mItems.clear();
		for (Annotation annotation : CoCoreFunctionInterface.getInstance().getAnnotations())
			mItems.add(new AnnotationItemInfo(annotation, 0));
		notifyListener();
	}

	private void notifyListener()
	{
		// Posted rather than called, so the listener runs after the current call returns, even on
		// the main thread.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mListener != null)
					mListener.onNotify();
			}
		});
	}

	public void setOnAnnotationListListener(OnAnnotationListListener listener)
	{
		mListener = listener;
	}

	public int getSize()
	{
		return mItems.size();
	}

	public AnnotationItemInfo getAnnotationInfo(int position)
	{
		// position must be in 0..getSize()-1.
		return mItems.get(position);
	}

	public void setToggleCheckedState(int position)
	{
		AnnotationItemInfo item = mItems.get(position);
		item.setChecked(!item.isChecked());
	}

	public int getCheckedCount()
	{
		int count = 0;
		for (AnnotationItemInfo item : mItems)
			if (item.isChecked())
				count++;
		return count;
	}

	public void initCheckedState()
	{
		for (AnnotationItemInfo item : mItems)
			item.setChecked(false);
	}

	public void selectAllAnnotation()
	{
		for (AnnotationItemInfo item : mItems)
			item.setChecked(true);
	}

	/** Removes the checked annotations from the list and from the document, then notifies the listener. */
	public void removeAnnotationItems()
	{
		// Goes backwards so that removing index i does not shift items not yet visited.
		for (int i = mItems.size() - 1; i >= 0; i--)
		{
			if (mItems.get(i).isChecked())
			{
				// Each checked annotation leaves the document before it leaves the list.
				CoCoreFunctionInterface.getInstance().removeAnnotation(mItems.get(i).getAnnotation());
				mItems.remove(i);
			}
		}
		notifyListener();
	}
}
