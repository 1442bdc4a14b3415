/*
 * Tests the editor's panels and bars. They cover read aloud through the TextToSpeech shadow,
 * tracked-changes accept and reject popups and review mode, the pen panel's palettes and size, and
 * the ad banner with its ad-free offer. Each test opens its own document with
 * UxWordEditorActivityTest.open, drives menu items and clicks, then checks the engine singleton or
 * the views. Preferences written before opening set the banner's close count or the ad-free flag,
 * and they stay in force for every editor opened later in the same test.
 */
package com.privenex.office.word;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.payment.activity.ActPayment;
import com.drameno.b.rule.RibbonCommandEvent;
import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorPanelsTest
{
	/**
	 * Taps the read-aloud ribbon unit, takes the TextToSpeech shadow that tap created and reports
	 * it ready. Each call takes the newest instance, so a second call after the bar has closed
	 * gets a new one.
	 */
	private static ShadowTextToSpeech startSpeech(UxWordEditorActivity activity)
	{
		activity.getRibbonProvider().getUnitView(RibbonCommandEvent.TEXT_TO_SPEECH).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);	// the speech service is ready
		return tts;
	}

	@Test
	public void readAloudPlaysPausesStepsAndOpensAgainAfterClosing() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("speech.docx", "One. Two. Three.");
		ShadowTextToSpeech tts = startSpeech(activity);
		UiTextToSpeechPanel panel = activity.getTextToSpeechPanel();
		// Init has spoken the first sentence, and the bar is up in read-aloud mode.
		assertEquals("One.", tts.getLastSpokenText());
		assertTrue(panel.isVisible());
		assertTrue(panel.isTTSMode());

		activity.getActionMode().getMenu().performIdentifierAction(R.id.tts_pause, 0);
		assertTrue(tts.isStopped());
		// Forward and backward speak the neighbouring sentence even while paused.
		activity.getActionMode().getMenu().performIdentifierAction(R.id.tts_forward, 0);
		assertEquals("Two.", tts.getLastSpokenText());
		activity.getActionMode().getMenu().performIdentifierAction(R.id.tts_backward, 0);
		assertEquals("One.", tts.getLastSpokenText());

		shadowOf(Looper.getMainLooper()).idle();	// reads to the end: the bar closes
		// Draining the looper lets reading run out: the last sentence spoken is "Three.", the
		// panel hides and the action mode is gone.
		assertEquals("Three.", tts.getLastSpokenText());
		assertFalse(panel.isVisible());
		assertNull(activity.getActionMode());

		ShadowTextToSpeech again = startSpeech(activity);
		// Opening read aloud again starts from the first sentence, not from where the last run
		// ended.
		assertEquals("One.", again.getLastSpokenText());
		assertTrue(panel.isVisible());
	}

	@Test
	public void trackedChangesAcceptRejectAndReviewMode() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("tracked.docx", "Changed text.");
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance();
		// The tracked-changes menu item opens a content panel holding the apply and cancel
		// buttons.
		shadowOf(activity).clickMenuItem(R.id.menu_track_changes);
		assertTrue(activity.hasContentPanelView());

		activity.findViewById(R.id.trace_apply).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Each button opens a popup whose items send their own code to the engine: text1 under
		// apply gives 1, and text2 under cancel gives 5.
		popup.getContentView().findViewById(R.id.text1).performClick();
		assertEquals(1, engine.getLastTrackApplyChange());

		activity.findViewById(R.id.trace_cancel).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.text2).performClick();
		assertEquals(5, engine.getLastTrackApplyChange());

		shadowOf(activity).clickMenuItem(R.id.menu_track_review_mode);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The review mode dialog's list position reaches the engine as the mode; here position 2
		// gives 2.
		shadowOf(dialog.getListView()).performItemClick(2);
		assertEquals(2, engine.getTrackReviewMode());
	}

	@Test
	public void trackedChangesChosenAgainClosesItsPanel() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("toggle.docx", "Changed text.");
		shadowOf(activity).clickMenuItem(R.id.menu_track_changes);
		assertNotNull(activity.findViewById(R.id.trace_apply));
		// Choosing the item while its panel is open closes the panel, so the apply button leaves
		// the view tree.
		shadowOf(activity).clickMenuItem(R.id.menu_track_changes);
		assertNull(activity.findViewById(R.id.trace_apply));
	}

	@Test
	public void penPanelSendsWidthLineAndFillToTheirOwnSettings() throws Exception
	{
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("drawing.docx", "Draw.");
		CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance();
		// The pen color starts black so the fill choice below can be shown not to change it.
		engine.setPenColor(0xFF000000);
		shadowOf(activity).clickMenuItem(R.id.menu_edit_mode);
		activity.getRibbonProvider().getThirdButton().performClick();	// the pen

		View panel = activity.findViewById(R.id.content_panel);
		((UiColorPaletteView) panel.findViewById(R.id.paletteview_fill)).selectColor(0xFFFFFF00);
		// The fill palette changes only the fill color, and the pen color stays black.
		assertEquals(0xFFFFFF00, engine.getPenFillColor());
		assertEquals(0xFF000000, engine.getPenColor());
		((UiColorPaletteView) panel.findViewById(R.id.paletteview)).selectColor(0xFFFF0000);
		assertEquals(0xFFFF0000, engine.getPenColor());
		// The size is read first so the plus button's effect can be checked as a step of exactly
		// one.
		int size = engine.getPenSize();
		((android.view.ViewGroup) panel.findViewById(R.id.size_picker)).getChildAt(2).performClick();	// plus
		assertEquals(size + 1, engine.getPenSize());
	}

	@Test
	public void bannerFollowsModesAndBecomesTheAdFreeOfferForThreeCloses() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// A stored close count of 2 makes the next close the third.
		app.getSharedPreferences("AD_FREE_EDITOR_PREF", Context.MODE_PRIVATE).edit().putInt("PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", 2).commit();
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("banner.docx", "Ad.");
		// The listener singleton receives a plain TextView as the loaded ad view.
		EditorAdvertisementListener.getInstance().onSuccessLoadAd(null, new TextView(activity));	// the ad SDK delivers
		View banner = activity.getBanner().getBannerView();
		assertEquals(View.VISIBLE, banner.getVisibility());

		shadowOf(activity).clickMenuItem(R.id.menu_edit_mode);
		// Edit mode hides the banner. Back in view mode it needs a new ad before it shows, and its
		// view is fetched again after that ad.
		assertEquals(View.GONE, banner.getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_edit_mode);
		EditorAdvertisementListener.getInstance().onSuccessLoadAd(null, new TextView(activity));
		banner = activity.getBanner().getBannerView();
		assertEquals(View.VISIBLE, banner.getVisibility());

		banner.findViewById(R.id.real_close_button).performClick();	// third close: the offer
		// After the third close the banner's view is replaced by the offer, whose expand button
		// starts the payment screen.
		View offer = activity.getBanner().getBannerView();
		offer.findViewById(R.id.expand_button).performClick();
		assertEquals(ActPayment.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The close count persists in preferences, so the close in this second editor is the
		// fourth.
		UxWordEditorActivity next = UxWordEditorActivityTest.open("banner2.docx", "Ad.");
		EditorAdvertisementListener.getInstance().onSuccessLoadAd(null, new TextView(next));
		next.getBanner().getBannerView().findViewById(R.id.real_close_button).performClick();	// fourth close: gone
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(next.findViewById(R.id.expand_button));
	}

	@Test
	public void adFreeUserGetsNoBanner() throws Exception
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().putBoolean("IS_PURCHASE_AD_FREE", true).commit();
		UxWordEditorActivity activity = UxWordEditorActivityTest.open("paid.docx", "No ads.");
		// With the ad-free flag set, the editor creates no banner at all.
		assertNull(activity.getBanner());
	}
}
