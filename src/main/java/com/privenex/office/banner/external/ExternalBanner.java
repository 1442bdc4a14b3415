/*
 * Shows a banner ad inside a host editor or viewer screen and keeps it in step with that screen's
 * lifecycle, orientation and modes. build registers this object as the UI listener of the shared
 * EditorAdvertisementListener and starts ad setup through PoEditorAd. Each loaded ad reaches
 * onSuccessLoadAd, which wraps it in an inflated close-button layout, adds it to the parent view
 * and lets the host activity decide when to show it. The host's callbacks hide the banner, cancel
 * refreshes or request new ads. Closing the banner sets misDestroyed, which stops further
 * requests, and the banner may first be swapped for an ad-free upsell view before it slides away.
 * Observers are notified when a view is attached or held back (no argument) and on a plain dismiss
 * (Boolean false).
 */
package com.privenex.office.banner.external;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.drameno.a.info.POAdvertisementDefine;
import com.drameno.d.util.CMLog;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.fenvidor.office.document.docxreader.R;

import java.util.Observable;

public class ExternalBanner extends Observable implements BannerInterface, EditorAdvertisementListener.OnEditorAdvResultListener
{
	private final int ONE_DAY = 86400;
	private final int THREE_MIN = 3 * 60;
	private final int MAX_AD_FREE_VIEW_COUNT = 5;
	
	/**
	 * Host context, used in unguarded calls by most callbacks, so build must run first.
	 */
	private Context mContext;

	private ViewGroup mParent;
	/**
	 * Wrapper layout currently added to mParent; null before the first load and after the dismiss
	 * animation ends, and most methods return early when it is null.
	 */
	private View mAdView;	
	
	/**
	 * Action bar size, captured only while the device is in landscape and only while still 0;
	 * compared later with the portrait size to shift the banner.
	 */
	private int	mActionbarHeight = 0;
	/**
	 * Set once the user closes the banner and not cleared by any code here; it blocks refreshAdv
	 * and makes onSuccessLoadAd ignore late results.
	 */
	private boolean misDestroyed = false;
	/**
	 * True after the first successful load, so the stored show count rises once until
	 * dismissAdView clears the flag.
	 */
	private boolean misBuilded = false;
	/**
	 * Set by onNormalMode on a phone in landscape and cleared once the portrait offset correction
	 * has been applied.
	 */
	private boolean mNeedTranslationY = false;
	/**
	 * Loaded ad held back while the soft keyboard was up; show attaches it later.
	 */
	private View mTempAdViewForText;
	
