/*
 * Base activity for the document screens. onCreate resolves the file path, inflates the frame,
 * builds the ribbon and, for users without ad-free status, the banner, and prepares the engine
 * load callback. onPostCreate then registers that callback, installs viewer gestures and opens the
 * file. The engine reports load steps 0, 1 and later, each mapped to a hook that subclasses
 * override, and its total-load callback marks the document loaded. The banner and read-aloud panel
 * follow the activity's resume and pause, and the current support action mode is tracked.
 */
package com.privenex.office.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.view.ActionMode;
import android.view.ViewGroup;

import com.privenex.office.banner.BannerInterface;
import com.privenex.office.banner.external.ExternalBanner;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.command.CommandItem;
import com.privenex.office.ribbon.command.CommandTableManager;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.util.PoLinkServiceUtil;
import com.drameno.f.FmFileUtil;
import com.fenvidor.office.document.docxreader.R;

/**
 * Base of the document screens: reads the file from the intent (extra "key_filename" or a file
 * URI), builds the surface, ribbon and navigation bar, hands the file to the engine and turns the
 * engine's load callbacks into the onLoadComplete steps.
 */
public abstract class UxDocViewerBase extends UxOfficeBaseActivity
{
	/**
	 * Intent extra holding the file path; getFilePath prefers it over the intent's data URI.
	 */
	public static final String KEY_FILENAME = "key_filename";

	public enum UI_VIEW_MODE { NORMAL_VIEW, MOBILE_VIEW }

	public enum GestureStatus { Editor, Viewer, FreeDraw }

	protected Handler m_oHandler = new Handler();
	protected String m_strFilePath;
	protected int m_nDocType;
	protected CoCoreFunctionInterface m_oCoreInterface;
	protected UxSurfaceView m_oSurfaceView;
	protected RibbonProvider mRibbonProvider;
	protected EvListener.ViewerListener m_oViewerCB;
	protected UxGestureDetector m_oGestureDetector;
	protected Object mEvViewerObjectProc;
	protected UiFindCallback mFindCallback;
	protected boolean mIsLoadCompleted = false;
	/**
	 * Null for ad-free users, so every banner call in these classes is guarded.
	 */
	protected BannerInterface mBanner;
	protected UiTextToSpeechPanel mTTSPanel;
	private ActionMode mActionMode;

	/**
	 * The intent that opens a document in its editor or viewer by extension (doc, docx, odt and hwp
	 * in the word editor, pdf in the viewer, sheets, slides, text), or null for other files.
	 */
	public static Intent getDocumentIntent(Context context, String path)
	{
		Class<?> target;
		// Any extension not listed reaches default and yields null, so callers must handle a null
		// intent.
		switch (FmFileUtil.getExtType(path))
		{
			case FmFileUtil.EXT_TYPE_DOCX:
			case FmFileUtil.EXT_TYPE_ODT:
			case FmFileUtil.EXT_TYPE_HWP:	target = UxWordEditorActivity.class;	break;
			case FmFileUtil.EXT_TYPE_PDF:	target = UxPdfViewerActivity.class;		break;
			case FmFileUtil.EXT_TYPE_XLSX:	target = UxSheetEditorActivity.class;	break;
			case FmFileUtil.EXT_TYPE_PPTX:	target = UxSlideEditorActivity.class;	break;
			case FmFileUtil.EXT_TYPE_TXT:	target = UxTextEditorActivity.class;	break;
			default:						return null;
		}
		return new Intent(context, target).putExtra(KEY_FILENAME, path);
	}

	public static String getFilePath(Intent intent)
	{
		String path = intent.getStringExtra(KEY_FILENAME);
		Uri data = intent.getData();
		// The URI path is used only when the extra is absent; with neither present, null is
		// returned and stored as the file path.
		if (path == null && data != null)
			path = data.getPath();
		return path;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_strFilePath = getFilePath(getIntent());
		setContentView(R.layout.frame_document_editor);

		m_oCoreInterface = CoCoreFunctionInterface.getInstance(this);
		m_oSurfaceView = (UxSurfaceView) findViewById(R.id.surface_view);
		mRibbonProvider = new RibbonProvider(this, (ViewGroup) findViewById(R.id.ribbon_container), (ViewGroup) findViewById(R.id.navigation_bar));
		mRibbonProvider.build();
		// Ad-free status is read once per creation; a change shows only after the activity is
		// created again.
		if (!PoLinkServiceUtil.isAdFreeUser(this))
		{
			mBanner = new ExternalBanner();
			mBanner.build(this, (ViewGroup) findViewById(R.id.banner_holder));
		}

		m_oViewerCB = new EvListener.ViewerListener()
		{
			@Override
			public void OnLoadComplete(int nStep)
			{
				// Step 0 maps to the first hook, 1 to the legacy hook, and any other number, for
				// example 2, to the final hook.
				if (nStep == 0)
					onLoadCompleteFirstStep();
				else if (nStep == 1)
					onLoadCompleteLegacyStep();
				else
					onLoadCompleteFinalStep();
			}

			@Override
			public void OnTotalLoadComplete()
			{
				// Set before the hook runs, so code called from onTotalLoadComplete already sees
				// isLoadCompleted return true.
				mIsLoadCompleted = true;
				onTotalLoadComplete();
			}
		};
	}

