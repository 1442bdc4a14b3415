/*
 * Shows full-screen and banner ads behind a blocking loading dialog, choosing AdMob or ironSource
 * by an ad type string kept in Utils. init shows the dialog, starts a Flurry remote config fetch
 * and then runs OfficeViewInit. The config listener stores the full-screen id, banner id and type
 * from a Base64 JSON value, then hands off to the matching splash loader or just closes the
 * dialog. Each full-screen loader shares the static dialog and the isLoaded flag with its listener
 * callbacks and an 8-second watchdog; an error, a dismiss, or a watchdog run with nothing loaded
 * closes the dialog one second later. Banner helpers pick the network by the same stored type.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.fenvidor.office.document.docxreader.wsview.OfficeViewInit;
import com.fenvidor.office.document.docxreader.wsview.ads.iron.IronSourceInitializer;

import org.json.JSONObject;

/**
 * Static-only helper whose state is the two static fields, so a flow started later overwrites what
 * an earlier, still-running flow reads.
 */
public class AdsAction {

    /**
     * The one loading dialog all flows share. init and the loadAndShow methods replace it with a
     * new instance. Every delayed closer reads the field when it runs, so it closes whichever
     * dialog is current at that moment and does nothing if none is showing.
     */
    private static DialogLoad dialogLoadAds;

