/*
 * A card holder with no setup of its own, because its onCreateHolder does nothing.
 */
package com.drameno.h.card.holder;

import android.view.View;

public class POCardUserStatusHolder extends POCardHolder {

	public POCardUserStatusHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
	}
}
