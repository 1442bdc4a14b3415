/*
 * Presents the same anchored two-entry popup as the apply variant, but its entries carry the
 * cancel labels and send 4 for the first or 5 for the second to setWordTrackApplyChange on the
 * shared core interface. Construction inflates and wires the content view. show() computes the
 * position from the anchor's visible screen rectangle and the content size, and the dismiss
 * listener resets the anchor's selected state. Every click ends by dismissing the popup.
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

public class UiTraceCancelPopupWindow implements View.OnClickListener {
	
	private PopupWindow m_oPopupWindow;
	private View m_oAnchorView;
	private CoCoreFunctionInterface m_oCoreinInterface;
	private View mView;
	
	public UiTraceCancelPopupWindow(View anchor) {
		m_oAnchorView = anchor;
		
		m_oCoreinInterface	= CoCoreFunctionInterface.getInstance();
		
		// With a parent given, inflate returns that FrameLayout wrapper rather than the layout
		// root, and both text views are found inside it.
		mView = LayoutInflater.from(m_oAnchorView.getContext()).inflate(R.layout.frame_trace_popupwindow_layout, new FrameLayout(m_oAnchorView.getContext()));
		
		m_oPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		m_oPopupWindow.setFocusable(true);
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		TextView textview1 = (TextView) mView.findViewById(com.cydeno.a.mediation.facebook.R.id.text1);
		textview1.setOnClickListener(this);
		textview1.setText(R.string.string_trace_this_cancel);
		
		TextView textview2 = (TextView) mView.findViewById(com.drameno.b.R.id.text2);
		textview2.setOnClickListener(this);
		textview2.setText(R.string.string_trace_all_cancel);

	}
	
	public void show() {
		Rect viewRect = new Rect();
		
		m_oAnchorView.getGlobalVisibleRect(viewRect);
		// The anchor stays selected while the popup is open; the dismiss listener registered below
		// undoes this.
		m_oAnchorView.setSelected(true);
		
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
		
		// Centers the popup horizontally on the anchor; for example, an anchor spanning 40..200
		// (width 160) with content 100 wide gives 200 - 50 - 80 = 70, spanning 70..170 around the
		// center at 120.
		return viewRect.right - (nContentWidth / 2) - (nViewWidth / 2);
	}
	
	private int getPopupPositionY(final Rect viewRect) {
		int nContentHeight 	= getContentHeight();
		
		// Places the popup directly above the anchor; a top of 60 with content 90 high gives -30.
		return viewRect.top - nContentHeight ;
	}
	
	private int getContentWidth() {
		int nContentWidth = 0;
		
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
		
		// A zero width means no layout has run yet, so the content is measured unconstrained and
		// its measured height is used; after a layout pass the real height is read.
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
			// An id matching neither entry sends nothing, but the popup is still dismissed below.
			m_oCoreinInterface.setWordTrackApplyChange(4);
		} else if(nId == com.drameno.b.R.id.text2) {
			m_oCoreinInterface.setWordTrackApplyChange(5);
		}
		
		m_oPopupWindow.dismiss();
	}
}
