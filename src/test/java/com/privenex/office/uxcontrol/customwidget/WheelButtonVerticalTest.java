/*
 * Drives a WheelButtonVertical inside an open word editor and checks the values it posts for its
 * prev and next buttons, for long clicks and for a drag of its inner scroll view. Every change
 * goes to the handler registered with what 77, which copies each message into mMessages. last
 * idles the main looper and reads arg1 of the newest message. Integer data posts the value itself,
 * and float data posts it in tenths.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.office.word.UxWordEditorActivityTest;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelButtonVerticalTest
{
	/**
	 * Copies of every message the handler received, in order; Message.obtain(msg) is used because
	 * the looper recycles the original once handleMessage returns.
	 */
	private final ArrayList<Message> mMessages = new ArrayList<Message>();

	private WheelButtonVertical wheel(UxWordEditorActivity activity)
	{
		WheelButtonVertical wheel = new WheelButtonVertical(activity);
		wheel.initLayout(activity, WheelButtonVertical.TYPE_03_PANEL, 0);
		wheel.addHandler(new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				mMessages.add(Message.obtain(msg));
			}
		}, 77);
		return wheel;
	}

	/**
	 * Idles first so posted messages have been handled; throws IndexOutOfBoundsException when no
	 * message has arrived yet.
	 */
	private int last()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return mMessages.get(mMessages.size() - 1).arg1;
	}

	@Test
	public void buttonsAndScrollPickIntValuesWithinBounds() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("wheel.docx", "Wheel.");
		WheelButtonVertical wheel = wheel(activity);
		// Values run from 1 to 5 in steps of 1, with 3 selected; next then posts 4, and a long
		// click on next goes to the upper end 5 and disables next.
		wheel.addIntData(1, 5, 10, 1, 3, R.string.str_zoom_fontsize);
		View prev = wheel.findViewById(R.id.sb_prev);
		View next = wheel.findViewById(R.id.sb_next);
		assertEquals(View.VISIBLE, wheel.findViewById(R.id.title).getVisibility());

		next.performClick();
		assertEquals(4, last());
		assertEquals(77, mMessages.get(0).what);
		next.performLongClick();
		assertEquals(5, last());
		assertFalse(next.isEnabled());
		assertTrue(prev.isEnabled());

		wheel.setSelection(1);	// from the upper bound to the lower one
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
		assertEquals(1, wheel.getIntData());

		WheelScrollVertical gallery = (WheelScrollVertical) wheel.findViewById(R.id.sb_gallery);
		gallery.layout(0, 0, 80, 120);	// three rows of 40
		long t = SystemClock.uptimeMillis();
		// A drag from y 100 up to y 15, 85 pixels over rows of 40, moves the selection two rows,
		// from 1 to 3.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 40, 15, 0));
		assertEquals(3, last());

		// reloaded with a selection just past the new maximum, the wheel stands on its first value
		wheel.addIntData(1, 4, 10, 1, 5, R.string.str_zoom_fontsize);
		assertEquals(1, wheel.getIntData());
		assertFalse(prev.isEnabled());
		assertTrue(next.isEnabled());
	}

	@Test
	public void floatValuesGoInTenths() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("wheel2.docx", "Wheel.");
		WheelButtonVertical wheel = wheel(activity);
		// Floats from 0.5 to 1.0 with 0.7 selected; next posts 8, that is 0.8 in tenths, and a
		// long click posts 10, the upper end, which disables next.
		wheel.addFloatData(0.5f, 1.0f, 10, 0.1f, 0.7f, -1);
		assertEquals(0.7f, wheel.getFloatData(), 0.001f);
		wheel.findViewById(R.id.sb_next).performClick();
		assertEquals(8, last());
		wheel.findViewById(R.id.sb_next).performLongClick();
		assertEquals(10, last());
		assertFalse(wheel.findViewById(R.id.sb_next).isEnabled());
	}
}
