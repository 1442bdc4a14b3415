/*
 * Drives the home screen's toolbar. The constructor installs the toolbar as the support action bar
 * and prebuilds three custom views: a logo image, a title button and a zip-encoding spinner. The
 * options-menu callbacks then capture the menu items and set a flag. From then on, updateActionBar
 * reads the controller's UI status and either shows the zip-extract layout or, in normal browsing,
 * chooses menu visibility, title view and up icon from whether the navigator or the right panel is
 * open. Menu clicks, spinner changes, sort choices and folder taps in the path bar are passed on
 * to the listener.
 */
package com.drameno.h.mgr;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.util.EditorUtil;
import com.privenex.util.PreferencesUtil;
import com.drameno.b.rule.ui.CheckableRelativeLayout;
import com.drameno.d.constants.ESortType;
import com.drameno.d.constants.EStorageType;
import com.drameno.d.tooltip.UiTooltipHelper;
import com.drameno.f.FmFileItem;
import com.drameno.h.component.FileSortDialogFragment;
import com.drameno.h.component.FolderPathContainer;
import com.drameno.h.component.FolderPathPopupWindow;
import com.drameno.h.data.UIHomeStatus;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

public class ActNHomeActionBarMgr {

	/**
	 * Receives user actions from the toolbar: one method per menu item, plus the sort dialog's
	 * choice, the encoding spinner's position and a folder picked in the path bar.
	 */
	public interface ActNHomeActionBarListener {
		void onClickSortType(ESortType type);
		void onClickPremium();
		void onClickAddFolder();
		void onClickCommunication();
		void onClickSearch();
		void onClickHome();
		void onClickZipExtract();
		/**
		 * Receives the spinner position as an index into the zip_encoding_type_array resource, not
		 * an encoding name.
		 */
		void onZipEncodingChanged(int encodingTypePos);
		void onClickNewDocument();
		void onClickAdOptionSetting();
		void onClickFolder(FmFileItem item);
	}

	private final ActNHomeActionBarListener mListener;
	private final AppCompatActivity mActivity;
	private final UIHomeControllerChannel mUIController;

	/**
	 * Set once setupMenu has stored the menu items. updateActionBar returns early until then,
	 * because those item fields are still null.
	 */
	private boolean mIsSetup = false;

	private MenuItem mNewDocument, mTextSearch, mSort, mZipExtract, mSetAdInfo;

	private ImageView mIvLogoTitle;
	private Button mBtnTitle;

	private View mZipCustomView;
	private Spinner mZipSpinner;

	private final ActionBar mActionBar;
	private FolderPathContainer mFolderPathContainer;

	private Handler mHandler;

	public ActNHomeActionBarMgr(AppCompatActivity activity, Toolbar toolbar, UIHomeControllerChannel controller,  ActNHomeActionBarListener listener) {
		mActivity = activity;
		// The toolbar must be installed before getSupportActionBar is called, otherwise there is
		// no action bar to keep.
		mActivity.setSupportActionBar(toolbar);
		mActionBar = mActivity.getSupportActionBar();

		mUIController = controller;
		mListener = listener;
		mHandler = new Handler();

		initialize();
	}

