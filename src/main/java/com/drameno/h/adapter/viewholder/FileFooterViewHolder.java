/*
 * Holds the footer row's view; nothing is bound, so the row shows its layout exactly as inflated.
 */
package com.drameno.h.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FileFooterViewHolder extends RecyclerView.ViewHolder {

    public FileFooterViewHolder(View view) {
        super(view);
    }

}
