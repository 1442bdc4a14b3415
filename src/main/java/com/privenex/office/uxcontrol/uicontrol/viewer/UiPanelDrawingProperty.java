/*
 * Builds a popup page for editing a drawing's stroke size, stroke color and fill color.
 * onCreateView inflates the layout and sets the size picker's unit, range and whole-number labels,
 * and then onCreate fills each control from the subclass's getInit* values. A control whose
 * initial value equals VIEW_GONE is hidden instead of wired, and the title is hidden when
 * getTitleText returns null. User edits come back through onValueChange and OnColorChanged, which
 * forward them to the subclass's set*UI methods only once m_bInitialized is set. onCreateView must
 * run before onCreate, because onCreate uses the views it looks up.
 */
package com.privenex.office.uxcontrol.uicontrol.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.uicontrol.UiPropertyEditPage;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.drameno.d.UDM;
import com.fenvidor.office.document.docxreader.R;

public abstract class UiPanelDrawingProperty extends UiPropertyEditPage implements UiHorizontalNumberPicker.OnValueChangeListener, UiColorPaletteView.OnColorChangedListener {
	
	protected boolean isPriminum = false;
	
	/**
	 * The same sentinel is compared against the size, stroke color and fill color values, so any
	 * of the three getInit* methods can hide its control by returning it.
	 */
	public static final int VIEW_GONE = -2; //value에 -2를 넣음으로 unvisable
	
	private UiColorPaletteView m_oPalatteColor;
	private UiColorPaletteView m_oPalatteColorFill;
	private UiHorizontalNumberPicker mSizePicker;
	private TextView m_oTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		View view = inflater.inflate(R.layout.frame_pdf_drawing_property_popup, container, false);
		
		m_oTitle = (TextView)view.findViewById(android.support.v4.R.id.title);
		
		mSizePicker = (UiHorizontalNumberPicker)view.findViewById(R.id.size_picker);
		mSizePicker.setUnit("pt");
		mSizePicker.setMinValue(getMinValue());
		mSizePicker.setMaxValue(getMaxValue());
		// Runs after both bounds are set and before onCreate gives the picker its first value.
		mSizePicker.UpdateValues();
		mSizePicker.setFormatter(new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) { // round to a whole number
				// Math.round rounds halves up, so 2.5 shows as "3", 2.4 as "2" and -2.5 as "-2".
				return Integer.toString(Math.round(value));
			}
		});
		
		m_oPalatteColor = (UiColorPaletteView)view.findViewById(R.id.paletteview); 
		m_oPalatteColorFill = (UiColorPaletteView)view.findViewById(R.id.paletteview_fill); 

		return view;
	}

	@Override
	public void onCreate() {
		initTitle();
		initSizePicker();
		// The palette type is applied before the two color initializers, so each palette already
		// has its preference colors when setSelectIfPossible picks the initial color.
		initColorPalatteType();
		initColorPicker();
		initColorFillPicker();
		
		// Set last: until then, OnColorChanged and onValueChange return without reaching the
		// subclass.
		m_bInitialized = true;
	}
	
	private void initTitle(){
		String strTitle = getTitleText();
		if(strTitle != null){ 
			m_oTitle.setText(strTitle + "");
		}else{
			m_oTitle.setVisibility(View.GONE);
		}
	}
	
	private void initSizePicker(){
		int nSize = getInitSize();
		if(nSize != VIEW_GONE){
			mSizePicker.setValue(nSize);
			mSizePicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
			mSizePicker.setOnValueChangedListener(this);
		}else{
			mSizePicker.setVisibility(View.GONE);
		}
	}
	
	private void initColorPicker(){
		int nColor = getInitColor();
		if(nColor != VIEW_GONE){
			m_oPalatteColor.setSelectIfPossible(nColor);
			m_oPalatteColor.setOnColorChangedListener(this);
		}else{
			m_oPalatteColor.setVisibility(View.GONE);
		}
	}
	
	private void initColorFillPicker(){
		int nColor = getInitColorFill();
		if(nColor != VIEW_GONE){
			// The fill palette is made visible explicitly here, while the stroke palette keeps
			// whatever visibility the layout gives it.
			m_oPalatteColorFill.setVisibility(View.VISIBLE);
			m_oPalatteColorFill.setSelectIfPossible(nColor);
			m_oPalatteColorFill.setOnColorChangedListener(this);
		}else{
		m_oPalatteColorFill.setVisibility(View.GONE);
		}
		
	}
	
	private void initColorPalatteType(){
		UDM.preferenceColor nColorType = getInitColorPalatteType();
		// Both palettes get the same type with the flag true at setup, while OnColorChanged later
		// passes false, and only for the stroke palette.
		m_oPalatteColor.setPreferenceColors(nColorType, true);
		m_oPalatteColorFill.setPreferenceColors(nColorType, true);
	}
	
	@Override
	public void OnColorChanged(UiColorPaletteView view, int color) {
		if(!m_bInitialized) return;
		// Both palettes share this listener; each reaches its own setting.
		if(view == m_oPalatteColorFill)
			setColorFillUI(color);
		else
			setColorUI(color);
		// The subclass is asked for the type again after every color change, and only the stroke
		// palette is refreshed with it.
		UDM.preferenceColor nColorType = getInitColorPalatteType();
		m_oPalatteColor.setPreferenceColors(nColorType, false);
	}
	
	@Override
	public void onValueChange(View view, float oldVal, float newVal) {
		if(!m_bInitialized) return;
		// Both values are passed on as raw floats; the formatter only rounds the label.
		setSizeUI(oldVal, newVal);
	}
	
	/**
	 * Hidden controls are toggled too, and the views must already exist from onCreateView.
	 */
	protected void setEnable(boolean bEnable){
		m_oTitle.setEnabled(bEnable);
		mSizePicker.setEnabled(bEnable);
		m_oPalatteColor.setEnabled(bEnable);
		m_oPalatteColorFill.setEnabled(bEnable);
	}
	
	protected abstract String getTitleText();
	protected abstract int getInitSize();
	protected abstract int getMinValue();
	protected abstract int getMaxValue();
	protected abstract int getInitColor();
	protected abstract int getInitColorFill();
	protected abstract void setColorUI(int nColor);
	protected abstract void setColorFillUI(int nColor);
	protected abstract void setSizeUI(float oldVal, float newVal);
	/**
	 * Called once in onCreate and again on every color change, so it should report the current
	 * type each time.
	 */
	protected abstract UDM.preferenceColor getInitColorPalatteType();
}
