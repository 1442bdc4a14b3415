/*
 * A POCardHolder with an empty onCreateHolder, so it adds no view setup of its own.
 */
package com.drameno.h.card.holder;

import android.view.View;

public class PoCardDocImportCardHolder extends POCardHolder {

	public PoCardDocImportCardHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
	}
}
