/*
 * Checks the home shell. It covers which toolbar items show in each state and what their handlers
 * start, the drawer opened from the home icon and its promotion banner, and an ad row in the list
 * driven by remote config. Config values are put into FirebaseRemoteConfig and pulled in with
 * fetchConfig before the screen is built. tearDown restores those keys, clears the cached ad data
 * and resets the RxJava hooks, so one test's setup does not carry into the next.
 */
package com.drameno.h;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.drameno.ad.POAdvertisementGroupUtil;
import com.drameno.g.remoteconfig.FirebaseRemoteConfigModule;
import com.drameno.h.activity.ActNHome;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.fenvidor.office.document.docxreader.R;
import com.privenex.payment.activity.ActPayment;
import com.privenex.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The action bar and drawer, and the ad row, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

	// the drawer's menu icon, which opens and closes the navigator
	private static boolean homeIconShows(ActNHome activity) {
		// The icon counts as shown when the DISPLAY_HOME_AS_UP bit is set in the action bar's
		// display options.
		return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	private static Menu menu(ActNHome activity) {
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
	}

	@Test
	public void actionBarShowsItemsByStateAndTheirHandlersRun() {
		HomeScreen.storage();
		HomeScreen home = new HomeScreen();
		Menu menu = menu(home.activity);

		assertTrue(menu.findItem(R.id.text_search).isVisible());
		assertTrue(menu.findItem(R.id.sort).isVisible());
		assertFalse(menu.findItem(R.id.new_document).isVisible());
		assertFalse(menu.findItem(R.id.ad_info).isVisible());
		assertFalse(menu.findItem(R.id.zipExtract).isVisible());
		assertTrue(homeIconShows(home.activity));

		shadowOf(home.activity).clickMenuItem(R.id.premium);
		// Premium opens the ActPayment screen.
		assertEquals(ActPayment.class.getName(), shadowOf(home.activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(home.activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(home.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share goes out as a chooser that wraps an ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		shadowOf(home.activity).clickMenuItem(android.R.id.home);
		// settleDrawer is needed because the slide advances only through computeScroll.
		home.settleDrawer();
		assertTrue(home.drawerOpen());
		// With the drawer open, search and sort are hidden, while the home icon stays so the
		// drawer can be closed again.
		assertFalse(menu.findItem(R.id.text_search).isVisible());
		assertFalse(menu.findItem(R.id.sort).isVisible());
		assertTrue(homeIconShows(home.activity));
	}

	@Test
	public void drawerBannerShowsTheDiscountAndOpensThePurchaseScreen() {
		// The discount flag is set and fetched before the home screen is built.
		FirebaseRemoteConfig.put("is_ad_free_product_discount", "true");
		FirebaseRemoteConfigModule.getInstance().fetchConfig(RuntimeEnvironment.getApplication());
		HomeScreen.storage();
		HomeScreen home = new HomeScreen();
		shadowOf(home.activity).clickMenuItem(android.R.id.home);
		home.settleDrawer();

		assertEquals(home.activity.getString(R.string.banner_pro_50_b), ((TextView) home.activity.findViewById(R.id.tvIntroduceLevel)).getText().toString());
		assertEquals(View.VISIBLE, home.activity.findViewById(R.id.ivIntroduceLevel).getVisibility());
		((View) home.activity.findViewById(R.id.tvIntroduceLevel).getParent()).performClick();
		assertEquals(ActPayment.class.getName(), shadowOf(home.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@After
	public void tearDown() {
		FirebaseRemoteConfig.put("is_ad_free_product_discount", "false");
		FirebaseRemoteConfig.put("adMediation", "");
		FirebaseRemoteConfigModule.getInstance().fetchConfig(RuntimeEnvironment.getApplication());
		// Clearing mAdData here and at the start of the ad test keeps ad data from one test out of
		// the next.
		POAdvertisementGroupUtil.mAdData = null;
		RxJavaHooks.reset();
	}

	@Test
	public void adRowShowsInTheListUnlessAdFree() throws Exception {
		TestScheduler timer = new TestScheduler();
		// With TestScheduler as the computation scheduler, time moves only when advanceTimeBy is
		// called. The one-second steps below release whatever the ad code waits for on that
		// scheduler.
		RxJavaHooks.setOnComputationScheduler(s -> timer);
		// The configured position 2 matches where AD lands in the rows: after the header and
		// a.docx.
		FirebaseRemoteConfig.put("adMediation", "[{\"location\":\"MY_POLARIS_DRIVE\",\"scenario\":\"My_Polaris_Drive_List_4\","
				+ "\"autoRefresh\":30,\"position\":2,\"vendors\":[\"ADMOB\"]}]");
		FirebaseRemoteConfigModule.getInstance().fetchConfig(RuntimeEnvironment.getApplication());
		POAdvertisementGroupUtil.mAdData = null;
		File root = HomeScreen.storage();
		HomeScreen.file(root, "a.docx", 10, 1000_000L);
		HomeScreen.file(root, "b.docx", 10, 2000_000L);

		HomeScreen home = new HomeScreen();
		timer.advanceTimeBy(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("#Files 2", "a.docx", "AD", "b.docx"), home.rows());

		// Setting the ad-free purchase flag before a new screen is built removes the ad row from
		// that screen.
		PreferencesUtil.setAppPreferencesBool(home.activity, "PURCHASE_PREF", "IS_PURCHASE_AD_FREE", true);
		HomeScreen adFree = new HomeScreen();
		timer.advanceTimeBy(1, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("#Files 2", "a.docx", "b.docx"), adFree.rows());
	}
}
