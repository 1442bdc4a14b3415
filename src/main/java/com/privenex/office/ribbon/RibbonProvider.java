/*
 * Turns the current command table into a row of image buttons, one per command event that has an
 * image and is not marked invisible, each sending its item to the activity's onRibbonCommand. It
 * also owns the navigation bar's second and third buttons: their icon, click handler and an
 * optional status callback that updateRibbonUnitState runs so the activity can refresh them.
 * resetNavigationBar hides both and drops the callbacks before a mode sets them again.
 */
package com.privenex.office.ribbon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.command.CommandItem;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.drameno.b.rule.RibbonCommandEvent;
import com.drameno.b.util.RibbonUtils;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

/**
 * Builds the ribbon from the command table of the activity's document type (one button per item
 * with an icon) and runs the navigation bar's second and third buttons.
 */
public class RibbonProvider
{
	public interface OnUpdateNavigationBarStatusListener
	{
		void onUpdateNavigationBarStatus(View view);
	}

	private final UxDocViewerBase mActivity;
	private final ViewGroup mRibbonContainer;
	private final ImageButton mSecondButton;
	private final ImageButton mThirdButton;
	private OnUpdateNavigationBarStatusListener mSecondUpdateListener;
	private OnUpdateNavigationBarStatusListener mThirdUpdateListener;
	private final ArrayList<CommandItem> mItems = new ArrayList<CommandItem>();

	public RibbonProvider(UxDocViewerBase activity, ViewGroup ribbonContainer, ViewGroup navigationBar)
	{
		mActivity = activity;
		mRibbonContainer = ribbonContainer;
		mSecondButton = (ImageButton) navigationBar.findViewById(R.id.nav_second_button);
		mThirdButton = (ImageButton) navigationBar.findViewById(R.id.nav_third_button);
	}

	/** (Re)builds the ribbon units from the command table of the current document type. */
	public void build()
	{
		mItems.clear();
		mRibbonContainer.removeAllViews();
		// Without an initialised table the ribbon stays empty; setDocType initialises it and calls
		// build again.
		if (!CommandTableManager.isInitialized())
			return;
		CommandTableManager table = CommandTableManager.getInstance(mActivity);
		// Units follow the declaration order of RibbonCommandEvent, not any order of the table.
		for (RibbonCommandEvent event : RibbonCommandEvent.values())
		{
			final CommandItem item = table.getItem(event);
			// Skips events with no item, with no image (resource 0) or marked invisible; a missing
			// title only leaves the unit without a content description.
			if (item == null || item.getnResImg() == 0 || item.getnVisibility() == CommandItem.TAB_INVISIBLE)
				continue;
			ImageButton unit = new ImageButton(mActivity);
			unit.setImageDrawable(RibbonUtils.getDrawableStateList(mActivity, item.getnResImg()));
			if (item.getnResTitle() != 0)
				unit.setContentDescription(mActivity.getString(item.getnResTitle()));
			// The event tag lets getUnitView find this unit later through findViewWithTag.
			unit.setTag(event);
			unit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The item is captured per unit, so each button reports its own command.
					mActivity.onRibbonCommand(item);
				}
			});
			mItems.add(item);
			mRibbonContainer.addView(unit);
		}
	}

	public ArrayList<CommandItem> getItems()
	{
		// The live list is returned, and every build clears and refills it.
		return mItems;
	}

	public View getUnitView(RibbonCommandEvent event)
	{
		return mRibbonContainer.findViewWithTag(event);
	}

	public void resetNavigationBar()
	{
		mSecondButton.setVisibility(View.GONE);
		mThirdButton.setVisibility(View.GONE);
		mSecondUpdateListener = null;
		mThirdUpdateListener = null;
	}

	public void setSecondButton(int resId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener updateListener, boolean bVisible)
	{
		setButton(mSecondButton, resId, listener);
		// Unlike the third button, the second is shown only when bVisible is true.
		mSecondButton.setVisibility(bVisible ? View.VISIBLE : View.GONE);
		mSecondUpdateListener = updateListener;
	}

	public void setThirdButton(int resId, View.OnClickListener listener)
	{
		// No status callback here, so updateRibbonUnitState leaves the third button as set.
		setThirdButton(resId, listener, null);
	}

	public void setThirdButton(int resId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener updateListener)
	{
		setButton(mThirdButton, resId, listener);
		mThirdButton.setVisibility(View.VISIBLE);
		mThirdUpdateListener = updateListener;
	}

	private void setButton(ImageButton button, int resId, View.OnClickListener listener)
	{
		button.setImageDrawable(RibbonUtils.getDrawableStateList(mActivity, resId));
		button.setOnClickListener(listener);
	}

	public View getSecondButton()
	{
		return mSecondButton;
	}

	public View getThirdButton()
	{
		return mThirdButton;
	}

	public void updateRibbonUnitState()
	{
		// Each callback receives its own button to update; unset callbacks are skipped.
		if (mSecondUpdateListener != null)
			mSecondUpdateListener.onUpdateNavigationBarStatus(mSecondButton);
		if (mThirdUpdateListener != null)
			mThirdUpdateListener.onUpdateNavigationBarStatus(mThirdButton);
	}
}