	public void initialize() {
		mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));
		mActionBar.setDisplayHomeAsUpEnabled(true);

		// The logo and the title button are built once here and later swapped in as the action
		// bar's custom view, depending on the screen state.
		mIvLogoTitle = new ImageView(mActivity);
		mIvLogoTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mIvLogoTitle.setImageResource(R.drawable.cmd_navi_ico_logo);
		mIvLogoTitle.setBackgroundResource(R.drawable.translucent);

		mBtnTitle = new Button(mActivity);
		mBtnTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mBtnTitle.setBackgroundResource(R.drawable.btn_action_bg);
		mBtnTitle.setSingleLine();
		mBtnTitle.setEllipsize(TextUtils.TruncateAt.END);
		mBtnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.titleTextSize));
		mBtnTitle.setTextColor(Color.WHITE);

		mZipCustomView = LayoutInflater.from(mActivity).inflate(R.layout.fmt_zip_custom_actionmode, null);
		// The list keeps the resource array's order, so positions reported to onZipEncodingChanged
		// index the same array.
		mZipSpinner = (Spinner) mZipCustomView.findViewById(R.id.encoding_spinner);
		String[] zipEncodingItems = mActivity.getResources().getStringArray(R.array.zip_encoding_type_array);
		ArrayList<CharSequence> arrZipEncodingItems = new ArrayList<>();
		for (String item : zipEncodingItems) {
			arrZipEncodingItems.add(item);
		}

		mZipSpinner.setAdapter(new ZipExtractAdapter(mActivity, arrZipEncodingItems));
		// Position 7 of the encoding array is preselected, and the dropdown marks whichever
		// position is currently selected.
		mZipSpinner.setSelection(7);
		mZipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(mListener != null) {
					mListener.onZipEncodingChanged(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Looked up in the activity's own layout, so the content view must already be set when
		// this manager is constructed.
		mFolderPathContainer = (FolderPathContainer)mActivity.findViewById(R.id.folderPathContainer);
	}

	private void setupMenu(Menu menu) {
		mNewDocument = menu.findItem(R.id.new_document);
		// The new-document item uses an ImageView action view, and taps on an action view do not
		// reach onOptionsItemSelected, so the click is wired here directly.
		final ImageView ivNewDocument = (ImageView) mNewDocument.getActionView();
		ivNewDocument.setOnClickListener(v -> {
			mListener.onClickNewDocument();
		});
		ivNewDocument.setImageResource(R.drawable.appbar_ico_new);
		mZipExtract	= menu.findItem(R.id.zipExtract);

		mTextSearch = menu.findItem(R.id.text_search);

		mSort = menu.findItem(R.id.sort);
		mSetAdInfo = menu.findItem(R.id.ad_info);
	}

	public void onNavigatorOpened() {
		updateActionBar();
	}

	public void onNavigatorClosed() {
		updateActionBar();
	}

	/**
	 * Called after menu setup, on navigator open and close, and on action-mode exit. In zip mode
	 * only the extract item stays visible and the encoding spinner replaces the title; otherwise
	 * menu, title and icon follow the navigator and right-panel state.
	 */
	public void updateActionBar() {
		if(mIsSetup == false) return;
		// 압축 Mode
		if(mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip)) {
			mZipExtract.setVisible(true);
			mZipExtract.setEnabled(true);
			mTextSearch.setVisible(false);
			mNewDocument.setVisible(false);
			mSort.setVisible(false);
			mSetAdInfo.setVisible(false);

			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mZipCustomView, layoutParams);

			updateNavigateIcon();
		}
		// 일반 Mode
		else {
			updateActionBarMenu();
			updateActionBarTitle();
			updateNavigateIcon();
		}
	}


	/**
	 * Shows the path bar only for storage types with folders. On every call it rebuilds the bar
	 * from the storage stack and sets the click listener again.
	 */
	public void updateFolderPath() {
		EStorageType storageType = mUIController.getUIStatus().getStorageType();

		if (!storageType.isHasFolderStorage()) {
			mFolderPathContainer.setVisibility(View.GONE);
			return;
		}

		mFolderPathContainer.setVisibility(View.VISIBLE);

		ArrayList<FmFileItem> alStorageStack = mUIController.getUIStatus().getStorageStack();

		mFolderPathContainer.clearFolderPath();
		mFolderPathContainer.makeFolderList(storageType, alStorageStack);
		mFolderPathContainer.setFolderPathClickListener(new FolderPathPopupWindow.FolderPathPopupWindowListener() {

			@Override
			public void onClickFolder(FmFileItem clickedItem) {
				mListener.onClickFolder(clickedItem);
			}

			@Override
			public void onClickBack() {
				// The path popup's back entry behaves like the system back key rather than going
				// through the listener.
				mActivity.onBackPressed();
			}
		});
	}

	/**
	 * Inflates the menu and captures its items, then sets the flag before updateActionBar so that
	 * the first update actually applies.
	 */
	public void onCreateOptionsMenu(Menu menu) {
		mActivity.getMenuInflater().inflate(R.menu.home_menu, menu);
		setupMenu(menu);
		mIsSetup = true;
		updateActionBar();
	}

	/**
	 * Covers the case where the menu reaches this class only through onPrepareOptionsMenu. After
	 * that, each preparation sets sort visibility from the storage type alone, hiding it only for
	 * Recent.
	 */
	public void onPrepareOptionsMenu(Menu menu) {
		if(!mIsSetup) {
			setupMenu(menu);
			mIsSetup = true;
			updateActionBar();
		}
		EStorageType storageType = mUIController.getUIStatus().getStorageType();
		mSort.setVisible(storageType == EStorageType.Recent ? false : true);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		// While the controller reports action mode, every item is reported as handled without
		// calling the listener.
		if(mUIController.isActionMode())
			return true;

		if (item.getItemId() == R.id.sort) {

			// The dialog starts from the current storage type and sort type. Its selection reaches
			// the listener's onClickSortType, which is registered after show.
			FileSortDialogFragment fileSortDialogFragment = new FileSortDialogFragment();
			fileSortDialogFragment.setEStorageType(mUIController.getUIStatus().getStorageType());
			fileSortDialogFragment.setESortType(mUIController.getUIStatus().getSortType());
			fileSortDialogFragment.show(mActivity.getSupportFragmentManager(), FileSortDialogFragment.TAG);

			fileSortDialogFragment.setOnSelectSortTypeListener(mListener::onClickSortType);


		} else if(item.getItemId() == R.id.premium) {
			mListener.onClickPremium();

		} else if(item.getItemId() == R.id.addFolder) {
			mListener.onClickAddFolder();

		} else if(item.getItemId() == R.id.share) {
			mListener.onClickCommunication();

		} else if(item.getItemId() == R.id.text_search) {
			mListener.onClickSearch();

		} else if(item.getItemId() == android.R.id.home) {
			mListener.onClickHome();

		}  else if(item.getItemId() == R.id.zipExtract) {
			mListener.onClickZipExtract();

		} else if(item.getItemId() == R.id.new_document) {
			mListener.onClickNewDocument();

		} else if (item.getItemId() == R.id.ad_info) {
			mListener.onClickAdOptionSetting();
		}

		// Returns true for any item, including ids that none of the branches match.
		return true;
	}

	private void updateActionBarMenu() {
		UIHomeStatus uiStatus = mUIController.getUIStatus();

		// In normal browsing the zip item is hidden. Search shows only when neither the navigator
		// nor the right panel is open and the storage is neither external nor a cloud drive. New
		// document stays hidden in all three cases.
		mZipExtract.setVisible(false);
		if(mUIController.isNavigationShow()) {
			mTextSearch.setVisible(false);
			mNewDocument.setVisible(false);
		}
		else if(mUIController.isRightPanelShow()) {
			mTextSearch.setVisible(false);
			mNewDocument.setVisible(false);
		}
		else {
			mTextSearch.setVisible(!(uiStatus.getStorageType().isExtStorageType() || uiStatus.getStorageType().isCloudDriveType()));
			mNewDocument.setVisible(false);
		}

		// The up indicator is hidden only while the right panel is open, where the home button is
		// disabled; it opens the navigator when browsing and closes it when open.
		mActionBar.setDisplayHomeAsUpEnabled(!mUIController.isRightPanelShow());

		mSetAdInfo.setVisible(false);
		updateActionBarMenuSort();
	}

	private void updateActionBarMenuSort() {
		boolean isHidden = mUIController.isNavigationShow()
							|| mUIController.isRightPanelShow()
							|| mUIController.getUIStatus().getStorageType().equals(EStorageType.Recent);

		// 네비게이션, 옵션 설정 화면일때 이거나 최근문서 열람일때는 정렬을 보여줄 필요 없음
		if(isHidden)
			mSort.setVisible(false);
		else
			mSort.setVisible(true);
	}

	private void updateActionBarTitle() {

		// With the navigator open, the logo replaces the title and home stays enabled. With the
		// right panel open, the logo shows as well but the home button is disabled.
		if(mUIController.isNavigationShow()) {
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mIvLogoTitle, layoutParams);
		} else if(mUIController.isRightPanelShow()) {
			mActionBar.setHomeButtonEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mIvLogoTitle, layoutParams);
		} else {	// 일반적인 상태
			mActionBar.setHomeButtonEnabled(true);

			updateActionBarTitleButton();
		}

	}

	private void updateActionBarTitleButton() {
		EStorageType storageType = mUIController.getUIStatus().getStorageType();
		ArrayList<FmFileItem> alStorageStack = mUIController.getUIStatus().getStorageStack();
		// The title button is disabled for Recent and Favorite.
		mBtnTitle.setEnabled(!(storageType.equals(EStorageType.Recent) || storageType.equals(EStorageType.Favorite)));

		// StorageStack check status
		boolean decideStackSize = (alStorageStack.size() >= 2);
		// With two or more stack entries the button shows the current storage item's file name,
		// and the text is left unchanged if that item is null. With fewer entries it shows the
		// storage type's own string, so a one-entry stack shows the storage type name.
		if (decideStackSize) {
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mBtnTitle, layoutParams);
			FmFileItem fileItem = mUIController.getUIStatus().getCurrentStorage();
			if (fileItem != null)
				mBtnTitle.setText(fileItem.getFileName());
		}
		else {
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mBtnTitle, layoutParams);
			mBtnTitle.setText(storageType.getResId());
		}

	}

	private void updateNavigateIcon() {

		// 압축해제 모드일때는 Back Arrow로 변경 해주어야 한다.
		mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));
		// The menu icon was just restored so that leaving zip mode drops the back arrow; only zip
		// storage overrides it.
		if(mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip))
			mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_back));
	}

	public void onWebSearchResult(ArrayList<FmFileItem> alSearchFile) {

	}

	public void onResume() {

	}

	public void onPause() {

	}

	public void onDestroy() {

	}
	/**
	 * Hides zip, search and sort while action mode is on, and onActionModeDetached recomputes
	 * everything through updateActionBar. The menu must already be set up, because the item fields
	 * are read directly here.
	 */
	public void onActionModeAttached() {
		mZipExtract.setVisible(false);
		mTextSearch.setVisible(false);
		mSort.setVisible(false);
	}

	public void onActionModeDetached() {
		updateActionBar();
	}

	/**
	 * The collapsed view is the stock spinner item, recoloured white on a spinner background.
	 * Dropdown rows use a checkable layout instead.
	 */
	public class ZipExtractAdapter extends ArrayAdapter<CharSequence> {
		private LayoutInflater mInflater;
		private int mLayoutId;
		public ZipExtractAdapter(Context context, ArrayList<CharSequence> objects) {
			super(context, android.R.layout.simple_spinner_item, objects);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLayoutId = R.layout.zip_spinner_dropdown_item;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View textView = super.getView(position, convertView, parent);
			((TextView)textView.findViewById(android.R.id.text1)).setTextColor(Color.WHITE);
			((TextView)textView.findViewById(android.R.id.text1)).setBackgroundResource(com.drameno.c.module.R.drawable.abc_spinner_mtrl_am_alpha);
			return textView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Reads the spinner's live selection so that only the row at that position is checked,
			// including rows reused through convertView.
			int selectedPosition = mZipSpinner.getSelectedItemPosition();
			CheckableRelativeLayout layout;

			if (convertView == null) {
				layout = (CheckableRelativeLayout)mInflater.inflate(mLayoutId, parent, false);
			} else {
				layout = (CheckableRelativeLayout)convertView;
			}

			TextView textView = ((TextView)layout.findViewById(android.R.id.text1));
			textView.setText(getItem(position));
			layout.setChecked(selectedPosition == position);

			return layout;
		}


	}

	/**
	 * Shows the new-document tooltip at most once, tracked by a stored counter: a count of 0 shows
	 * it and stores 1, and any later call reads 1 and returns. Does nothing if the activity is
	 * destroyed or the menu has not been set up yet.
	 */
	public void showNewDocumentTooltip() {

		if(mActivity.isDestroyed() || mNewDocument == null)
			return;

		int showTooltipCnt = PreferencesUtil.getAppPreferencesInt(mActivity, "CROSS_MKT_PREF", "PREF_KEY_NEW_DOCUMENT_TOOLTIP_SHOW_COUNT", 0);

		if (showTooltipCnt >= 1) {
			return;
		}

		int iToolTipTextColor = ContextCompat.getColor(mActivity, R.color.white);
		int iToolTipBgColor = ContextCompat.getColor(mActivity, R.color.tooltip_bg);
		ViewGroup vPathViewContainer = (ViewGroup) mActivity.findViewById(R.id.coordinator);
		String strToolTip = mActivity.getResources().getString(R.string.newDocumentTooltip);

		View convertView = mNewDocument.getActionView();

		UiTooltipHelper.showToolTipView(mActivity, convertView, null, vPathViewContainer, Gravity.BOTTOM, 2, strToolTip,
				iToolTipTextColor, iToolTipBgColor, true, true, EditorUtil.dipToPixel(mActivity, 20.0f), false);

		UiTooltipHelper.setListener( new UiTooltipHelper.TooltipListener() {

			@Override
			public void onTooltipClicked() {

			}

			@Override
			public void onToolTipClosed() {

			}
		});

		// The counter is stored right after the show call, not from the tooltip's close callback,
		// which is empty.
		PreferencesUtil.setAppPreferencesInt(mActivity, "CROSS_MKT_PREF", "PREF_KEY_NEW_DOCUMENT_TOOLTIP_SHOW_COUNT", showTooltipCnt + 1);
	}
}
