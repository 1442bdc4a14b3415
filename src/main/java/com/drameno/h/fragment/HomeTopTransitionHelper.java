/*
 * Tracks how far a RecyclerView has scrolled vertically and moves the logo, description and search
 * bar up by half that distance while fading them out over fixedHeight pixels. The running total
 * lives in SavedState beside the first visible adapter position and how far that row sits above
 * the top. onScrolled adds each dy to the total; after a relayout or a state restore,
 * modifyOverallYScrollOffset rebuilds the total from how the first position and offset changed,
 * then updateTransition repaints the views.
 */
package com.drameno.h.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvidor.office.document.docxreader.R;

public class HomeTopTransitionHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

    /**
     * Three ints written and read in the same order (position, offset, total); the Parcel
     * constructor must stay in step with writeToParcel.
     */
    static class SavedState implements Parcelable, Cloneable {

        public int mFirstVisiblePosition;
        /**
         * Pixels by which the first child's decorated top sits above the RecyclerView's top; only
         * values of zero or more are stored.
         */
        public int mFirstVisibleOffset;
        /**
         * Sum of every vertical scroll delta; it drives both the translation and the alpha.
         */
        public int mOverallYScrollOffset;

        public SavedState() {
        }

        SavedState(Parcel in) {
            mFirstVisiblePosition = in.readInt();
            mFirstVisibleOffset = in.readInt();
            mOverallYScrollOffset = in.readInt();
        }

        public SavedState(SavedState saveState) {
            mFirstVisiblePosition = saveState.mFirstVisiblePosition;
            mFirstVisibleOffset = saveState.mFirstVisibleOffset;
            mOverallYScrollOffset = saveState.mOverallYScrollOffset;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(mFirstVisiblePosition);
            out.writeInt(mFirstVisibleOffset);
            out.writeInt(mOverallYScrollOffset);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Returns a new object so a caller can keep a snapshot while mState is overwritten, which
         * matters when the snapshot's source is mState itself.
         */
        @Override
        public SavedState clone() {

            SavedState saveState = new SavedState();
            saveState.mFirstVisiblePosition = mFirstVisiblePosition;
            saveState.mFirstVisibleOffset = mFirstVisibleOffset;
            saveState.mOverallYScrollOffset = mOverallYScrollOffset;

            return saveState;
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * This same object is what onSaveInstanceState hands out.
     */
    private SavedState mState = new SavedState();

    /**
     * 用于判断fragment切换后被调用<br/>
     * 的onLayoutChange方法不再执行滚动位置<br/>
     * 修正的矫正
     */
    private boolean mModifyScrollLock = true;

    private View mLogo;
    private View mDescription;
    private View mSearchBar;
    private RecyclerView mRecyclerView;
    /**
     * Scroll distance, from the home_top_container_height dimension, at which the header views
     * reach alpha 0.
     */
    private int fixedHeight;

    /**
     * Restore work is posted here so it runs in a later message-loop pass, not inside the restore
     * call.
     */
    private Handler mHandler = new Handler();

    HomeTopTransitionHelper(Context context, View logo, View description, View searchBar, RecyclerView recyclerView) {

        fixedHeight = context.getResources().getDimensionPixelSize(R.dimen.home_top_container_height);

        mLogo = logo;
        mDescription = description;
        mSearchBar = searchBar;
        mRecyclerView = recyclerView;
    }

    /**
     * Half the total, negated and truncated by integer division: a total of 301 gives -150.
     */
    public int getComputedTransitionY() {
        return -(mState.mOverallYScrollOffset / 2);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy == 0) return;

        // dx is passed as 0 because only vertical movement is tracked.
        updateSaveState(mRecyclerView, 0, dy);

        updateTransition();
    }

    private void updateTransition() {

        // Example with fixedHeight 200: a total of 50 gives translation -25 and alpha 0.75; a
        // total of 260 is clamped to 200, giving translation -100 and alpha 0.
        float scroll = mState.mOverallYScrollOffset;
        if (scroll > fixedHeight) {
            scroll = fixedHeight;
        }

        float percentage = scroll > fixedHeight ? 0 : (1 - (scroll / fixedHeight));

        updateFadeTransition(mLogo, -(scroll / 2), percentage);
        updateFadeTransition(mDescription, -(scroll / 2), percentage);
        updateFadeTransition(mSearchBar, -(scroll / 2), percentage);
    }

    private void updateFadeTransition(View view, float transitionY, float alpha) {

        // A null view is skipped, so any header view may be absent.
        if (view == null) return;

        view.setTranslationY(transitionY);
        view.setAlpha(alpha);
    }

    private void updateScaleTransition(View view, float transitionY, float scale) {

        view.setTranslationY(transitionY);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Rebuilds the total after a layout from a snapshot: it re-reads the first child, then takes
     * the difference between the snapshot's position and offset and the new ones off the
     * snapshot's total. If the first child can't be read, the total is left unchanged.
     */
    private void modifyOverallYScrollOffset(SavedState beforeState) {

        SavedState afterState = beforeState.clone();

        if (!updateSaveState(mRecyclerView, 0, 0)) return;

        if (afterState.mFirstVisiblePosition != mState.mFirstVisiblePosition) {

            // Example: snapshot at position 3, offset 10, total 500; now position 1, offset 0,
            // children 0 and 1 each 100 high, giving height 200, temp 210 and a total of 290. When
            // the new position is larger, the loop does not run and only the offset difference
            // counts.
            int position = afterState.mFirstVisiblePosition - mState.mFirstVisiblePosition;
            int height = 0;
            for (int i = 0; i < position; i++) {

                View view = mRecyclerView.getChildAt(i);
                if (view != null) {
                    height += view.getHeight();
                }
            }

            int temp = height + afterState.mFirstVisibleOffset - mState.mFirstVisibleOffset;
            mState.mOverallYScrollOffset = afterState.mOverallYScrollOffset - temp;
        }
        else if (afterState.mFirstVisibleOffset != mState.mFirstVisibleOffset) {

            // Example: snapshot offset 40, new offset 25, so the total drops by 15.
            int temp = afterState.mFirstVisibleOffset - mState.mFirstVisibleOffset;
            mState.mOverallYScrollOffset = afterState.mOverallYScrollOffset - temp;
        }
        else {

            mState.mOverallYScrollOffset = afterState.mOverallYScrollOffset;
        }
    }

    /**
     * Always adds dy to the total, then records the first child's position and offset only when
     * both are usable; returns whether they were recorded. With dy 0 it just re-reads position and
     * offset.
     */
    private boolean updateSaveState(RecyclerView recyclerView, int dx, int dy) {

        mState.mOverallYScrollOffset += dy;
        if (recyclerView.getChildCount() > 0) {

            View view = recyclerView.getChildAt(0);
            int firstVisiblePosition = recyclerView.getChildAdapterPosition(view);
            // -1 is RecyclerView.NO_POSITION, meaning the child has no adapter position at the
            // moment.
            if (firstVisiblePosition == -1) return false;

            int firstVisibleOffset = -recyclerView.getLayoutManager().getDecoratedTop(view);
            // A decorated top below the RecyclerView's top gives a negative offset; the previous
            // position and offset are kept.
            if (firstVisibleOffset < 0) return false;

            mState.mFirstVisiblePosition = firstVisiblePosition;
            mState.mFirstVisibleOffset = firstVisibleOffset;

            return true;
        }

        return false;
    }

    public Parcelable onSaveInstanceState() {
        return mState;
    }

    /**
     * Anything other than a SavedState, null included, is ignored. The restored total is taken
     * from beforeState, while position and offset are read fresh from the current layout.
     */
    public void onRestoreInstanceState(Parcelable state) {

        if (state instanceof SavedState) {
            final SavedState beforeState = (SavedState)state;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    modifyOverallYScrollOffset(beforeState);
                    updateTransition();
                }
            });
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // The lock starts true and is cleared here, so only the first layout change is skipped.
        if (mModifyScrollLock) {
            mModifyScrollLock = false;
            return;
        }

        // An old width or height of 0 means the view had no earlier size, so there is no previous
        // layout to correct against.
        if (oldRight == 0 || oldBottom == 0) return;

        // mState is its own snapshot; the clone inside takes the copy before the fields are
        // re-read.
        modifyOverallYScrollOffset(mState);

        updateTransition();
    }
}
