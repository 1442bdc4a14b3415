/*
 * Shows a small frameless dialog of checkable header and footer options for a Word document and
 * writes them to the core engine when it closes. newInstance packs the current
 * EV.HEADER_FOOTER_OPTION and a header-or-footer flag into the arguments, and onCreate turns them
 * into three rows: different first page, different odd and even pages, and either link to the
 * previous header or link to the previous footer. Taps flip a row's mIsChecked in
 * mHeaderFooterItems, which the adapter draws, and onDismiss reads that list back by string
 * resource id to call setHeaderFooterOption with all four flags. onActivityCreated sizes the
 * window and anchors it below the action bar.
 */
package com.privenex.office.uxcontrol.uicontrol.word;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

public class UiHeaderFooterMenuFragment extends DialogFragment implements AdapterView.OnItemClickListener {
	public static final String TAG = "UiHeaderFooterMenuFragment";
	
	private ArrayList<HeaderFooterItem> mHeaderFooterItems;
	private ListView mLvHeaderFooter;
	private HeaderFooterListAdaptor mAdapter;
	
	private EV.HEADER_FOOTER_OPTION mHeaderFooterOption;
	private boolean	mIsHeader;
	
	/**
	 * One menu row: mTitleId is both the label resource and the key onDismiss uses to map the row
	 * back to an option, and a row with mIsEnabled false ignores taps.
	 */
	public class HeaderFooterItem {
		public int mTitleId;
		public boolean mIsChecked;
		public boolean mIsEnabled = true;
	}
	
	public static UiHeaderFooterMenuFragment newInstance(EV.HEADER_FOOTER_OPTION headerFooterOption, boolean isHeader) {
		UiHeaderFooterMenuFragment f = new UiHeaderFooterMenuFragment();
		
		Bundle args = new Bundle();
		// The option is cast to Parcelable so it can travel in the arguments bundle; onCreate
		// casts it back.
		args.putParcelable("option", (Parcelable) headerFooterOption);
		args.putBoolean("isHeader", isHeader);
		f.setArguments(args);
		
		return f;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(true);
        setStyle(STYLE_NO_FRAME, 0);
        
        Bundle bundle = getArguments();
        // Create this fragment through newInstance, because the row setup below reads
        // mHeaderFooterOption, which is set only from these arguments.
        if(bundle != null) {
        	mHeaderFooterOption = (EV.HEADER_FOOTER_OPTION) bundle.getParcelable("option");
        	mIsHeader = bundle.getBoolean("isHeader");
        }
        
		// init Header Footer contents
        mHeaderFooterItems = new ArrayList<HeaderFooterItem>();
        
        HeaderFooterItem item = new HeaderFooterItem();

        item.mTitleId = R.string.string_word_headerfooter_menu_diff_first_page;
        item.mIsChecked = mHeaderFooterOption.bOptionDifferentFirstPage;
        mHeaderFooterItems.add(item);
        
        item = new HeaderFooterItem();
        item.mTitleId = R.string.string_word_headerfooter_menu_diff_odd_even_page;
        item.mIsChecked = mHeaderFooterOption.bOptionDifferentOddEvenPage;
        mHeaderFooterItems.add(item);

        // check section
        boolean bEnable = true;
        // Section info is taken for the page now shown, so the link row reflects that page's
        // section.
        EV.SECTION_INFO info = CoCoreFunctionInterface.getInstance().getSectionInfo(CoCoreFunctionInterface.getInstance().getCurrentPageNumber());
        // Linking is offered only when the document has more than one section and the current
        // section number is above 1: nTotalSectionNum 3 with nSectionNum 2 enables it, and a total
        // of 1 or a section number of 1 disables it.
        if(info.nTotalSectionNum <= 1 || info.nSectionNum <= 1)
        	bEnable = false;
        
        // Only the header link or the footer link item is added, never both. onDismiss keeps the
        // other flag as it was.
        if(mIsHeader) {
        	
            item = new HeaderFooterItem();
            item.mTitleId = R.string.string_word_headerfooter_menu_link_to_prev_header;
            item.mIsChecked = mHeaderFooterOption.bHeaderLinkedToPreviousSection;
            item.mIsEnabled = bEnable;
            mHeaderFooterItems.add(item);
        }
        else {

            item = new HeaderFooterItem();
            item.mTitleId = R.string.string_word_headerfooter_menu_link_to_prev_footer;
            item.mIsChecked = mHeaderFooterOption.bFooterLinkedToPreviousSection;
            item.mIsEnabled = bEnable;
            mHeaderFooterItems.add(item);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.frame_panel_headerfooter_menu, container, false);

		mAdapter = new HeaderFooterListAdaptor(getActivity(), R.layout.frame_panel_headerfooter_menu_item);

		mLvHeaderFooter = (ListView) view.findViewById(R.id.list);
		mLvHeaderFooter.setAdapter(mAdapter);
		// Each row view also installs its own click listener in getView, which calls onItemClick
		// directly.
		mLvHeaderFooter.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Positioning waits until here because it needs the dialog window and the activity's
		// action bar.
		onCalculatePosition();
	}

