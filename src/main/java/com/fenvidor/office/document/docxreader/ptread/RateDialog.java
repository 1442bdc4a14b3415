/*
 * Shows a full-screen five-star rating dialog whose layout and star views are looked up by
 * resource name at runtime. One to three stars only close the dialog; four or five open the app's
 * store page, with a web link as fallback. Any star tap then stores is_show_rate as false. isShow
 * reads that flag together with a call counter, both kept in the RateDialog preferences, and
 * answers yes on the first call and on every third call after that, until a star is tapped.
 */
package com.fenvidor.office.document.docxreader.ptread;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class RateDialog extends Dialog implements View.OnClickListener {

    /**
     * Static and overwritten by each new dialog, so every instance uses the context of the most
     * recently constructed one.
     */
    private static Context activity;
    private ImageView rate1, rate2, rate3, rate4, rate5;

    public RateDialog(Context context) {
        // The translucent no-title theme, together with the MATCH_PARENT layout in onCreate, makes
        // the dialog cover the whole window.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(true);

        // The layout and ids are found by name, so renaming dialog_rate_app or rate_1 to rate_5 in
        // resources only fails at runtime.
        setContentView(activity.getResources().getIdentifier("dialog_rate_app", "layout", activity.getPackageName()));
        rate1 = this.findViewById(activity.getResources().getIdentifier("rate_1", "id", activity.getPackageName()));
        rate2 = findViewById(activity.getResources().getIdentifier("rate_2", "id", activity.getPackageName()));
        rate3 = findViewById(activity.getResources().getIdentifier("rate_3", "id", activity.getPackageName()));
        rate4 = findViewById(activity.getResources().getIdentifier("rate_4", "id", activity.getPackageName()));
        rate5 = findViewById(activity.getResources().getIdentifier("rate_5", "id", activity.getPackageName()));

        rate1.setOnClickListener(this);
        rate2.setOnClickListener(this);
        rate3.setOnClickListener(this);
        rate4.setOnClickListener(this);
        rate5.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Stars are matched by view id. Stars 1 to 3 close the dialog with no other action; 4 and
        // 5 go to the store.
        int i = view.getId();
        if (i == rate1.getId()) {
            openFeedback();
        } else if (i == rate2.getId()) {
            openFeedback();
        } else if (i == rate3.getId()) {
            openFeedback();
        } else if (i == rate4.getId()) {
            openRate();
        } else if (i == rate5.getId()) {
            openRate();
        }
        // Runs for every star, low ratings included, so isShow never offers the dialog again once
        // any star is tapped.
        setIsShowDialogRate(false, activity);
    }

    private void openFeedback() {
        dismiss();
    }

    private void openRate() {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + activity.getPackageName())));

            }
        } catch (Exception e) {
            // Any other failure, including the fallback finding no handler, is printed, and the
            // dialog still closes.
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * The parameter shadows the static activity field; preferences are written through the context
     * that is passed in.
     */
    public void setIsShowDialogRate(boolean isShow, Context activity) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences("RateDialog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_show_rate", isShow);
        editor.apply();
    }

    public static boolean getIsShowDialogRate(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("RateDialog", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install can show the dialog.
        return sharedPreferences.getBoolean("is_show_rate", true);
    }

    public static void setCountShowRate(int count, Context activity) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences("RateDialog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("count_show_rate", count);
        editor.apply();
    }

    public static int getCountShowRate(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("RateDialog", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("count_show_rate", 0);
    }

    public static void showDialog(Activity activity) {
        new RateDialog(activity).show();
    }

    /**
     * While the flag is true, each call increments the stored count and returns true when the
     * count before incrementing is a multiple of 3. Counts 0, 1, 2, 3 give true, false, false,
     * true, so calls 1, 4 and 7 show the dialog. Once the flag is false, the counter stops
     * changing.
     */
    public static boolean isShow(Activity activity) {
        if (getIsShowDialogRate(activity)) {
            int i = getCountShowRate(activity);
            if (i % 3 == 0) {
                setCountShowRate(i + 1, activity);
                return true;
            } else {
                setCountShowRate(i + 1, activity);
                return false;
            }
        } else {
            return false;
        }
    }
}
