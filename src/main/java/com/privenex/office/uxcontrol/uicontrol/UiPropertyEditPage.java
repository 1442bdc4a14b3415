package com.privenex.office.uxcontrol.uicontrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A property page: the view is made first, then onCreate fills it.
 */
public abstract class UiPropertyEditPage
{
	protected boolean m_bInitialized = false;

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	/**
	 * Runs after onCreateView, so the view it fills already exists.
	 */
	public abstract void onCreate();
}