	@Override
	public void build(Context context, ViewGroup mainView)
	{
		CMLog.v("BANNER_ADV", "ExternalBanner - build()");
		mContext = context;
		mParent = mainView;
		
		// The same shared listener instance is set up here and passed to initBannerAdv;
		// onSuccessLoadAd, onFailLoadAd and onAdRefresh are the callbacks this object supplies to
		// it.
		EditorAdvertisementListener.getInstance().setUIListener(this);
		PoEditorAd.initBannerAdv(mContext, EditorAdvertisementListener.getInstance());
		
		// If the screen starts in portrait, the height stays 0, and onChangeOrientation will try
		// again on the next landscape turn.
		if(mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
	}

	// 보류된 광고 뷰가 있으면 먼저 붙임
	@Override
	public void show() 
	{	
		if(mAdView == null && mTempAdViewForText != null)
		{
			CMLog.e("BANNER_ADV", "ExternalBanner - show() - START PENDING onSuccessLoadAd");
			// onSuccessLoadAd adds the view hidden and lets the host show it, so this path returns
			// without making anything visible.
			onSuccessLoadAd(mTempAdViewForText);
			mTempAdViewForText = null;
			return;
		}
		
		if(mAdView == null)
			return;
		
			
		// Phones show the banner only in portrait; tablets show it in any orientation.
		if(DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
			return;
			
		CMLog.v("BANNER_ADV", "ExternalBanner - show()");
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hide()
	{
		if(mAdView == null)
			return;
		
		CMLog.e("BANNER_ADV", "ExternalBanner - hide()");
		// Refresh is cancelled so a hidden banner does not keep loading; restartTimer resumes it
		// only once the banner is visible again.
		PoEditorAd.cancelRefresh();
		
		mAdView.setVisibility(View.GONE);
	}
	
	@Override
	public void restartTimer()
	{
		// isShown is false if this view or any ancestor is not visible or the view is detached, so
		// a GONE banner never restarts the scheduler.
		if(mAdView == null || !mAdView.isShown())
			return;
		
		CMLog.d("BANNER_ADV", "ExternalBanner - restartTimer()");
		PoEditorAd.initScheduler();
		PoEditorAd.startRefresh(true);
	}

	@Override
	public boolean isShowing()
	{
		if(mAdView == null)
			return false;
		
		return mAdView.isShown();
	}

	@Override
	public int getBannerHeight()
	{
		if(mAdView == null)
			return 0;
		
		// getHeight is 0 until the view has been laid out, and it is also 0 when the view is GONE.
		return mAdView.getHeight();
	}

	@Override
	public void onResume()
	{
		if(this.mAdView == null)
			return;
		
		CMLog.i("BANNER_ADV", "ExternalBanner - onResume()");
		if(this.mAdView.isShown())
		{
			// A closed banner is dropped on resume only if the user has become ad-free; otherwise
			// it stays as it is.
			if(misDestroyed) // 광고 삭제를 한경우
			{
				if(PoLinkServiceUtil.isAdFreeUser(mContext))
				{
					this.mAdView.setVisibility(View.GONE);
					this.mAdView = null;
				}
			}
			else
			{
				refreshAdv();
			}
		}
	}
	
	@Override
	public void onPause()
	{
		if(this.mAdView == null)
			return;
		
		CMLog.i("BANNER_ADV", "ExternalBanner - onPause()");
		// After a dismiss, refresh was already cancelled in dismissAdView, so nothing more is done
		// here.
		if(misDestroyed == false)
			PoEditorAd.cancelRefresh();
	}

	private boolean misFullMode = false;
	@Override
	public void onChangeOrientation(boolean isFull)
	{
		// Also records the landscape action bar size here, because build may have run in portrait.
		if(mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
		
		if(this.mAdView == null)
			return;
		
		if(DeviceUtil.isPhone(mContext) == false)
		{
			// 태블릿의 경우 
			// 0. 태블릿 : 배너 다시 시작
			if(misDestroyed == false)
			{
				PoEditorAd.cancelRefresh();
				mAdView.setVisibility(View.GONE);
				
				// The tablet banner is hidden and a new ad is requested so that the replacement is
				// built for the new width.
				refreshAdv();	
			}
		}
		else
		{
			if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				// 1. 폰 가로모드 : 배너 숨김
				mAdView.setVisibility(View.GONE);
			}
			else
			{
				if(misDestroyed == false)
				{
					// 2. 폰 세로전환 : 배너 다시 요청 + 액션바 높이 차이만큼 위치 보정
					PoEditorAd.cancelRefresh();
					mAdView.setVisibility(View.GONE);
					
					int nActionBarHeight = AppCompatUtils.getActionbarSize(mContext); 
					
					boolean bIsPowerpoint = false;
					if(mContext instanceof UxSlideEditorActivity) 
						bIsPowerpoint = (CoCoreFunctionInterface.getInstance().isContinuousMode() == true);
					
					// Example: landscape bar 48 px recorded, portrait bar 56 px, current
					// translation 0 -> the banner animates to 8 px. This applies only after
					// onNormalMode marked it, only for the word, PDF and text screens or the slide
					// editor in continuous mode, and only once.
					if(mActionbarHeight != 0 && nActionBarHeight > mActionbarHeight && mNeedTranslationY &&
							(mContext instanceof UxWordEditBaseActivity ||
							mContext instanceof UxPdfViewerActivity 		||
							mContext instanceof UxTextEditorActivity 		||
							bIsPowerpoint))
					{
						float fAfterTranslationValue = mAdView.getTranslationY() + (float)(nActionBarHeight - mActionbarHeight);
						mAdView.animate().translationY(fAfterTranslationValue).start();
						mNeedTranslationY = false;
					}
					
					refreshAdv();
				}
				else
				{
					// 3. 광고 삭제 후 폰 세로전환 : 배너 표시
					mAdView.setVisibility(View.VISIBLE);
				}
			}
		}	
	}

	@Override
	public void onFullMode()
	{
		CMLog.i("BANNER_ADV", "ExternalBanner - onFullMode()");
		// Only stops refresh; visibility is left unchanged, and the flag is cleared again by
		// onNormalMode or dismissAdView.
		misFullMode = true;
		PoEditorAd.cancelRefresh();
	}
	
	@Override
	public void onNormalMode(boolean isShown)
	{
		CMLog.i("BANNER_ADV", "ExternalBanner - onNormalMode()");
		if(this.mAdView == null)
			return;

		misFullMode = false;
		// A phone in landscape keeps the banner hidden and marks it for the action bar offset
		// correction at the next portrait turn.
		if(DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			mAdView.setVisibility(View.GONE);
			mNeedTranslationY = true;
		}
		else
		{
			if(misDestroyed == false)
				refreshAdv();
			else
				mAdView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onViewMode()
	{
		CMLog.i("BANNER_ADV", "ExternalBanner - onViewMode()");
		refreshAdv();
	}

	@Override
	public void onEditMode()
	{
		CMLog.i("BANNER_ADV", "ExternalBanner - onEditMode()");
		
		// Entering edit mode hides the banner and cancels refresh.
		hide();
	}

	@Override
	public void onWidthChanged()
	{
		CMLog.i("BANNER_ADV", "ExternalBanner - onWidthChanged()");
		
		if(misDestroyed == true)
			return;
		
		// A width change hides the current ad until refreshAdv delivers one laid out for the new
		// width.
		mAdView.setVisibility(View.GONE);
		refreshAdv();	
	}
	
	private void refreshAdv()
	{
		// Every ad request in this class goes through here, so the misDestroyed check is what
		// stops new ads after the user closes the banner.
		if(misDestroyed == false)
			PoEditorAd.requestAd();
	}
	
	private void setEventListener()
	{
		final ImageButton closeButton = (ImageButton) mAdView.findViewById(R.id.real_close_button);
		// The close button must exist in the layout from getCloseButtonLayout; the spacer is
		// optional and, when present, also dismisses the banner.
		final View spacer = (View) mAdView.findViewById(com.drameno.c.module.R.id.spacer);
		closeButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismissAdView();
			}
		});
		
		if(spacer != null)
		{
			spacer.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismissAdView();
				}
			});
		}
		
