/*
 * Inflates the tracked-changes panel and routes both of its buttons through this fragment's single
 * onClick.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.uxcontrol.uicontrol.UiTraceApplyPopupWindow;
import com.privenex.office.uxcontrol.uicontrol.UiTraceCancelPopupWindow;
import com.fenvidor.office.document.docxreader.R;

/**
 * The tracked-changes panel: accept and reject open their popups (this change or all).
 */
public class UiTraceContentPanelFragment extends Fragment implements View.OnClickListener
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		View view = inflater.inflate(R.layout.frame_trace_content_panel, container, false);
		view.findViewById(R.id.trace_apply).setOnClickListener(this);
		view.findViewById(R.id.trace_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		// Each tap builds a new popup anchored to the tapped view; clicks from any other view fall
		// through both checks and do nothing.
		if (v.getId() == R.id.trace_apply)
			new UiTraceApplyPopupWindow(v).show();
		else if (v.getId() == R.id.trace_cancel)
			new UiTraceCancelPopupWindow(v).show();
	}
}
