/*
 * Adds a document file as a dynamic launcher shortcut on Android 7.1 and later. The constructor
 * sets the document type, which picks the icon. addToShortcut builds a ShortcutInfo whose id is
 * the file URI and whose intent opens the launcher activity with that URI, then registers it on an
 * AsyncTask. callShortcutManager logs errors instead of throwing, and a toast follows.
 */
package com.privenex.shortcut;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.drameno.d.util.CMLog;
import com.drameno.f.FmFileUtil;
import com.drameno.h.launcher.ActLauncher;
import com.fenvidor.office.document.docxreader.R;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@TargetApi(Build.VERSION_CODES.N_MR1) // shortcut API requires API 25
public class ShortcutHelper {

    Context mContext;
    ShortcutManager mShortcutManager;
    private String mFilePath;
    private int mDocType;

    public ShortcutHelper(Context context, int docType) {
        mContext = context;
        mDocType = docType;
        mShortcutManager = mContext.getSystemService(ShortcutManager.class);
    }

    public void addToShortcut(String filePath) {
        // The path is kept in a field because createShortcutForUrl reads both labels from it, so
        // calls that overlap share this value.
        mFilePath = filePath;

        final Uri targetUrl = Uri.fromFile(new File(mFilePath));
        new AsyncTask<Void, Void, Void>() {

            @Override protected Void doInBackground(Void... params) {
                callShortcutManager(() -> {
                    ShortcutInfo shortcutInfo = createShortcutForUrl(targetUrl);
                    return mShortcutManager.addDynamicShortcuts(Arrays.asList(shortcutInfo));
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void ignored) {
                // The toast appears even when registration failed or was rate-limited, because
                // callShortcutManager swallows both cases.
                Toast.makeText(mContext, mContext.getString(R.string.editor_shortcut_created), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * Calls ShortcutManager (on AsyncTask) and prints a logcat if it throws an exception, or if it
     * returns false.
     */
    final void callShortcutManager(BooleanSupplier r) {
        try {
            // addDynamicShortcuts returns false when the call is rate-limited, which is logged
            // here instead of being raised.
            if (!r.getAsBoolean()) {
                CMLog.e("ShortcutHelper", "Call to ShortcutManager is rate-limited");
            }
        } catch (Exception e) {
            CMLog.e("ShortcutHelper", "Error while calling ShortcutManager : "+e.getMessage());
        }
    }

    /**
     * Creates a shortcut for an URL.
     */
    final ShortcutInfo createShortcutForUrl(Uri uri) {
        // The URI string is the shortcut id, so adding the same file again reuses the id and
        // updates the existing shortcut instead of creating a second one.
        final ShortcutInfo.Builder b = new ShortcutInfo.Builder(mContext, uri.toString());

        // Intent to "start" the shortcut icon.
        final Intent targetIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        targetIntent.setClassName(mContext.getPackageName(), ActLauncher.class.getName());
        targetIntent.setData(uri);

        b.setIntent(targetIntent);

        b.setShortLabel(FmFileUtil.getFileName(mFilePath));
        b.setLongLabel(FmFileUtil.getFileName(mFilePath));
        b.setIcon(Icon.createWithResource(mContext, getFormatIconRes()));

        return b.build();
    }

    private int getFormatIconRes() {
        // Codes not listed here, such as 4 or 7, fall through to the generic file icon.
        if (mDocType == 1) { //docx
            return R.drawable.cmd_list_ico_file_docx;
        } else if (mDocType == 2) { //xlsx
            return R.drawable.cmd_list_ico_file_xlsx;
        } else if (mDocType == 3) { //pptx
            return R.drawable.cmd_list_ico_file_pptx;
        } else if (mDocType == 5) { //pdf
            return R.drawable.cmd_list_ico_file_pdf;
        } else if (mDocType == 6) { //hwp
            return R.drawable.cmd_list_ico_file_hwp;
        } else if (mDocType == 8) { //txt
            return R.drawable.cmd_list_ico_file_txt;
        } else if (mDocType == 9) { //odt
            return R.drawable.cmd_list_ico_file_odt;
        }

        return R.drawable.cmd_list_ico_file_etc;
    }

}
