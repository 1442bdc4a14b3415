/*
 * Binds a search result as a normal file row with right swipe always allowed, then replaces the
 * name with a copy whose first case-insensitive keyword match is colored.
 */
package com.drameno.h.adapter.viewholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.drameno.d.constants.EStorageType;
import com.drameno.h.adapter.recyclerdata.FileSearchData;

public class FileSearchItemViewHolder extends FileItemViewHolder {

    public FileSearchItemViewHolder(View view) {
        super(view);
    }

    public void bindView(FileSearchData data, EStorageType type, View.OnClickListener listener) {
        // This must run first, since it sets the plain name that highlightFileName then
        // overwrites.
        super.bindView(data, true, type, listener);

        // highlight file name if necessary
        highlightFileName(data.getFileItem().getFullFileName(), data.getSearchKeyword());
    }

    /**
     * Only the first match is colored: for "Report_report.doc" and keyword "REP", start is 0 and
     * end is 3, so "Rep" is colored. A null keyword throws inside the try and is caught, leaving
     * the name uncolored.
     */
    private void highlightFileName(String fileName, String searchKeyword) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(fileName);
        try {
            String fileNameLower = fileName.toLowerCase();
            String searchKeywordLower = searchKeyword.toLowerCase();
            if (fileNameLower.contains(searchKeywordLower)) {
                int start = fileNameLower.indexOf(searchKeywordLower);
                int end = start + searchKeywordLower.length();
                spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvFileName.setText(spannableBuilder);
    }
}
