/*
 * Builds a two-pane drawer in code: a SlidingPaneLayout whose first child is the navigator side,
 * with a mini strip laid over the full navigator, and whose second child is the content, offset by
 * the mini width. The three fragments go into fixed container ids in one transaction. While the
 * pane slides the mini strip fades, and it hides when fully open; every slide event is then passed
 * to an optional listener. Open state survives recreation through the saved-state bundle.
 */
package com.privenex.office.link.minidrawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvidor.office.document.docxreader.R;

/**
 * A drawer with a mini form: a SlidingPaneLayout whose left pane holds the full navigator and,
 * over its left edge, the icon-only mini navigator: the strip that the closed content (kept the
 * mini width from the left) leaves in view. Built into the ViewGroup given with the content
 * fragment.
 */
public class SlidingPane {
	/**
	 * Bundle key for whether the drawer was open; written by onSaveInstanceState and read back in
	 * build.
	 */
	private static final String KEY_OPENED = "KEY_SLIDING_PANE_OPENED";

	private SlidingPaneLayout mLayout;
	private SlidingPaneLayout.PanelSlideListener mListener;

	public static class Builder {
		private Fragment mContent, mDefault, mMini;
		private String mContentTag, mDefaultTag, mMiniTag;
		private ViewGroup mParent;
		private int mDefaultWidth, mMiniWidth;
		private Bundle mSavedInstanceState;
		private int mBackgroundColor;

		public Builder withContentFragment(Fragment fragment, View parent, String tag) {
			mContent = fragment;
			mParent = (ViewGroup) parent;
			mContentTag = tag;
			return this;
		}

		public Builder withDefaultFragment(Fragment fragment, int widthPx, String tag) {
			mDefault = fragment;
			mDefaultWidth = widthPx;
			mDefaultTag = tag;
			return this;
		}

		public Builder withMiniFragment(Fragment fragment, int widthPx, String tag) {
			mMini = fragment;
			mMiniWidth = widthPx;
			mMiniTag = tag;
			return this;
		}

		public Builder withSavedInstanceState(Bundle savedInstanceState) {
			mSavedInstanceState = savedInstanceState;
			return this;
		}

		public Builder setPaneBackgroundColor(int color) {
			mBackgroundColor = color;
			return this;
		}

		public SlidingPane build(AppCompatActivity activity) {
			SlidingPane pane = new SlidingPane();
			SlidingPaneLayout layout = new SlidingPaneLayout(activity);
			// A fade color of 0 turns off the tint SlidingPaneLayout would otherwise draw over the
			// content as it slides.
			layout.setSliderFadeColor(0);

			FrameLayout left = new FrameLayout(activity);
			left.setBackgroundColor(mBackgroundColor);
			FrameLayout defaultContainer = new FrameLayout(activity);
			defaultContainer.setId(R.id.sliding_pane_default);
			left.addView(defaultContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			FrameLayout miniContainer = new FrameLayout(activity);
			miniContainer.setId(R.id.sliding_pane_mini);
			miniContainer.setBackgroundColor(mBackgroundColor);
			// Gravity START pins the strip to the navigator's leading edge, and being added second
			// it is drawn above the full navigator.
			left.addView(miniContainer, new FrameLayout.LayoutParams(mMiniWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
			layout.addView(left, new SlidingPaneLayout.LayoutParams(mDefaultWidth, ViewGroup.LayoutParams.MATCH_PARENT));

			FrameLayout content = new FrameLayout(activity);
			content.setId(R.id.sliding_pane_content);
			content.setBackgroundColor(0xffffffff);
			SlidingPaneLayout.LayoutParams contentParams = new SlidingPaneLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// With a mini width of, say, 72 px as left margin, the closed content leaves a 72 px
			// strip of the navigator, the mini form, in view.
			contentParams.leftMargin = mMiniWidth;
			layout.addView(content, contentParams);

			mParent.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			pane.mLayout = layout;

			layout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
				@Override
				public void onPanelSlide(View panel, float slideOffset) {
					// Offset 0 is closed and 1 open, so the strip's alpha runs from 1 to 0 as the
					// full navigator is revealed; halfway, 0.5.
					miniContainer.setAlpha(1 - slideOffset);
					if (pane.mListener != null)
						pane.mListener.onPanelSlide(panel, slideOffset);
				}

				@Override
				public void onPanelOpened(View panel) {
					miniContainer.setVisibility(View.GONE);
					if (pane.mListener != null)
						pane.mListener.onPanelOpened(panel);
				}

				@Override
				public void onPanelClosed(View panel) {
					miniContainer.setVisibility(View.VISIBLE);
					// Alpha is reset here because the last slide callback need not have reported
					// exactly offset 0.
					miniContainer.setAlpha(1);
					if (pane.mListener != null)
						pane.mListener.onPanelClosed(panel);
				}
			});

			// The transaction runs asynchronously; the containers were attached to mParent above,
			// so their ids can be found when it executes.
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.sliding_pane_content, mContent, mContentTag)
					.replace(R.id.sliding_pane_default, mDefault, mDefaultTag)
					.replace(R.id.sliding_pane_mini, mMini, mMiniTag)
					.commit();

			// Only the open flag is restored; with no bundle or no key the drawer starts closed.
			if (mSavedInstanceState != null && mSavedInstanceState.getBoolean(KEY_OPENED))
				layout.openPane();
			return pane;
		}
	}

	public void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener) {
		mListener = listener;
	}

	public void onSaveInstanceState(Bundle outState) {
		// Pass the same bundle to withSavedInstanceState on recreation so build reopens the
		// drawer.
		outState.putBoolean(KEY_OPENED, mLayout.isOpen());
	}

	public int getContentLayoutId() {
		return R.id.sliding_pane_content;
	}

	public int getDefaultLayoutId() {
		return R.id.sliding_pane_default;
	}

	public int getMiniLayoutId() {
		return R.id.sliding_pane_mini;
	}

	public boolean isDrawerOpened() {
		return mLayout.isOpen();
	}

	public void openDrawer() {
		mLayout.openPane();
	}

	public void closeDrawer() {
		mLayout.closePane();
	}
}
