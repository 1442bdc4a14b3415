/*
 * A holder that adds nothing to POCardHolder, because its onCreateHolder is empty.
 */
package com.drameno.h.card.holder;

import android.view.View;

public class PoCardACDHolder extends POCardHolder {

	public PoCardACDHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
	}
}
