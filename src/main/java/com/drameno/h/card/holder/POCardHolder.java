/*
 * Base for the home card holders in a RecyclerView. The constructor finds the shared card and
 * background views, sizes the card width, then calls the subclass's onCreateHolder to look up its
 * own views. Binding applies the card's background colour and click handling from the data, and
 * each subclass calls it before filling its own views. Every card action passes through
 * onCardActionEventPerformed to one listener, and a static factory maps a view-type ordinal to a
 * layout and the matching subclass.
 */
package com.drameno.h.card.holder;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.util.DeviceUtil;
import com.drameno.h.card.data.IPOCardData;
import com.drameno.h.card.data.POCardData;
import com.drameno.h.card.event.ECardAction;
import com.drameno.h.card.event.OnCardActionListener;
import com.fenvidor.office.document.docxreader.R;

public abstract class POCardHolder extends RecyclerView.ViewHolder{

	/**
	 * Card widths in dp, static so other code can read them.
	 */
	public static int MAX_CARD_WIDTH_PHONE = 336;
	public static int MAX_CARD_WIDTH_TABLET = 620;

	/**
	 * Receives every card action; until it is set, actions are dropped.
	 */
	protected OnCardActionListener mOnActionListener;
	public View mCard;
	protected View mBackground;

	public POCardHolder(View itemView) {
		super(itemView);

		mCard = itemView.findViewById(R.id.card);
		mBackground = itemView.findViewById(R.id.background);

		initCardWidth(mCard);

		// Runs inside this constructor, before the subclass constructor body and its field
		// initializers. A subclass field assigned in onCreateHolder must therefore have no
		// initializer of its own, or that initializer would overwrite the value afterwards.
		onCreateHolder(itemView);
	}

	public void setOnCardActionListener(OnCardActionListener listener){
		mOnActionListener = listener;
	}

	/**
	 * Extra objects, such as a file item and an anchor view, are passed on to the listener as
	 * varargs.
	 */
	public void onCardActionEventPerformed(ECardAction action, POCardData cardData, Object... anyObject){
		if(mOnActionListener != null) mOnActionListener.OnCardActionPerformed(action, cardData, anyObject);
	}

	public void onBindViewHolder(final POCardData deliverData){
		if(mCard != null) {
			// -1 means keep the layout's own colour, so opaque white, whose int value is -1,
			// cannot be applied this way.
			if (deliverData.cardBgColor != -1) {
				mCard.setBackgroundColor(deliverData.cardBgColor);
			}

			// When the card is disabled, clicks are turned off, but a listener set by an earlier
			// bind stays attached.
			mCard.setClickable(deliverData.cardEnable);
			if (deliverData.cardEnable) {
				mCard.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onCardActionEventPerformed(ECardAction.CardBaseViewClicked, deliverData);
					}
				});
			}
		}
	}

	public abstract void onCreateHolder(View view);

	private void initCardWidth(View card){
		// Layouts without a card view keep the size the layout gives them.
		if(card == null)return;

		Point screenSize = DeviceUtil.getScreenSize(card.getContext(), true);

		ViewGroup.LayoutParams cardLayoutParam = card.getLayoutParams();

		// Phones use the screen width (taken in dp) and tablets a fixed 620 dp.
		cardLayoutParam.width = (int) DeviceUtil.convertDpToPixel(DeviceUtil.
				isPhone(card.getContext()) ? screenSize.x : MAX_CARD_WIDTH_TABLET);
		card.setLayoutParams(cardLayoutParam);
	}

    public static POCardHolder createPOCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType){

        POCardHolder viewHolder = null;

        // viewType must be an ordinal of CardViewType; a value out of range throws
        // ArrayIndexOutOfBoundsException.
        IPOCardData.CardViewType type = IPOCardData.CardViewType.values()[viewType];

        int layoutId = type.getLayoutId();

        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches item views itself.
        View v = inflater.inflate(layoutId, parent, false);
        switch(type){
            case HEADER:
                viewHolder = new POCardHeaderHolder(v);
                break;
			case DUMMY_FOOTER:
				viewHolder = new POCardDummyFooterHolder(v);
				break;
			case ADVERTISEMENT:
				viewHolder = new POCardAdvertisementHolder(v);
				break;
            case INAPP_MEDIA:
                viewHolder = new POCardInAppMediaHolder(v);
                break;
			case USER_STATUS:
				viewHolder = new POCardUserStatusHolder(v);
				break;
			case NETWORK_OFFLINE:
				viewHolder = new POCardNetworkOffHolder(v);
				break;
			case AMAZONCLOUD_GUIDE :
				viewHolder = new PoCardACDHolder(v);
				break;
			case RECENT_DOCUMENT :
				viewHolder = new POCardRecentDocHolder(v);
				break;
			case SHARE_DOCUMENT :
				viewHolder = new POCardShareDocHolder(v);
				break;
			case USER_ACTION_STATUS:
				viewHolder = new POCardUserActionHolder(v);
				break;
			case DOC_IMPORT:
				viewHolder = new PoCardDocImportCardHolder(v);
				break;
        }

        // Null for any type with no case in the switch.
        return viewHolder;
    }
}
