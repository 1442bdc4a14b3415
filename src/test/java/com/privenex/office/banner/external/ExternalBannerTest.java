/*
 * Checks how the word editor's banner counts closed ads toward an ad-free offer, and how a
 * purchase flag removes the banner. Each editor is opened on an empty file and idled, and then it
 * is given an ad view through EditorAdvertisementListener as if an ad had loaded. The close count
 * is kept in shared preferences under AD_FREE_EDITOR_PREF, so within one test it carries over from
 * the first editor to the second.
 */
package com.privenex.office.banner.external;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privenex.office.word.UxWordEditorActivity;

import com.fenvidor.office.document.docxreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The editor banner's close count: each closed ad counts once toward the ad-free offer. */
@RunWith(RobolectricTestRunner.class)
public class ExternalBannerTest
{
	/**
	 * The test application context, used both to create the files and to read the preferences.
	 */
	private static final Context APP = RuntimeEnvironment.getApplication();

	/** An editor with a loaded ad in its banner. */
	private static ActivityController<UxWordEditorActivity> editorWithAd(String name) throws Exception
	{
		File file = new File(APP.getFilesDir(), name);
		file.createNewFile();
		ActivityController<UxWordEditorActivity> controller = Robolectric.buildActivity(UxWordEditorActivity.class,
				new Intent(APP, UxWordEditorActivity.class).setData(Uri.fromFile(file))).setup();
		// Advances the main looper 600 ms so the editor's delayed start-up work runs before the ad
		// is delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		EditorAdvertisementListener.getInstance().onSuccessLoadAd(null, new TextView(controller.get()));	// the ad SDK delivers
		return controller;
	}

	private static int closeCount()
	{
		// Reads the stored close count, or 0 when nothing has been stored yet.
		return APP.getSharedPreferences("AD_FREE_EDITOR_PREF", Context.MODE_PRIVATE).getInt("PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT", 0);
	}

	@Test
	public void eachClosedAdCountsOnceAndABuyerLosesTheOffer() throws Exception
	{
		UxWordEditorActivity first = editorWithAd("one.docx").get();
		// Closing the ad replaces the banner view with the offer, which has an expand button, and
		// counts one close.
		first.getBanner().getBannerView().findViewById(R.id.real_close_button).performClick();
		View offer = first.getBanner().getBannerView();
		assertNotNull(offer.findViewById(R.id.expand_button));
		assertEquals(1, closeCount());
		offer.findViewById(R.id.close_button).performClick();	// closing the offer is not counted
		// One second of idle time lets the offer finish closing, after which the banner has no
		// view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(first.getBanner().getBannerView());
		assertEquals(1, closeCount());

		ActivityController<UxWordEditorActivity> second = editorWithAd("two.docx");
		second.get().getBanner().getBannerView().findViewById(R.id.real_close_button).performClick();
		assertEquals(2, closeCount());
		// commit writes the purchase flag synchronously, so the resume below already sees it.
		APP.getSharedPreferences("PURCHASE_PREF", Context.MODE_PRIVATE).edit().putBoolean("IS_PURCHASE_AD_FREE", true).commit();
		second.pause().resume();	// back from the purchase
		assertNull(second.get().getBanner().getBannerView());
	}
}