	// item click
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		HeaderFooterItem item = mHeaderFooterItems.get(position);
		// A disabled link row keeps the state it was given in onCreate.
		if(!item.mIsEnabled)
			return;
			
		item.mIsChecked = !item.mIsChecked;

		// The item was changed in place, so this stores the same object again;
		// notifyDataSetChanged then redraws its checkbox.
		mHeaderFooterItems.set(position, item);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// The link flags start from the original option so that the flag with no row in this menu
		// passes through; the two page flags start false, but both of their rows are always in the
		// list, so the loop always sets them.
		boolean		bHeaderLinkedToPrevious = mHeaderFooterOption.bHeaderLinkedToPreviousSection;
		boolean 	bFooterLinkedToPrevious = mHeaderFooterOption.bFooterLinkedToPreviousSection;
		boolean 	bOptionDifferentFirstPage = false;
		boolean 	bOptionDifferentOddEvenPage = false;

		for(HeaderFooterItem item : mHeaderFooterItems) {
			
			// Rows are matched by resource id, not by position, so the row order can change
			// without breaking this mapping.
			if(item.mTitleId == R.string.string_word_headerfooter_menu_diff_first_page) 
				bOptionDifferentFirstPage = item.mIsChecked;
			else if(item.mTitleId == R.string.string_word_headerfooter_menu_diff_odd_even_page) 
				bOptionDifferentOddEvenPage = item.mIsChecked;
			else if(item.mTitleId == R.string.string_word_headerfooter_menu_link_to_prev_header) 
				bHeaderLinkedToPrevious = item.mIsChecked;
			else if(item.mTitleId == R.string.string_word_headerfooter_menu_link_to_prev_footer) 
				bFooterLinkedToPrevious = item.mIsChecked;
		}
		
		// Runs on every dismissal, including back key and outside-touch cancels, even when nothing
		// was toggled.
		CoCoreFunctionInterface.getInstance().setHeaderFooterOption(bHeaderLinkedToPrevious, bFooterLinkedToPrevious, 
			bOptionDifferentFirstPage, bOptionDifferentOddEvenPage);
		
		super.onDismiss(dialog);
	}

	public void onCalculatePosition() {

		Resources res = getResources();

		// Adjust the position of the window.
		Window window = getDialog().getWindow();
		// The width comes from a dimension resource, and the height wraps the list.
		window.setLayout(res.getDimensionPixelSize(R.dimen.search_option_menu_width), LayoutParams.WRAP_CONTENT);
		
		if (getShowsDialog()) {
			Dialog dialog = getDialog();
			dialog.setCanceledOnTouchOutside(true);
			// Anchored to the top-right corner, and the window's y offset is then set to the
			// action bar's height.
			dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);

			// The host must be an AppCompatActivity with a support action bar, since the cast and
			// getHeight rely on it.
			final AppCompatActivity activity = (AppCompatActivity) getActivity();
			final ActionBar	actionBar = activity.getSupportActionBar();
			LayoutParams params = dialog.getWindow().getAttributes();
			params.y = actionBar.getHeight();
		}
	}

	private class HeaderFooterListAdaptor extends ArrayAdapter<HeaderFooterItem> {

		public HeaderFooterListAdaptor(Context context, int textViewResourceId) {
			// Backed directly by mHeaderFooterItems, which onCreate must have built first; toggles
			// show after notifyDataSetChanged.
			super(context, textViewResourceId, mHeaderFooterItems);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				
				LayoutInflater inflater = LayoutInflater.from(getContext());
				v = inflater.inflate(R.layout.frame_panel_find_replace_menu_item, parent, false);
			}
			// The position is kept in the tag because recycled views get new positions, and the
			// listener reads it back when clicked.
			v.setTag(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int position = (Integer)v.getTag();
					// The null parent is fine here, because onItemClick uses only the position.
					onItemClick(null, v, position, v.getId());
				}
			});
			
			HeaderFooterItem item = (HeaderFooterItem) getItem(position);

			v.setEnabled(item.mIsEnabled);
			
			TextView title = (TextView) v.findViewById(android.support.v4.R.id.title);
			// getString resolves through the enclosing fragment.
			String titleString = getString(item.mTitleId);
			title.setText(titleString);

			CheckBox checkBox = (CheckBox) v.findViewById(R.id.check);
			checkBox.setChecked(item.mIsChecked);
			checkBox.setEnabled(item.mIsEnabled);

			return v;
		}
	}
}
