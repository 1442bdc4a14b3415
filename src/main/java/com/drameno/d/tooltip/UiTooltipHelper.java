package com.drameno.d.tooltip;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows one tooltip at a time: a text bubble placed in a container next to an anchor view.
 */
public class UiTooltipHelper {

	public interface TooltipListener {
		void onTooltipClicked();

		void onToolTipClosed();
	}

	/**
	 * These are static, so only one tooltip exists across activities. The views stay referenced
	 * until hideToolTip clears them.
	 */
	private static TextView sToolTip;
	private static ViewGroup sContainer;
	private static TooltipListener sListener;

	public static boolean isShowToolTop() {
		return sToolTip != null;
	}

	public static void setListener(TooltipListener listener) {
		sListener = listener;
	}

	public static void showToolTipView(Activity activity, View anchor, Object unused, ViewGroup container, int gravity, int arrowType,
									   String text, int textColor, int bgColor, boolean closeOnTouch, boolean showArrow, int offset, boolean animate) {
		// Negative coordinates force the hide, so a new tooltip replaces the old one, and the old
		// one's close callback fires.
		hideToolTip(-1, -1);
		// A tooltip needs its anchor on screen (a hidden menu item's view has no place).
		if (container == null || anchor == null || !anchor.isShown())
			return;

		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setTextColor(textColor);
		tv.setBackgroundColor(bgColor);
		tv.setOnClickListener(v -> {
			if (sListener != null)
				sListener.onTooltipClicked();
			// The click callback runs first, and then hiding also fires onToolTipClosed.
			hideToolTip(-1, -1);
		});

		int[] anchorPos = new int[2];
		int[] containerPos = new int[2];
		anchor.getLocationInWindow(anchorPos);
		container.getLocationInWindow(containerPos);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The bubble is aligned with the anchor's left edge, moved left by offset, and clamped to
		// the container; for example, anchor 100, container 20, offset 10 gives 70.
		lp.leftMargin = Math.max(0, anchorPos[0] - containerPos[0] - offset);
		// The margins are FrameLayout params. Gravity.BOTTOM puts the bubble under the anchor; any
		// other gravity puts it at the anchor's top.
		lp.topMargin = anchorPos[1] - containerPos[1] + (gravity == Gravity.BOTTOM ? anchor.getHeight() : 0);
		container.addView(tv, lp);

		sToolTip = tv;
		sContainer = container;
	}

	/** Hides the tooltip unless the touch at (x, y) is on it (its own click handles that). */
	public static void hideToolTip(int x, int y) {
		if (sToolTip == null)
			return;
		Rect r = new Rect();
		sToolTip.getGlobalVisibleRect(r);
		// x and y must use the same coordinates as getGlobalVisibleRect.
		if (x >= 0 && r.contains(x, y))
			return;
		// State is cleared before the close callback, so the listener may show a new tooltip.
		sContainer.removeView(sToolTip);
		sToolTip = null;
		sContainer = null;
		if (sListener != null)
			sListener.onToolTipClosed();
	}
}
