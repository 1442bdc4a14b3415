/*
 * Drives a RecyclerView from the IFileListRecyclerData rows given to updateFileList and picks a
 * view holder for each row's type. File and search rows get a SwipeLayout whose open state is
 * tracked in mOpenLayouts, so that in Single mode opening one row closes the others. Recycled rows
 * and rows left open when swiping is turned off are closed. Clicks on a row or on its swipe menus
 * are routed by view id to OnFileItemEventListener, with the row's current adapter position.
 * specifyTargetADPosition computes mTargetADPos, and isADVisible checks that position against a
 * list and against the view set by setADView.
 */
package com.drameno.h.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.drameno.d.constants.EStorageType;
import com.drameno.f.FmFileItem;
import com.drameno.h.adapter.recyclerdata.FileAdvertisementData;
import com.drameno.h.adapter.recyclerdata.FileHeaderData;
import com.drameno.h.adapter.recyclerdata.FileItemData;
import com.drameno.h.adapter.recyclerdata.FileSearchData;
import com.drameno.h.adapter.recyclerdata.IFileListRecyclerData;
import com.drameno.h.adapter.recyclerdata.IFileListRecyclerData.ListDataType;
import com.drameno.h.adapter.viewholder.FileADItemViewHolder;
import com.drameno.h.adapter.viewholder.FileFooterViewHolder;
import com.drameno.h.adapter.viewholder.FileHeaderViewHolder;
import com.drameno.h.adapter.viewholder.FileItemViewHolder;
import com.drameno.h.adapter.viewholder.FileSearchItemViewHolder;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home file list: section headers, swipeable file rows, one ad row and a footer. The view
 * type of a row is its ListDataType's ordinal.
 */
