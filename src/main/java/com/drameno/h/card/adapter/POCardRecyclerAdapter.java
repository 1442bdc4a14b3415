/*
 * Binds home cards to a RecyclerView. setCardList copies the given cards and refreshes,
 * getItemViewType returns each card's CardViewType ordinal, and POCardHolder.createPOCardHolder
 * builds the holder for that type. Every holder gets the shared OnCardActionListener. A header
 * holder is also given the parent RecyclerView and passed to onHeaderHolderCreated, which
 * subclasses can override.
 */
package com.drameno.h.card.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.event.OnCardActionListener;
import com.drameno.h.card.holder.POCardHeaderHolder;
import com.drameno.h.card.holder.POCardHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the home cards, one holder per card, the view type being the card's CardViewType ordinal.
 */
public class POCardRecyclerAdapter extends RecyclerView.Adapter<POCardHolder> {

	/**
	 * The adapter's own copy, cleared and refilled on each setCardList, so later changes to the
	 * caller's list are not seen until it is set again.
	 */
	private final ArrayList<POCardData> mCardList = new ArrayList<>();
	private final OnCardActionListener mListener;

	public POCardRecyclerAdapter(OnCardActionListener listener) {
		mListener = listener;
	}

	public void setCardList(List<POCardData> cardList) {
		mCardList.clear();
		mCardList.addAll(cardList);
		notifyDataSetChanged();
	}

	/** Called once the header card's holder exists, so the host can follow its views. */
	protected void onHeaderHolderCreated(POCardHeaderHolder holder) {
	}

	@Override
	public int getItemViewType(int position) {
		return mCardList.get(position).getCardViewType().ordinal();
	}

	@Override
	public POCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		POCardHolder holder = POCardHolder.createPOCardHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
		holder.setOnCardActionListener(mListener);
		if (holder instanceof POCardHeaderHolder) {
			((POCardHeaderHolder) holder).mRecyclerView = (RecyclerView) parent;
			onHeaderHolderCreated((POCardHeaderHolder) holder);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(POCardHolder holder, int position) {
		holder.onBindViewHolder(mCardList.get(position));
	}

	@Override
	public int getItemCount() {
		return mCardList.size();
	}
}
