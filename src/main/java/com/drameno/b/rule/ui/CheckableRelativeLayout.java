/*
 * Keeps its own checked flag and pushes each change down the view tree. A Checkable child takes
 * the new state itself, and other ViewGroups are searched recursively. The layout's drawable state
 * then gains state_checked so selectors can show it.
 */
package com.drameno.b.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can be checked; the check state is passed on to checkable children.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	private boolean mChecked;

	public CheckableRelativeLayout(Context context) {
		super(context);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Returning on an unchanged value skips the child walk and the drawable refresh.
		if (mChecked == checked)
			return;
		mChecked = checked;
		setCheckedChildren(this, checked);
		refreshDrawableState();
	}

	private static void setCheckedChildren(ViewGroup group, boolean checked) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Descent stops at a Checkable child, so checkables nested inside one are left to that
			// child.
			if (child instanceof Checkable)
				((Checkable) child).setChecked(checked);
			else if (child instanceof ViewGroup)
				setCheckedChildren((ViewGroup) child, checked);
		}
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so mergeDrawableStates has room for state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (mChecked)
			mergeDrawableStates(state, CHECKED_STATE_SET);
		return state;
	}
}