    /**
     * Shows the non-cancelable dialog first so it covers the screen until a config callback, an ad
     * callback or a timer closes it. The two try blocks are separate, so a failure while building
     * the dialog or starting Flurry still lets OfficeViewInit run.
     */
    public static void init(Activity activity, String flurryKey) {
        try {
            dialogLoadAds = new DialogLoad(activity);
            dialogLoadAds.setCancelable(false);
            dialogLoadAds.show();
            rqFlurry(activity, flurryKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs as soon as rqFlurry returns, whether or not the config fetch has reported back;
            // the ad flow continues later from the listener callbacks.
            OfficeViewInit.init(activity, flurryKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Flurry agent with verbose logging and uncaught-exception capture, then fetches
     * remote config. Results arrive by three routes. Success activates the new values and
     * continues in onActivateComplete. No change reads the already-active values at once. Error
     * skips parsing and reuses the type and ids stored by an earlier run.
     */
    private static void rqFlurry(Activity activity, String flurryKey) {

        new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).withLogLevel(Log.VERBOSE).build(activity, flurryKey);

        FlurryConfig mFlurryConfig = FlurryConfig.getInstance();
        FlurryConfigListener mFlurryConfigListener = new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                Log.d("LOG_Flurry", "onFetchSuccess: ");
                // Activation ends in onActivateComplete, which reads the new values.
                mFlurryConfig.activateConfig();
            }

            // The config values already active from an earlier fetch are unchanged, so they are
            // read directly without activating.
            @Override
            public void onFetchNoChange() {
                Log.d("LOG_Flurry", "onFetchNoChange: ");
                loadData();
            }

            // With no fresh config, the choice rests on the type stored by a previous run. For
            // example, a stored "iron" initialises ironSource with the stored full-screen id and
            // starts the ironSource splash. A stored type that is neither "admob" nor "iron" just
            // closes the dialog.
            @Override
            public void onFetchError(boolean b) {
                Log.d("LOG_Flurry", "onFetchError: ");
                if (Utils.getTypeAds(activity).equals("admob")) {
                    AdsAction.loadAdsAdmob(activity);
                } else if (Utils.getTypeAds(activity).equals("iron")) {
                    // An initialisation failure is caught here so loadAdsSplashIron still runs;
                    // that method closes the dialog on its own when the id is empty or the device
                    // is offline.
                    try {
                        IronSourceInitializer.init(activity, Utils.getIDFullAds(activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdsAction.loadAdsSplashIron(activity);
                } else {
                    try {
                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                            dialogLoadAds.dismiss();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            @Override
            public void onActivateComplete(boolean b) {
                Log.d("LOG_Flurry", "onActivateComplete: ");
                loadData();
            }

            // Reads the "ads_app" string with default "-1", Base64-decodes it and parses the
            // result as JSON. Each key is optional, so a missing key leaves the value stored by an
            // earlier run in place. Any exception from decoding, parsing or the dispatch below
            // lands in the outer catch, which only closes the dialog.
            private void loadData() {

                String data = mFlurryConfig.getString("ads_app", "-1");
                try {
                    String dataDecrypt = Utils.decodeBase64(data);
                    Log.d("TAGGGGGGGGGGGGGG", "data decrypt :" + dataDecrypt);
                    // JSONObject throws on text that is not a JSON object, which sends control to
                    // the outer catch.
                    JSONObject jsonObject = new JSONObject(dataDecrypt);
                    if (jsonObject.has("id_full")) {
                        String idFull = jsonObject.getString("id_full");
                        Utils.setIDFullAds(activity, idFull);
                    }
                    if (jsonObject.has("banner")) {
                        String idBanner = jsonObject.getString("banner");
                        Utils.setIDBannerAds(activity, idBanner);
                    }
                    if (jsonObject.has("type_ads")) {
                        String typeAds = jsonObject.getString("type_ads");
                        Utils.setTypeAds(activity, typeAds);
                    }
                    // The type is read back from storage after the writes. It is therefore the
                    // JSON value when the key was present and the earlier stored value otherwise.
                    if (Utils.getTypeAds(activity).equals("admob")) {
                        AdsAction.loadAdsAdmob(activity);
                    } else if (Utils.getTypeAds(activity).equals("iron")) {
                        try {
                            IronSourceInitializer.init(activity, Utils.getIDFullAds(activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdsAction.loadAdsSplashIron(activity);
                    } else {
                        try {
                            if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any failure on this path still closes the dialog, so the screen is not left
                    // blocked behind it.
                    e.printStackTrace();
                    try {
                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                            dialogLoadAds.dismiss();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            }
        };
        // The listener is registered before fetchConfig so it is in place when the fetch reports.
        mFlurryConfig.registerListener(mFlurryConfigListener);
        mFlurryConfig.fetchConfig();
    }

    /**
     * Splash loader for AdMob, entered after init has shown the dialog. With an empty stored
     * full-screen id or no network, it schedules a close one second later and returns. Otherwise
     * it clears isLoaded, asks AdsFull to load and show, attaches the listener and starts the
     * 8-second watchdog. It must run on a thread with a Looper, because each new Handler() binds
     * to the calling thread's Looper and throws without one.
     */
    public static void loadAdsAdmob(Context context) {
        AdsFull.onResume(context);
        // Checked before anything is requested, so an empty id or no connection makes no ad
        // request at all.
        if (Utils.getIDFullAds(context).equals("") || !isNetworkConnected(context)) {
            try {
                // The one-second delay applies even on this early exit, so the dialog stays up for
                // about a second before closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Cleared before loading so that a true left by an earlier flow does not make this flow's
        // watchdog treat the ad as loaded.
        isLoaded = false;
        Log.d("TAGGGGGGGGGGGGGG", "init load");
        AdsFull.loadAndShowAdmob(context, Utils.getIDFullAds(context));
        AdsFull.setAdsListenerAdmob(new AdsListener() {
            // Only the flag changes here. The dialog stays open and the watchdog will leave it
            // alone, so it then closes on the dismiss or error callback.
            @Override
            public void loaded() {
                Log.d("TAGGGGGGGGGGGGGG", "load loaded ");
                isLoaded = true;
            }

            // A load failure closes the dialog a second later. The watchdog will also find
            // isLoaded false and post another close, which does nothing once the dialog is gone.
            @Override
            public void error(String s) {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load error ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs when the shown ad goes away. Clearing the flag here means a watchdog still
            // pending also schedules a close and calls AdsFull.onPause.
            @Override
            public void dismiss() {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load dismiss ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Watchdog example: for a load started at t = 0 that has not reported loaded by 8000 ms,
        // the dialog closes at about 9000 ms and AdsFull.onPause runs. If loaded has fired, this
        // run does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isLoaded) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                            dialogLoadAds.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached only when the watchdog finds nothing loaded; it follows the
                        // AdsFull.onResume made at the start of this method.
                        AdsFull.onPause(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8000);

    }

    /**
     * Shared by every full-screen loader. It is set by the loaded callbacks, cleared at the start
     * of a load and by error and dismiss, and read by the 8-second watchdogs. A new load resets
     * it, so a watchdog from an earlier load reads the newer load's state.
     */
    private static boolean isLoaded = false;

    /**
     * Same sequence as loadAdsAdmob, but for ironSource. The stored full-screen id is only checked
     * for emptiness and logged here, because AdsFull.loadAndShowIron takes just the context. The
     * config listener passes that id to IronSourceInitializer.init before calling this.
     */
    public static void loadAdsSplashIron(Context context) {
        AdsFull.onResume(context);
        if (Utils.getIDFullAds(context).equals("") || !isNetworkConnected(context)) {

            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        isLoaded = false;
        Log.d("TAGGGGGGGGGGGGGG", "init load iron 1" + Utils.getIDFullAds(context));
        AdsFull.loadAndShowIron(context);
        AdsFull.setAdsListenerIron(new AdsListener() {
            @Override
            public void loaded() {
                Log.d("TAGGGGGGGGGGGGGG", "load loaded iron 2");
                isLoaded = true;
            }

            @Override
            public void error(String s) {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load error 3");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dismiss() {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load dismiss ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isLoaded) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                            dialogLoadAds.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdsFull.onPause(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8000);

    }

    /**
     * Returns true only when an active network exists and reports connected. No active network
     * gives null and false, and any exception thrown while asking also gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // SuppressLint only silences the lint check. The app still needs the network-state
            // permission; without it this call throws into the catch below, which returns false.
            @SuppressLint("MissingPermission") NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Entry point for a full-screen ad outside the splash flow. It picks the loader by stored type
     * and only when online, because loadAndShowFull and loadAndShowIron do not check the network
     * themselves. Any other type, or no network, does nothing and shows no dialog.
     */
    public static void lasFullNew(Context context) {
        if (Utils.getTypeAds(context).equals("admob") && isNetworkConnected(context)) {
            loadAndShowFull(context);
        } else if (Utils.getTypeAds(context).equals("iron") && isNetworkConnected(context)) {
            loadAndShowIron(context);
        }
    }

    /**
     * Differs from loadAdsAdmob in two ways: it creates and shows its own dialog, and it checks
     * only for an empty id, not the network. The callbacks and the 8-second watchdog work the same
     * way.
     */
    public static void loadAndShowFull(Context context) {
        AdsFull.onResume(context);

        // The new instance replaces the field, so the closers below reach this dialog and no
        // longer reach any earlier one still on screen.
        dialogLoadAds = new DialogLoad(context);
        dialogLoadAds.setCancelable(false);
        dialogLoadAds.show();

        // With no id, the dialog is still shown and then closes about one second later.
        if (Utils.getIDFullAds(context).equals("")) {

            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        isLoaded = false;
        Log.d("TAGGGGGGGGGGGGGG", "init load");
        AdsFull.loadAndShowAdmob(context, Utils.getIDFullAds(context));
        AdsFull.setAdsListenerAdmob(new AdsListener() {
            @Override
            public void loaded() {
                Log.d("TAGGGGGGGGGGGGGG", "load loaded ");
                isLoaded = true;
            }

            @Override
            public void error(String s) {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load error ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dismiss() {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load dismiss ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isLoaded) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                            dialogLoadAds.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdsFull.onPause(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8000);
    }

    /**
     * Shows an AdMob banner with the standard banner size and the stored banner unit id. The
     * container is cleared at once, but the AdView is added only in onAdLoaded. The container
     * therefore stays empty until a banner arrives, and stays empty when loading fails.
     */
    public static void showBanner(Context context, final ViewGroup viewGroup) {

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Utils.getIDBannerAds(context));
        viewGroup.removeAllViews();
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("TAGGGG", "onAdLoaded: load banner");
                viewGroup.addView(adView);
            }

            // The int is the load error code, which is only logged; nothing retries.
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("TAGGGG", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdOpened() {
                Log.d("TAGGGG", "onAdOpened: load banner");
            }

            @Override
            public void onAdClicked() {
                Log.d("TAGGGG", "onAdClicked: load banner");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("TAGGGG", "onAdLeftApplication: load banner");
            }

            @Override
            public void onAdClosed() {
                Log.d("TAGGGG", "onAdClosed: load banner");
            }
        });


    }


    /**
     * Finds the container by resource name at runtime. idLin must name an id in this package that
     * exists in the activity's current layout. Otherwise getIdentifier returns 0 or findViewById
     * returns null, and the banner helper gets a null container. A type other than "admob" or
     * "iron" shows no banner.
     */
    public static void showBannerID(Activity context, String idLin) {
        ViewGroup lv = context.findViewById(context.getResources().getIdentifier(idLin, "id", context.getPackageName()));
        if (Utils.getTypeAds(context).equals("admob")) {
            Log.d("TAGGGG", "load banner admob");
            showBanner(context, lv);
        } else if (Utils.getTypeAds(context).equals("iron")) {
            Log.d("TAGGGG", "load banner iron");
            loadBannerIron(context, lv);
        }


    }

    /**
     * Full-screen loader for the FB path, using its own stored id from getIDFullFB and AdsFull's
     * FB entry points. It follows the same dialog, callback and watchdog sequence as
     * loadAndShowFull. It has no network check, and lasFullNew does not call it.
     */
    public static void loadAndShowFB(Context context) {

        dialogLoadAds = new DialogLoad(context);
        dialogLoadAds.setCancelable(false);
        dialogLoadAds.show();

        if (Utils.getIDFullFB(context).equals("")) {

            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        isLoaded = false;
        Log.d("TAGGGGGGGGGGGGGG", "init load");
        AdsFull.loadAndShowFB(context, Utils.getIDFullFB(context));
        AdsFull.setAdsListenerFB(new AdsListener() {
            @Override
            public void loaded() {
                Log.d("TAGGGGGGGGGGGGGG", "load loaded ");
                isLoaded = true;
            }

            @Override
            public void error(String s) {
                isLoaded = false;
                // Unlike the other loaders, which log a fixed text, this error callback logs the
                // message passed in.
                Log.d("TAGGGGGGGGGGGGGG", "load error " + s);
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dismiss() {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load dismiss ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isLoaded) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                            dialogLoadAds.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdsFull.onPause(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8000);
    }

    /**
     * ironSource counterpart of loadAndShowFull. It shows its own dialog, checks only that the
     * stored full-screen id is non-empty, then calls AdsFull's ironSource load-and-show, which
     * takes no id. The network check is left to the caller, as in lasFullNew.
     */
    public static void loadAndShowIron(Context context) {
        AdsFull.onResume(context);

        dialogLoadAds = new DialogLoad(context);
        dialogLoadAds.setCancelable(false);
        dialogLoadAds.show();

        // An empty id skips the ad request; the freshly shown dialog then closes after about one
        // second.
        if (Utils.getIDFullAds(context).equals("")) {

            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        isLoaded = false;
        Log.d("TAGGGGGGGGGGGGGG", "init load");
        AdsFull.loadAndShowIron(context);
        AdsFull.setAdsListenerIron(new AdsListener() {
            @Override
            public void loaded() {
                Log.d("TAGGGGGGGGGGGGGG", "load loaded ");
                isLoaded = true;
            }

            @Override
            public void error(String s) {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load error ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dismiss() {
                isLoaded = false;
                Log.d("TAGGGGGGGGGGGGGG", "load dismiss ");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                    dialogLoadAds.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isLoaded) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                                            dialogLoadAds.dismiss();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AdsFull.onPause(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 8000);
    }

    /**
     * Creates an ironSource banner from the context, which is cast to Activity, so any other
     * Context throws ClassCastException. Unlike showBanner, it does not clear the container, and
     * it inserts the banner at full width before the banner loads.
     */
    public static void loadBannerIron(Context context, ViewGroup viewGroup) {
        IronSourceBannerLayout banner = IronSource.createBanner((Activity) context, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Index 0 places the banner before any views already in the container.
        viewGroup.addView(banner, 0, layoutParams);
        Log.d("IRON_APP", "onBannerAdLoaded: init");
        // The listener is attached before loadBanner so every callback reaches it; all of the
        // callbacks only log.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                Log.d("IRON_APP", "onBannerAdLoaded: ");
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("IRON_APP", "onBannerAdLoadFailed: ");
            }

            @Override
            public void onBannerAdClicked() {
                Log.d("IRON_APP", "onBannerAdClicked: ");
            }

            @Override
            public void onBannerAdScreenPresented() {
                Log.d("IRON_APP", "onBannerAdScreenPresented: ");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                Log.d("IRON_APP", "onBannerAdScreenDismissed: ");
            }

            @Override
            public void onBannerAdLeftApplication() {
                Log.d("IRON_APP", "onBannerAdLeftApplication: ");
            }
        });
        // The load starts last, once the banner is in the container and the listener is set.
        IronSource.loadBanner(banner);
    }


}
