/*
 * Holds a cloud row's icon and title views for reuse.
 */
package com.drameno.d.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class CloudViewHolder {
    ImageView ivPhoto;
    TextView tvName;
}
