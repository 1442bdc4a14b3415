/*
 * Shows a PDF viewer's annotations in a panel, one reused instance per viewer activity, with a
 * list whose rows are all read from an EvAnnotationManager. show(true) binds the views, starts the
 * manager, registers this object as its listener and puts up a loading dialog; the manager's
 * onNotify callback then fills the list, updates the title and delete button, reveals the panel
 * and dismisses the dialog. The delete button starts an action mode driven by
 * UiPDFAnnotationListActionModeCallBack, during which taps toggle checked flags held by the
 * manager. The callback reports select-all, delete and finish back through the
 * OnAnnotationEditListener methods here. show(false) hides the panel and unregisters the listener.
 */
package com.privenex.office.pdf;

import android.app.ProgressDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.drameno.d.objects.Annotation;
import com.fenvidor.office.document.docxreader.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UiPDFAnnotatioinListview implements View.OnClickListener, AdapterView.OnItemClickListener, EvAnnotationManager.OnAnnotationListListener, UiPDFAnnotationListActionModeCallBack.OnAnnotationEditListener {

	private final static String LOG_CAT_TAGS = "AnnotationManager";

	/**
	 * The one shared panel; getInstance replaces it when another activity asks, and finish()
	 * clears it.
	 */
	private static UiPDFAnnotatioinListview m_oThis = null;

	protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	
	protected UxPdfViewerActivity m_oActivity;
	protected UxSurfaceView m_oSurfaceView;

	private EvAnnotationManager m_oEvAnnotationManager;
	private UiPDFAnnotationListActionModeCallBack m_oActionBarCallBack;

	private ListView m_oListView;
	private RelativeLayout m_oTitleHolder;
	private TextView m_oTitleText;
	private LinearLayout m_oHolder;
	private View m_oView;
	private ImageView m_oCancelBtn;
	private ImageView m_oDeleteBtn;
	/**
	 * Number of listed annotations as last counted by setChangedTitle; the title text and
	 * checkAnnotationCount's choice of empty view both read it.
	 */
	private int m_nCount;

	private AnnotationItemAdapter m_oAnnotationItemAdapter;

	private ProgressDialog m_oAnnotationLoadingProgress;

	private LinearLayout m_oNoAnnotationLayout;
	private TextView m_oNoAnnotationTextView;

	/**
	 * True from the delete_all click until onFinishAnnotationEdit; while set, getView shows
	 * checkboxes and onItemClick toggles selection instead of navigating.
	 */
	private boolean m_bEidtMode = false;
	/**
	 * Set by onSelectAllEdit and reset when onDeleteEdit finishes the action mode.
	 */
	private boolean m_bSelectAllDelete = false;

	private boolean isPhone = false;
	
	public enum TASKMODE {
		INIT,
		DELETE_MULTI,
		DELETE_ITEM,
		UPDATE_ITEM
	};
	
	/**
	 * The instance is built for the first call of each viewer and kept for its later calls until
	 * finish clears it.
	 */
	public static UiPDFAnnotatioinListview getInstance(UxPdfViewerActivity oActivity, EvAnnotationManager toEvAnnotationManager) {
		// A new instance is built when the activity differs, so the views it binds always come
		// from the calling activity's window.
		if( m_oThis == null || m_oThis.m_oActivity != oActivity) {
			m_oThis = new UiPDFAnnotatioinListview(oActivity, toEvAnnotationManager);
		}
		Log.d(LOG_CAT_TAGS, "UiPDFAnnotatioinListview getInstance");
		return m_oThis;
	}

	public UiPDFAnnotatioinListview(UxPdfViewerActivity oActivity, EvAnnotationManager toEvAnnotationManager) {
		super();

		m_oActivity = oActivity;
		m_oSurfaceView = m_oActivity.getSurfaceView();
		m_oEvAnnotationManager = toEvAnnotationManager;
		Log.d(LOG_CAT_TAGS, "UiPDFAnnotatioinListview");
		
		isPhone = DeviceUtil.isPhone(m_oActivity);

		inflateAnnotationView();
	}

	/***********************************************************\
	 * 		inflate View
	 \***********************************************************/
	private void inflateAnnotationView() {

		// The stub is found only before its first inflation; once inflated it leaves the view
		// hierarchy, this lookup returns null and the holder already exists.
		ViewStub stub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_pdf_annotation_list);

		if(stub != null) {
			stub.inflate();
		}

		m_oHolder = (LinearLayout)m_oActivity.findViewById(R.id.holder_pdf_Annotation_list);
		// Clearing the holder first keeps a single copy of the list layout in it when another
		// instance inflates into the same holder.
		m_oHolder.removeAllViews();

		// With a root given, View.inflate attaches the layout and returns the root, so m_oView is
		// the holder and later lookups search inside it.
		m_oView = View.inflate(m_oActivity, R.layout.pdf_annotation_listview, m_oHolder);

		Log.d(LOG_CAT_TAGS, "inflateAnnotationView");
	}

	/*****************************************************************************************
	 * 
	 * init()
	 *    binds the inflated views and sets up the list for display
	 * 
	 *****************************************************************************************/
	private void init() {	
		m_oTitleHolder = (RelativeLayout)m_oView.findViewById(R.id.title_holder);
		// On phones the title bar takes the action bar's height, since show(true) hides the
		// support action bar there.
		if( isPhone ) {
			int height = AppCompatUtils.getActionbarSize(m_oActivity);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_oTitleHolder.getLayoutParams();
			params.height = height;
			m_oTitleHolder.setLayoutParams(params);
		}
		m_oTitleText = (TextView)m_oView.findViewById(android.support.v4.R.id.title);
		m_oListView = (ListView)m_oView.findViewById(R.id.annotation_list);

		m_oAnnotationItemAdapter = new AnnotationItemAdapter();
		m_oListView.setAdapter(m_oAnnotationItemAdapter);
		// Checked state is kept by the manager and drawn by getView; the transparent selector
		// stops taps from leaving a highlight.
		m_oListView.setChoiceMode( ListView.CHOICE_MODE_MULTIPLE );
		m_oListView.setOnItemClickListener(this);
		m_oListView.setSelector(android.R.color.transparent);

		m_oNoAnnotationLayout = (LinearLayout)m_oView.findViewById(R.id.no_annotation_layout);
		m_oNoAnnotationTextView = (TextView)m_oView.findViewById(R.id.pdf_no_annotation_textview);


		m_oDeleteBtn = (ImageView)m_oView.findViewById(R.id.delete_all);
		m_oDeleteBtn.setOnClickListener(this);

		m_oCancelBtn = (ImageView)m_oView.findViewById(R.id.cancel);
		m_oCancelBtn.setOnClickListener(this);
		// Until onNotify recounts, the title shows the count from the previous refresh, which is 0
		// on a new instance.
		m_oTitleText.setText(String.format(m_oActivity.getResources().getString(R.string.string_pdf_annotation_list_dialog_title),m_nCount));

		Log.d(LOG_CAT_TAGS, "init");
	}
	
	/**
	 * Rebuilds the texts for a new locale; it relies on init having bound both text views.
	 */
	public void onLocale() {
		m_oTitleText.setText(String.format(m_oActivity.getResources().getString(R.string.string_pdf_annotation_list_dialog_title),m_nCount));	
		m_oNoAnnotationTextView.setText(R.string.string_pdf_no_annotation);
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Entering edit mode creates a fresh action mode callback; on tablets the panel title is
		// hidden while the action bar shows the selection count.
		if (id == R.id.delete_all) {

			Log.d(LOG_CAT_TAGS, "delete_all");
			m_bEidtMode = true;
			m_oActionBarCallBack = new UiPDFAnnotationListActionModeCallBack(m_oActivity, this);
			m_oActivity.startActionMode(m_oActionBarCallBack);
			if( !isPhone ) {
				m_oTitleHolder.setVisibility(View.GONE);
			}
			m_oAnnotationItemAdapter.notifyDataSetChanged();
		}
		else if (id == R.id.cancel) {

			show(false);
			Log.d(LOG_CAT_TAGS, "cancel");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if (m_bEidtMode ) {
			// In edit mode a tap flips the checked flag of that item, the rows are redrawn to show
			// it, and the action bar title is refreshed from the manager's checked count.
			m_oEvAnnotationManager.setToggleCheckedState(position);
			m_oAnnotationItemAdapter.notifyDataSetChanged();
			m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
		} else {
			// Outside edit mode a tap moves the document to the tapped annotation, and phones also
			// close the panel.
			m_oCoreInterface.gotoAnnnotation(0, m_oEvAnnotationManager.getAnnotationInfo(position).getAnnotation());

			if( isPhone ) {
				show(false);
			}
		}
		
	}

	public void show(boolean isShow) {

		// init must come before the manager starts and the listener is registered, because
		// onNotify uses the adapter, list and dialog that init and showLoadingProgress create.
		if(isShow) {
			init();
			m_oEvAnnotationManager.initialize();
			m_oEvAnnotationManager.setOnAnnotationListListener(this);
			showLoadingProgress();

			if( isPhone ) {
				m_oActivity.getSupportActionBar().hide();
			}
		}
		else {			
			m_oHolder.setVisibility(View.GONE);
			m_oActivity.setAnnotationVisible(false);
			// Clearing the listener stops manager updates from reaching the hidden panel.
			m_oEvAnnotationManager.setOnAnnotationListListener(null);

			if( isPhone ) {
				m_oActivity.getSupportActionBar().show();
			}
		}

	}	

	/**
	 * Annotation 있는 항목 중 item 담는 클래스
	 */
	private class AnnotationItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return m_oEvAnnotationManager.getSize();
		}

		@Override
		public AnnotationItemInfo getItem(int position) {
			return m_oEvAnnotationManager.getAnnotationInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled rows are reused as they are; every field below is reset on each bind so no
			// value from an earlier row survives.
			if(view == null) {
				LayoutInflater inflater = LayoutInflater.from(m_oActivity);
				view = inflater.inflate(R.layout.pdf_annotation_list_item, parent, false);
			}

			Annotation oAnnotation = m_oEvAnnotationManager.getAnnotationInfo(position).getAnnotation();
			ImageView style = (ImageView)view.findViewById(R.id.annotation_style);
			TextView annotationCon = (TextView)view.findViewById(R.id.annotation_contents);
			TextView annotationTime = (TextView)view.findViewById(R.id.annotation_time);
			TextView annotationPage = (TextView)view.findViewById(R.id.annotation_page);
			LinearLayout layout = (LinearLayout)view.findViewById(R.id.checkbox_holder);
			CheckBox checkBox = (CheckBox)view.findViewById(R.id.check);

			int id = setStyleResource(oAnnotation.getStyle(), oAnnotation.getSubType(), oAnnotation.getLineType());

			// An annotation with no known icon is listed without one.
			{
				if(id != -1)
					style.setImageResource(id);
				else
					style.setImageDrawable(null);

				// A null text is shown as empty so a recycled row does not keep the previous row's
				// contents.
				if( oAnnotation.getText() != null ) {
					annotationCon.setText(oAnnotation.getText());
				}
				else {
					annotationCon.setText("");
				}

				annotationTime.setText(setTime(m_oEvAnnotationManager.getAnnotationInfo(position).getTime()));
				annotationPage.setText(String.format(m_oActivity.getResources().getString(R.string.pdf_annotation_list_item_page), oAnnotation.getPageNumber()));

				// Checkbox state is redrawn from the manager on every bind; outside edit mode the
				// checkbox holder is hidden.
				if(m_bEidtMode) {
					layout.setVisibility(View.VISIBLE);
					checkBox.setChecked( m_oEvAnnotationManager.getAnnotationInfo(position).isChecked());
				}
				else {
					layout.setVisibility(View.GONE);
				}
			}
			return view;
		}

		/**
		 * A nonzero time is taken as seconds, so 90 becomes 90000 ms; 0 falls back to the current
		 * time. Only the date is shown, in the device's locale date format.
		 */
		private String setTime(long time) {

			Calendar calendar = Calendar.getInstance();
			long i_time = time;
			if(i_time != 0) {
				calendar.setTimeInMillis(i_time * 1000);				
			}
			else {
				i_time = System.currentTimeMillis();
				calendar.setTimeInMillis(i_time);	
			}
			// 해당지역 날짜 표현
			return ((SimpleDateFormat)DateFormat.getDateFormat(m_oActivity)).format(calendar.getTime());

		}

		/**
		 * Line type and subtype override the style before the lookup: linetype 8 forces code 30,
		 * the cloud drawable, whatever the style; otherwise subtype 0x00010100 forces 13, the
		 * arrow; else the style itself is used, so 2 gives the highlight icon. Codes the switch
		 * lacks return -1, which getView shows as no icon.
		 */
		private int setStyleResource(int type, int subtype, int linetype) {

			int driodline_type = 0;
			if(linetype == 8) { //cloud
				driodline_type = 30;
			}
			else if(subtype == 0x00010100) { //arrow
				driodline_type = 13;
			}
			else {
				driodline_type = type;
			}	

			int id = -1;

			switch (driodline_type) {
			case 29 : id = R.drawable.ico_pdf_oval_n; break;
			case 7 : id = R.drawable.ico_pdf_polygon_n; break;
			case 28 : id = R.drawable.ico_pdf_rectangle_n; break;
			case 15 : {
				id = R.drawable.ico_pdf_draw;
				break;
			}
			case 27 : id = R.drawable.ico_pdf_line_n; break;
			case 2 : id = R.drawable.ico_pdf_highlight; break;
			case 12 : id = R.drawable.ico_pdf_strikethrough; break;
			case 3 : id = R.drawable.ico_pdf_underline; break;
			case 26 :

				id = R.drawable.ico_pdf_sticky; 
				break;
			case 13 : id = R.drawable.ico_pdf_arrow_n; break;
			case 30  : id = R.drawable.ico_pdf_cloud_n; break;
			case 8 : id = R.drawable.ico_pdf_connect_n; break;

			default : 

				id = -1; break;
			
			}

			return id;

		}

	} // end of adapter class

	@Override
	public void onNotify() {

		// setChangedTitle updates m_nCount before checkAnnotationCount reads it; the panel is made
		// visible and the loading dialog closed only after the list is refreshed.
		m_oAnnotationItemAdapter.notifyDataSetChanged();
		m_oListView.invalidateViews();
		setChangedTitle();
		setChangedDeleteEnable();
		m_oHolder.setVisibility(View.VISIBLE);
		m_oAnnotationLoadingProgress.dismiss();
		checkAnnotationCount();
	}

	/**
	 * 주석 정보 없을 경우 보여 주기
	 **/
	private void checkAnnotationCount() {

		// Zero annotations swap the list for the empty-state message.
		if(m_nCount > 0) {
			m_oNoAnnotationLayout.setVisibility(View.GONE);
			m_oListView.setVisibility(View.VISIBLE);

		}
		else {
			m_oNoAnnotationLayout.setVisibility(View.VISIBLE);
			m_oListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 주석을 리스트 보여줄 때 삭제 버튼 활성/비활성 처리 해줌. 지울 주석이 있는 경우 삭제 버튼 활성화, 없는 경우 버튼 비활성화
	 **/
	private void setChangedDeleteEnable() {

		if(m_oEvAnnotationManager != null && m_oEvAnnotationManager.getSize() > 0) {
			m_oDeleteBtn.setEnabled(true); //지울 리스트가 있는 경우 delete btn 활성화
		}
		else {
			m_oDeleteBtn.setEnabled(false); //지울 리스트가 없는 경우 delete btn 비활성화
		}

	}

	/**
	 * 삭제된 주석 항목에 따라 title설정 해줌
	 **/
	public void setChangedTitle() {

		// The count comes from the adapter, which is the manager's size; the delete button's
		// enabled state follows it as in setChangedDeleteEnable.
		m_nCount = m_oAnnotationItemAdapter.getCount();

		if(m_nCount > 0) {
			m_oDeleteBtn.setEnabled(true); //주석 리스트가 있는 경우 delete btn 활성화
		}
		else {
			m_oDeleteBtn.setEnabled(false); //주석 리스트가 없는 경우 delete btn 비활성화
		}

		m_oTitleText.setText(String.format(m_oActivity.getResources().getString(R.string.string_pdf_annotation_list_dialog_title),m_nCount));

	}

	@Override
	public void onFinishAnnotationEdit() {
		m_bEidtMode = false;
		if( !isPhone ) {
			m_oTitleHolder.setVisibility(View.VISIBLE);
		}
		m_oAnnotationItemAdapter.notifyDataSetChanged();
		m_oEvAnnotationManager.initCheckedState();
	}

	@Override
	public void onSelectAllEdit() {
		// Marks every item, shows the new count in the action bar, then onNotify redraws the rows
		// with their boxes checked.
		m_oEvAnnotationManager.selectAllAnnotation();
		m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
		onNotify();
		m_bSelectAllDelete = true;
	}

	@Override
	public void onDeleteEdit() {
		m_oEvAnnotationManager.removeAnnotationItems();
		m_oActionBarCallBack.setCount(m_oEvAnnotationManager.getCheckedCount());
		setChangedTitle();
		// Once the checked count equals the list size after removal, for example both zero when
		// every row is gone, the action mode is ended.
		if (m_oEvAnnotationManager.getCheckedCount() == m_oEvAnnotationManager.getSize()) {
			m_oActionBarCallBack.finish();
			m_bSelectAllDelete = false;
		}
	}

	/**
	 * Loading progress dialog
	 */
	private void showLoadingProgress() {
		// A new dialog is built on each show; onNotify dismisses it when the manager reports the
		// list.
		m_oAnnotationLoadingProgress = new ProgressDialog(m_oActivity);
		CharSequence title = m_oActivity.getText(R.string.string_pdf_meue_annotation_list);
		m_oAnnotationLoadingProgress.setTitle(title);
		m_oAnnotationLoadingProgress.setIndeterminate(true);
		m_oAnnotationLoadingProgress.setMessage(m_oActivity.getText(R.string.string_progress_loading));
		m_oAnnotationLoadingProgress.setCanceledOnTouchOutside( false );
		m_oAnnotationLoadingProgress.show();

	}
	
	public boolean isShowing () {
		// The panel counts as shown exactly while its holder is visible.
		return (m_oHolder != null && m_oHolder.getVisibility() == View.VISIBLE) ? true : false ;
	}

	public static void finish(){
		// Clearing the shared instance makes the next getInstance build a new panel; isFinish
		// reports this state.
		m_oThis = null;
	}
	
	public static boolean isFinish(){
		return m_oThis == null;
	}

}
