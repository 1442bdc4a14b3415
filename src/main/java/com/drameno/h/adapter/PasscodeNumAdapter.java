/*
 * Feeds a grid with one key per icon resource id in the given list, so the key count is the list's
 * size. Each key gets its icon and a click listener that reports the key's position to
 * NumPadClickListener. The key at CANCEL_POSITION is made invisible when the state is
 * STATE_PASS_LOCK.
 */
package com.drameno.h.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drameno.f.polink.apppasscode.PoPasscodeDefine;
import com.fenvidor.office.document.docxreader.R;

import java.util.List;

/**
 * The passcode keypad: twelve keys (1-9, cancel, 0, delete). A key passes its grid position, so
 * cancel is 9 and delete 11, as ActPOPasscode reads them; the digits pass 0-8 and 10.
 */
public class PasscodeNumAdapter extends BaseAdapter {

    public interface NumPadClickListener {
        void onClickNumpad(View view, int numpadId);
    }

    /**
     * This is the grid index of the cancel key, so the icon list must place the cancel icon here.
     */
    private static final int CANCEL_POSITION = 9;

    private final Activity mActivity;
    private final int mLayoutId;
    private final PoPasscodeDefine.PoPasscodeState mState;
    private final List<Integer> mIconResIds;
    /**
     * It is called on every click without a null check, so it must not be null.
     */
    private final NumPadClickListener mListener;

    public PasscodeNumAdapter(Activity activity, int layoutId, PoPasscodeDefine.PoPasscodeState state, List<Integer> iconResIds, NumPadClickListener listener) {
        mActivity = activity;
        mLayoutId = layoutId;
        mState = state;
        mIconResIds = iconResIds;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mIconResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return mIconResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mActivity.getLayoutInflater().inflate(mLayoutId, parent, false);
        ImageView key = (ImageView) view.findViewById(R.id.iv_numpad);
        key.setImageResource(mIconResIds.get(position));
        // The lock screen cannot be cancelled, so it shows no cancel key.
        boolean hidden = position == CANCEL_POSITION && mState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK;
        // Visibility is set both ways because convertView may come from a hidden key; INVISIBLE
        // keeps the cell's space so the other keys do not shift.
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced on each bind, so a recycled view reports its new position.
        view.setOnClickListener(v -> mListener.onClickNumpad(v, position));
        return view;
    }
}