	/**
	 * Runs after the subclass onCreate, so its callbacks exist when the engine gets them.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// The listener is registered before open, so the engine has it when it starts reporting
		// load steps.
		setEvListener();
		setGestureDetector(GestureStatus.Viewer);
		updateNavigationBar();
		m_oCoreInterface.open(m_strFilePath);
	}

	public void setDocType(int nDocType)
	{
		m_nDocType = nDocType;
		// The command table is set up for the new type before the ribbon is rebuilt, since build
		// leaves the ribbon empty while no table is initialised.
		CommandTableManager.init(nDocType);
		if (mRibbonProvider != null)
			mRibbonProvider.build();
	}

	public int getDocType()
	{
		return m_nDocType;
	}

	public String getFilePath()
	{
		return m_strFilePath;
	}

	public Handler getHandler()
	{
		return m_oHandler;
	}

	public String getEditorId()
	{
		// The concrete class name, for example UxWordEditorActivity.
		return getClass().getSimpleName();
	}

	public UxSurfaceView getSurfaceView()
	{
		return m_oSurfaceView;
	}

	public RibbonProvider getRibbonProvider()
	{
		return mRibbonProvider;
	}

	public boolean isLoadCompleted()
	{
		return mIsLoadCompleted;
	}

	public void setEvListener()
	{
		m_oCoreInterface.setListener(m_oViewerCB, null, null, null, null, null);
	}

	public void setGestureDetector(GestureStatus gestureType)
	{
		// gestureType is ignored here: every status gets the viewer detector unless a subclass
		// overrides this.
		m_oGestureDetector = new UxWordViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	protected void onLoadCompleteFirstStep()
	{
	}

	protected void onLoadCompleteLegacyStep()
	{
	}

	protected void onLoadCompleteFinalStep()
	{
	}

	/** The document is loaded: the banner asks for its first ad. */
	public void onTotalLoadComplete()
	{
		if (mBanner != null)
			mBanner.onViewMode();
	}

	protected int getCurrentViewMode()
	{
		// Always normal view at this level, returned as its ordinal, 0.
		return UI_VIEW_MODE.NORMAL_VIEW.ordinal();
	}

	/** Sets the navigation bar buttons for the current mode. */
	public void updateNavigationBar()
	{
		// Hiding both buttons and dropping their status callbacks first lets
		// initRibbonTabNavigationBarEvent start from an empty bar; the state update then runs the
		// callbacks just set.
		mRibbonProvider.resetNavigationBar();
		initRibbonTabNavigationBarEvent();
		mRibbonProvider.updateRibbonUnitState();
	}

	protected void initRibbonTabNavigationBarEvent()
	{
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				startFindMode();
			}
		});
	}

	/** A ribbon unit was pressed. */
	public void onRibbonCommand(CommandItem item)
	{
		switch (item.getoEvent())
		{
			case TEXT_FIND:
				startFindMode();
				break;
			case VIEW_PAGE_WIDTH:
				m_oCoreInterface.fitWidthMode();
				break;
			case TEXT_TO_SPEECH:
				startTextToSpeech(false);
				break;
			default:
				break;
		}
	}

	public void startFindMode()
	{
		// Skipped when no find callback is set or the find bar is already up, so a second press
		// starts no second action mode.
		if (mFindCallback != null && !mFindCallback.isShow())
			m_oSurfaceView.startActionMode(mFindCallback);
	}

	public UiFindCallback getFindCallback()
	{
		return mFindCallback;
	}

	/** The engine keeps no text selection of its own to cancel in this build. */
	public void cancelTextMark()
	{
	}

	/** A loaded banner asks to be shown. */
	public void showBanner()
	{
		if (mBanner != null)
			mBanner.show();
	}

	public BannerInterface getBanner()
	{
		return mBanner;
	}

	/** Reads the document aloud; the panel's bar opens when speaking starts. */
	public void startTextToSpeech(boolean bFromCursor)
	{
		// The panel is made once; later calls reuse it with its first bFromCursor and only
		// initialise it again.
		if (mTTSPanel == null)
			mTTSPanel = new UiTextToSpeechPanel(this, bFromCursor);
		mTTSPanel.initialize();
	}

	public UiTextToSpeechPanel getTextToSpeechPanel()
	{
		return mTTSPanel;
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode)
	{
		super.onSupportActionModeStarted(mode);
		mActionMode = mode;
	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode)
	{
		super.onSupportActionModeFinished(mode);
		// Cleared only when the finishing mode is the tracked one, so a late finish of an older
		// mode cannot erase a newer one.
		if (mActionMode == mode)
			mActionMode = null;
	}

	/** The action mode (find, read aloud, annotation edit) now showing, or null. */
	public ActionMode getActionMode()
	{
		return mActionMode;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mBanner != null)
			mBanner.onResume();
		if (mTTSPanel != null)
			mTTSPanel.onResume();
	}

	@Override
	protected void onPause()
	{
		// Banner and panel pause before the superclass, the reverse of the order in onResume.
		if (mBanner != null)
			mBanner.onPause();
		if (mTTSPanel != null)
			mTTSPanel.onPause();
		super.onPause();
	}

	protected void onChangeOrientation(int newOrientation)
	{
		if (mFindCallback != null)
			mFindCallback.onOrientationChanged(newOrientation);
	}

	protected void onChangeLocale()
	{
		if (mFindCallback != null)
			mFindCallback.onLocale();
	}
}