		// 누르는 동안 닫기 버튼을 흐리게 표시
		OnTouchListener touchlistener = new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					closeButton.setAlpha(0.3f);
				else if (event.getAction() == MotionEvent.ACTION_UP)
					closeButton.setAlpha(1.0f);
				
				// Returning false leaves the event unconsumed, so the click listeners above still
				// fire after the alpha feedback.
				return false;
			}
		};
		
		closeButton.setOnTouchListener(touchlistener);
		if(spacer != null)
			spacer.setOnTouchListener(touchlistener);
	}
	
	private void firstShowAfterCreated()
	{
		CMLog.i("BANNER_ADV", "ExternalBanner - firstShowAfterCreated()");
		// Any host other than UxWordEditBaseActivity is cast to UxDocViewerBase, so the context
		// must be one of these two types.
		if(mContext instanceof UxWordEditBaseActivity)	
			((UxWordEditBaseActivity)mContext).showBanner();
		else
			((UxDocViewerBase)mContext).showBanner();
	}

	@Override
	public void onSuccessLoadAd(View view)
	{	
		if(misDestroyed)
		{
			CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - misDestroyed : [TRUE]");
			return;
		}
		
		// IME가 떠 있으면 배너를 바로 띄우지 않고 보류함
		if(mAdView == null && EditorUtil.isIMEShowing(mContext))
		{
			CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - TEXT and IME is showing");
			mTempAdViewForText = view;
			setChanged();
			notifyObservers();
			return;
		}
		
		// Example: stored count 4 -> 5 on the first load; later refreshes skip this until
		// dismissAdView resets misBuilded.
		if(misBuilded == false)
		{
			misBuilded = true;
			int nShowCount = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
			PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", nShowCount + 1);
		}

		CMLog.i("BANNER_ADV", "ExternalBanner - onSuccessLoadAd()");
		try
		{
			float y = 0;
			
			// A refreshed ad replaces the old wrapper but keeps its translationY, so an applied
			// action bar offset survives the swap.
			if(mAdView != null)
			{
				y = mAdView.getTranslationY();
				mParent.removeView(mAdView);
			}
			
			ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with a null root, so its size comes from the WRAP_CONTENT params passed to
			// addView below.
			RelativeLayout layout = (RelativeLayout) inflater.inflate(PoEditorAd.getCloseButtonLayout(mContext), null);
			RelativeLayout adcontentview = (RelativeLayout)layout.findViewById(R.id.ad_content);
			
			adcontentview.addView(view);
			mParent.addView(layout, param);
			
			mAdView = layout;
			mAdView.setTranslationY(y);
			
			changeBackgroundColor();
			changeBottomLineColor();
			
			selectCtaButtonBg();
			
			setEventListener();
			
			setChanged();
			notifyObservers();
			
			// The new wrapper is added hidden; firstShowAfterCreated hands the decision to show it
			// to the host activity.
			mAdView.setVisibility(View.GONE);
			
			firstShowAfterCreated();
		}
		catch (IllegalStateException e)
		{
			CMLog.e("BANNER_ADV", "ExternalBanner - onSuccessLoadAd() - [" + e.getMessage() + "]");
		}
	}

	@Override
	public void onAccountUpgraded()
	{
	}
	
	@Override
	public void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult errorResult)
	{
		CMLog.e("BANNER_ADV", "ExternalBanner - onFailLoadNativeAd() : [" + errorResult + "]");
		
		// A failed load only schedules the next attempt; the banner state is left unchanged.
		PoEditorAd.startRefresh(false);
	}	
	
	@Override
	public void onAdClicked()
	{
		CMLog.i("BANNER_ADV", "ExternalBanner - onAdClicked()");
	}

	@Override
	public void onAdRefresh()
	{
		// Before the first successful load every refresh goes through; after that, only a visible
		// banner is refreshed.
		if(misBuilded == true && (mAdView == null || mAdView.isShown() == false))
			return;
		
		CMLog.i("BANNER_ADV", "ExternalBanner - onAdRefresh()");
		refreshAdv();
	}
	
	@Override
	public View getBannerView()
	{
		return mAdView;
	}
	
	private void selectCtaButtonBg()
	{
		Button ctaButton = (Button)mAdView.findViewById(R.id.cta_button);
		if(ctaButton == null)
			return;
		
		if(mContext instanceof UxSheetEditorActivity) 
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_sheet);
		else if(mContext instanceof UxPdfViewerActivity)
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_pdf);
		else if(mContext instanceof UxSlideEditorActivity)
			ctaButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_slide);
	}
	
	private void changeBackgroundColor()
	{
		// Phones look up body_container and tablets look up container; if the chosen view is
		// missing, the layout's own background is kept.
		LinearLayout bodyContainer=(LinearLayout) ((DeviceUtil.isPhone(mContext))? mAdView.findViewById(R.id.body_container): mAdView.findViewById(com.office_a.library.R.id.container));
		if(bodyContainer == null)
			return;
		
		// Only sheet, PDF and slide hosts get a tint; other hosts keep the layout default.
		if(mContext instanceof UxSheetEditorActivity) 
			bodyContainer.setBackgroundColor(0xfff7ffef);
			
		else if(mContext instanceof UxPdfViewerActivity)
			bodyContainer.setBackgroundColor(0xfffff5f5);
	
		else if(mContext instanceof UxSlideEditorActivity)
			bodyContainer.setBackgroundColor(0xfffff7e5);
	}
	
	private void changeBottomLineColor()
	{
		View lineBanner=(View) mAdView.findViewById(R.id.line_banner);		
		if(lineBanner == null)
			return;
		
		 // Unlike the background and button helpers, every host gets a line colour here, and the
		 // last branch is the default.
		 if(mContext instanceof UxSheetEditorActivity)
			lineBanner.setBackgroundColor(0xffdeecce);
		else if(mContext instanceof UxPdfViewerActivity)
			lineBanner.setBackgroundColor(0xfff4e3e3);
		else if(mContext instanceof UxSlideEditorActivity)
			lineBanner.setBackgroundColor(0xfff2e7d9);
		else
			lineBanner.setBackgroundColor(0xffd5e4f9);
	}
	
	private void chnageExpandButtonBg()
	{
		Button expandButton=(Button)mAdView.findViewById(R.id.expand_button);
		if(expandButton == null)
			return;
		
		 // Same per-host drawables as the call-to-action button, applied to the ad-free layout's
		 // expand button.
		 if(mContext instanceof UxSheetEditorActivity) 
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_sheet);
		
		else if(mContext instanceof UxPdfViewerActivity)
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_pdf);
		
		else if(mContext instanceof UxSlideEditorActivity)
			expandButton.setBackgroundResource(R.drawable.ad_browser_cta_btn_slide);
	}
	
	/**
	 * Flags are set before the null check, so even without a view any later load or refresh is
	 * blocked.
	 */
	private synchronized void dismissAdView()
	{	
		CMLog.w("BANNER_ADV", "ExternalBanner - dismissAdView()");
		
		PoEditorAd.cancelRefresh();
		misDestroyed = true;
		misBuilded = false;
		misFullMode = false;
		
		if(mAdView == null)
			return;
		
		if(isNeedToMutate() == true)
		{
			// Boolean.valueOf(String) is true only for "true" in any letter case; any other value,
			// null included, takes the plain ad-free path.
			Boolean isValue = Boolean.valueOf(FirebaseRemoteConfigModule.getInstance().getConfigValue("is_ad_free_product_discount"));
			if(isValue == true)
				mutateAddFreePromotion();
			else
				mutateAddFree();
		}
		else
		{
			// Only the plain dismiss tells observers false; the upsell paths notify no one and
			// dismiss later, through their own buttons.
			setChanged();
			notifyObservers(Boolean.valueOf(false));
			dismissAnimation();
		}
	}
	
	// 애드프리 뷰는 최대 3번까지만 뜨도록...
	private boolean isNeedToMutate()
	{	
		// Example: stored 2 -> 3 is written and true is returned; on the next close 3 is read and
		// false is returned.
		int nAdFreeViewCount = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
		if(nAdFreeViewCount < 3)
		{
			PreferencesUtil.setAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", ++nAdFreeViewCount);
			return true;
		}
		
		return false;
	}
	
	private void mutateAddFreePromotion()
	{
		CMLog.e("BANNER_AD_FREE", "ExternalBanner - mutateAddFree()!!!!!!");
		
		// The upsell view replaces the ad at the same vertical offset.
		float y = mAdView.getTranslationY();
		
		mAdView.setVisibility(View.GONE);
		mParent.removeView(mAdView);
		
		mAdView = LayoutInflater.from(mContext).inflate(R.layout.editor_ad_free_banner_promotion, null);
		
		// The promotion view spans the parent's width, unlike the WRAP_CONTENT ad-free view in
		// mutateAddFree.
		MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mParent.addView(mAdView, param);
		
		mAdView.setTranslationY(y);
		
		ImageButton closeButton = (ImageButton)mAdView.findViewById(R.id.close_button);
		
		final View landingButton = (View)mAdView.findViewById(R.id.expand_button);
		
		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int id = v.getId();
				if(id == R.id.expand_button || id == R.id.text_container)
				{
					// Opens the payment screen and also slides the banner away, so returning to
					// the host shows no banner.
					Intent intent = new Intent(mContext, ActPayment.class);
					mContext.startActivity(intent);
					dismissAnimation();
				}
				else
				{
					CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - CLOSE");
					dismissAnimation();
				}
			}
		};
		
		landingButton.setOnClickListener(listener);
		closeButton.setOnClickListener(listener);
		
		mAdView.setVisibility(View.VISIBLE);
	}
	
	private void mutateAddFree()
	{	
		CMLog.e("BANNER_AD_FREE", "ExternalBanner - mutateAddFree()!!!!!!");
		
		float y = mAdView.getTranslationY();
		
		mAdView.setVisibility(View.GONE);
		mParent.removeView(mAdView);
		
		// The colour helpers look up children of mAdView, so they must run after this assignment.
		mAdView = LayoutInflater.from(mContext).inflate(PoEditorAd.getAdFreeLayout(mContext), null);
		changeBackgroundColor();
		chnageExpandButtonBg();
		changeBottomLineColor();
		
		ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mParent.addView(mAdView, param);
		mAdView.setTranslationY(y);
		
		final ImageButton closeButton = (ImageButton)mAdView.findViewById(R.id.close_button);
		final View landingButton = (View)mAdView.findViewById(R.id.expand_button);
		final LinearLayout mTextLinearLayout = (LinearLayout) mAdView.findViewById(R.id.text_container);
		final View spacer = (View) mAdView.findViewById(com.drameno.c.module.R.id.spacer);
		
		OnClickListener listener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int id = v.getId();
				if(id == R.id.expand_button || id == R.id.text_container)
				{
					CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - PAGE_AD_FREE");
					Intent intent = new Intent(mContext, ActPayment.class);
					mContext.startActivity(intent);
					dismissAnimation();
				}
				else
				{
					CMLog.d("BANNER_AD_FREE", "ExternalBanner - CLICK - CLOSE");
					dismissAnimation();
				}
			}
		};
		
		// Close and spacer dismiss the view; the expand button and text container open payment.
		closeButton.setOnClickListener(listener);
		if(spacer != null)
			spacer.setOnClickListener(listener);
		
		landingButton.setOnClickListener(listener);
		mTextLinearLayout.setOnClickListener(listener);
		
		final TextView adTextView = null;
		
		// 누르는 동안 해당 버튼을 흐리게 표시
		OnTouchListener adTextlistener = new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touching close or the spacer dims the close button; any other view with this
				// listener dims the landing button.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					int id = v.getId();
					if(id == R.id.close_button || id == com.drameno.c.module.R.id.spacer)
					{
						closeButton.setAlpha(0.3f);
					}
					else
					{
						landingButton.setAlpha(0.3f);
						if(adTextView != null)
							adTextView.setAlpha(0.3f);
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					int id = v.getId();
					if(id == R.id.close_button || id == com.drameno.c.module.R.id.spacer)
					{
						closeButton.setAlpha(1.0f);
					}
					else
					{
						landingButton.setAlpha(1.0f);
						if(adTextView != null)
							adTextView.setAlpha(1.0f);
					}
				}
				
				return false;
			}
		};
		
		closeButton.setOnTouchListener(adTextlistener);
		if(spacer != null)
			spacer.setOnTouchListener(adTextlistener);
		
		landingButton.setOnTouchListener(adTextlistener);
			
		mAdView.setVisibility(View.VISIBLE);
	}
	
	private synchronized void dismissAnimation()
	{
		if(mAdView == null)
			return;
		
		// translationY sets an absolute value, so a 150 px banner ends at -150 whatever its
		// current offset.
		int h = mAdView.getHeight();
		ViewPropertyAnimator animator = mAdView.animate().translationY(-h).setInterpolator(new AccelerateInterpolator());
		animator.setListener(new AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}
	
			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}
	
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// The view is hidden and dropped but not removed from mParent; once it is null,
				// later callbacks return early.
				if(mAdView != null)
				{
					mAdView.setVisibility(View.GONE);
					mAdView = null;
				}
			}
	
			@Override
			public void onAnimationCancel(Animator animation)
			{
			}
		});
		
		animator.start();
	}

}