public class FileListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Each callback gets the adapter position at click time, which indexes mList, so
	 * getFileItemAtIndex can fetch the file for a file row.
	 */
	public interface OnFileItemEventListener {
		void onFileItemClicked(int position);

		void onFileShareMenuClicked(int position);

		void onFileInfoMenuClicked(int position);

		void onFileDeleteMenuClicked(int position);

		void onFileFavoriteMenuClicked(int position);
	}

	private final Context mContext;
	private final EStorageType mStorageType;
	/**
	 * updateFileList replaces this list rather than copying it, so onRemovedFileItem also shrinks
	 * the caller's list object.
	 */
	private ArrayList<IFileListRecyclerData> mList = new ArrayList<>();
	private OnFileItemEventListener mListener;
	/**
	 * This flag is passed to each FileItemViewHolder at bind time, so changing it rebinds every
	 * row.
	 */
	private boolean mIsSwipeEnable = true;
	/**
	 * In Single mode, opening a row closes every other open row; the other modes leave open rows
	 * alone.
	 */
	private Attributes.Mode mMode = Attributes.Mode.Single;
	/**
	 * These are the SwipeLayouts that are open now, kept current by the listener that trackSwipe
	 * adds.
	 */
	private final List<SwipeLayout> mOpenLayouts = new ArrayList<>();

	/** Preferred ad row and the last row it may take (0: no limit); -1 when no ad is configured. */
	private final int mAdPosition;
	private final int mMaxAdPosition;
	/**
	 * Holds the row index chosen for the ad, or -1; specifyTargetADPosition sets it.
	 */
	public int mTargetADPos = -1;
	private View mADView;

	/**
	 * With no ad positions, specifyTargetADPosition always sets mTargetADPos to -1.
	 */
	public FileListRecyclerAdapter(Context context, EStorageType storageType) {
		this(context, storageType, -1, -1);
	}

	/**
	 * targetPosition becomes mMaxAdPosition, the last row the ad may take.
	 */
	public FileListRecyclerAdapter(Context context, EStorageType storageType, int adPosition, int targetPosition) {
		mContext = context;
		mStorageType = storageType;
		mAdPosition = adPosition;
		mMaxAdPosition = targetPosition;
	}

	public void setOnFileItemEventListener(OnFileItemEventListener listener) {
		mListener = listener;
	}

	/**
	 * Open rows are closed first when swiping is turned off, so no menu stays exposed; then every
	 * row is rebound so its holder picks up the new flag.
	 */
	public void setIsSwipeEnable(boolean enable) {
		mIsSwipeEnable = enable;
		if (!enable)
			closeAllItems();
		notifyDataSetChanged();
	}

	public void setMode(Attributes.Mode mode) {
		mMode = mode;
	}

	/**
	 * Returns a copy, so that closing layouts while looping, which can fire onClose and remove
	 * entries, does not disturb the loop.
	 */
	public List<SwipeLayout> getOpenLayouts() {
		return new ArrayList<>(mOpenLayouts);
	}

	public void closeAllItems() {
		for (SwipeLayout layout : getOpenLayouts())
			layout.close();
		// This leaves the set empty afterwards, whether or not each close reported back through
		// onClose.
		mOpenLayouts.clear();
	}

	/**
	 * This only notifies the view; mTargetADPos keeps its old value until specifyTargetADPosition
	 * is called again.
	 */
	public void updateFileList(ArrayList<IFileListRecyclerData> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Picks the ad row for the given rows (the rows shown when null): the configured position,
	 * but no further than the last row allowed nor past the end of the list.
	 */
	public void specifyTargetADPosition(ArrayList<IFileListRecyclerData> list) {
		if (mAdPosition < 0) {
			mTargetADPos = -1;
			return;
		}
		// Counts only the rows that are neither ad nor footer, so an ad row already in the list
		// does not push its own target further down.
		int size = 0;
		for (IFileListRecyclerData data : list != null ? list : mList) {
			ListDataType type = data.getListDataType();
			if (type != ListDataType.ADVERTISEMENT && type != ListDataType.FOOTER)
				size++;
		}
		// Example: adPosition 5 with a limit of 3 and 10 content rows gives min(5,3)=3, then
		// min(3,10)=3; with only 2 content rows the ad lands at 2, right after the last row. A
		// limit of 0 or less means no cap.
		int pos = mMaxAdPosition > 0 ? Math.min(mAdPosition, mMaxAdPosition) : mAdPosition;
		mTargetADPos = Math.min(pos, size);
	}

	public boolean isExistAdItem() {
		return indexOfType(ListDataType.ADVERTISEMENT) >= 0;
	}

	public boolean isExistFooterItem() {
		return indexOfType(ListDataType.FOOTER) >= 0;
	}

	private int indexOfType(ListDataType type) {
		for (int i = 0; i < mList.size(); i++)
			if (mList.get(i).getListDataType() == type)
				return i;
		return -1;
	}

	/** An ad row fits when an ad view is set and its target row lies within the rows given. */
	public boolean isADVisible(ArrayList<IFileListRecyclerData> list) {
		// A target equal to list.size() is allowed, which places the ad after the last row.
		return mADView != null && list != null && mTargetADPos >= 0 && mTargetADPos <= list.size();
	}

	public void setADView(View adView) {
		mADView = adView;
	}

	public FmFileItem getFileItemAtIndex(int index) {
		// The cast requires the row at index to be a FileItemData.
		return ((FileItemData) mList.get(index)).getFileItem();
	}

	/**
	 * notifyItemRemoved is used instead of a full refresh, so the row animates out and every later
	 * position shifts down by one.
	 */
	public void onRemovedFileItem(int index) {
		mList.remove(index);
		notifyItemRemoved(index);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// onCreateViewHolder maps this value back with ListDataType.values()[viewType], so the two
		// must stay paired.
		return mList.get(position).getListDataType().ordinal();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Any type other than HEADER, ADVERTISEMENT, FOOTER or SEARCH_FILE falls to the default
		// and gets a FileItemViewHolder, which matches the default branch of onBindViewHolder.
		switch (ListDataType.values()[viewType]) {
			case HEADER:
				return new FileHeaderViewHolder(inflater.inflate(R.layout.list_item_file_header, parent, false));
			case ADVERTISEMENT:
				return new FileADItemViewHolder(inflater.inflate(R.layout.list_item_file_ad, parent, false));
			case FOOTER:
				return new FileFooterViewHolder(inflater.inflate(R.layout.list_item_file_footer, parent, false));
			case SEARCH_FILE:
				return trackSwipe(new FileSearchItemViewHolder(inflater.inflate(R.layout.list_item_file, parent, false)));
			default:
				return trackSwipe(new FileItemViewHolder(inflater.inflate(R.layout.list_item_file, parent, false)));
		}
	}

	/**
	 * The inflated layout must contain R.id.swipeParent; both callers inflate list_item_file.
	 */
	private RecyclerView.ViewHolder trackSwipe(RecyclerView.ViewHolder holder) {
		SwipeLayout swipeLayout = holder.itemView.findViewById(R.id.swipeParent);
		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				// Loops over a copy, because closing another layout may fire onClose and remove it
				// from mOpenLayouts.
				if (mMode == Attributes.Mode.Single) {
					for (SwipeLayout open : getOpenLayouts())
						if (open != layout)
							open.close();
				}
				// The contains check keeps a layout from being added twice if onOpen fires again
				// while it is already open.
				if (!mOpenLayouts.contains(layout))
					mOpenLayouts.add(layout);
			}

			@Override
			public void onClose(SwipeLayout layout) {
				mOpenLayouts.remove(layout);
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		IFileListRecyclerData data = mList.get(position);
		switch (data.getListDataType()) {
			case HEADER:
				((FileHeaderViewHolder) holder).bindView((FileHeaderData) data);
				break;
			case ADVERTISEMENT:
				((FileADItemViewHolder) holder).bindView((FileAdvertisementData) data);
				break;
			case FOOTER:
				// The footer has no data to bind.
				break;
			case SEARCH_FILE:
				((FileSearchItemViewHolder) holder).bindView((FileSearchData) data, mStorageType, createClickListener(holder));
				break;
			default:
				((FileItemViewHolder) holder).bindView((FileItemData) data, mIsSwipeEnable, mStorageType, createClickListener(holder));
				break;
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		// findViewById returns null when a row's layout has no swipeParent. Closing here keeps a
		// reused holder from showing an open menu on a different file.
		SwipeLayout swipeLayout = holder.itemView.findViewById(R.id.swipeParent);
		if (swipeLayout != null)
			swipeLayout.close();
		super.onViewRecycled(holder);
	}

	/** One listener for the row and its swipe menus, told apart by the clicked view's id. */
	private View.OnClickListener createClickListener(RecyclerView.ViewHolder holder) {
		return v -> {
			// The position is read at click time, not captured at bind, so it stays right after
			// removals; NO_POSITION means the row is being removed or is not laid out yet.
			int position = holder.getAdapterPosition();
			if (mListener == null || position == RecyclerView.NO_POSITION)
				return;
			int id = v.getId();
			// Any other view, including the row itself, counts as a plain item click.
			if (id == R.id.share_menu)
				mListener.onFileShareMenuClicked(position);
			else if (id == R.id.info_menu)
				mListener.onFileInfoMenuClicked(position);
			else if (id == R.id.delete_menu)
				mListener.onFileDeleteMenuClicked(position);
			else if (id == R.id.favorite_menu)
				mListener.onFileFavoriteMenuClicked(position);
			else
				mListener.onFileItemClicked(position);
		};
	}
}
