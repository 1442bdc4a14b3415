/*
 * Shows a two-entry popup centered just above an anchor view and forwards the chosen entry to the
 * shared core function interface. The constructor inflates the layout, labels both text views and
 * registers this object as their click handler. show() measures the content, places the popup and
 * keeps the anchor selected until the popup is dismissed. onClick passes 1 for the first entry or
 * 2 for the second to setWordTrackApplyChange, then closes the popup.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.fenvidor.office.document.docxreader.R;

public class UiTraceApplyPopupWindow implements View.OnClickListener {
	
	private PopupWindow m_oPopupWindow;
	private View m_oAnchorView;
	private CoCoreFunctionInterface m_oCoreinInterface;
	private View mView;
	
	public UiTraceApplyPopupWindow(View anchor) {
		m_oAnchorView = anchor;
		
		m_oCoreinInterface	= CoCoreFunctionInterface.getInstance();
		
		// Because a parent is passed, inflate attaches the layout to that FrameLayout and returns
		// the FrameLayout itself, so mView is the wrapper and findViewById searches inside it.
		mView = LayoutInflater.from(m_oAnchorView.getContext()).inflate(R.layout.frame_trace_popupwindow_layout, new FrameLayout(m_oAnchorView.getContext()));
		
		m_oPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background drawable, so a tap outside or the back
		// key closes the popup, which in turn clears the anchor's selected state.
		m_oPopupWindow.setFocusable(true);
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		TextView textview1 = (TextView) mView.findViewById(com.cydeno.a.mediation.facebook.R.id.text1);
		textview1.setOnClickListener(this);
		textview1.setText(R.string.string_trace_this_apply);
		
		TextView textview2 = (TextView) mView.findViewById(com.drameno.b.R.id.text2);
		textview2.setOnClickListener(this);
		textview2.setText(R.string.string_trace_all_apply);

	}
	
	public void show() {
		Rect viewRect = new Rect();
		
		m_oAnchorView.getGlobalVisibleRect(viewRect);
		m_oAnchorView.setSelected(true);
		
		// The coordinates are screen-absolute because they come from getGlobalVisibleRect and are
		// applied with NO_GRAVITY.
		m_oPopupWindow.showAtLocation(m_oAnchorView, Gravity.NO_GRAVITY, getPopupPositionX(viewRect), getPopupPositionY(viewRect));

		m_oPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {			
			
			@Override
			public void onDismiss() {
				m_oAnchorView.setSelected(false);				
			}
		});
		
	}
	
	private int getPopupPositionX(final Rect viewRect) {
		int nViewWidth 		= viewRect.right - viewRect.left;
		int nContentWidth 	= getContentWidth();

		// Anchor center minus half the content width: an anchor spanning 100..300 with content 120
		// wide gives 300 - 60 - 100 = 140, so the popup spans 140..260, centered on 200.
		return viewRect.right - (nContentWidth / 2) - (nViewWidth / 2);
	}
	
	private int getPopupPositionY(final Rect viewRect) {
		int nContentHeight 	= getContentHeight();
		
		// The popup's bottom edge meets the anchor's top: a top of 500 and content 80 high give y
		// = 420.
		return viewRect.top - nContentHeight;
	}
	
	private int getContentWidth() {
		int nContentWidth = 0;
		
		// Before the first show the view has not been laid out and reports width 0, so its natural
		// size is measured instead.
		if(mView.getWidth() == 0) {
			mView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			
			nContentWidth = mView.getMeasuredWidth();
		} else {
			nContentWidth = mView.getWidth();
		}
		
		return nContentWidth;
	}
	
	private int getContentHeight() {
		int nContentHeight = 0;
		
		if(mView.getWidth() == 0) {
			mView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			
			nContentHeight = mView.getMeasuredHeight();
		} else {
			nContentHeight = mView.getHeight();
		}
		
		return nContentHeight;
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		
		if(nId == com.cydeno.a.mediation.facebook.R.id.text1) {
			m_oCoreinInterface.setWordTrackApplyChange(1);
		} else if(nId == com.drameno.b.R.id.text2) {
			m_oCoreinInterface.setWordTrackApplyChange(2);
		}
		
		m_oPopupWindow.dismiss();
	}
}
