/*
 * Fills three linear layouts with storage rows from the presenter's three lists. Each row forwards
 * a click to the listener, and a cloud account row also forwards a long press to the controller
 * channel. The fragment is the presenter's view, and the onLoad callbacks rebuild one layout each.
 * Every rebuild ends by marking as selected the rows whose storage type matches the controller's
 * status. The fixed home, add-cloud and settings entries only forward clicks, and they do nothing
 * while no listener is set.
 */
package com.drameno.h.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.util.DeviceUtil;
import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.constants.EStorageType;
import com.drameno.d.polink.UIStorageInfo;
import com.drameno.f.webstorage.Account;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's storage list: home, Recent and Favorite, the device storages, one row per cloud
 * account, then add cloud and settings.
 */
public class FmtHomeNavigatorStorageList extends FmtPOCloudBase implements FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {

    public static final String TAG = "FmtHomeNavigatorStorageList";

    /**
     * The presenter and the three layouts are set in onCreateView and stay null before it, so
     * updateUI, checkConnect and updateSelectState each check for that.
     */
    private FmtHomeNavigatorStorageListPresenter mPresenter;
    private FmtHomeNavigatorStorageListListener mListener;
    private LinearLayout mLlPrimary;
    private LinearLayout mLlSecondary;
    private LinearLayout mLlThird;

    public void setListener(FmtHomeNavigatorStorageListListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fmt_home_navigator_storage_list, container, false);
        mLlPrimary = (LinearLayout) rootView.findViewById(R.id.llPrimaryStorage);
        mLlSecondary = (LinearLayout) rootView.findViewById(R.id.llSecondaryStorage);
        mLlThird = (LinearLayout) rootView.findViewById(R.id.llThirdStorage);
        rootView.findViewById(R.id.tvNaviHome).setOnClickListener(v -> {
            if (mListener != null) mListener.onClickHomeScreen();
        });
        rootView.findViewById(R.id.tvNaviAddCloud).setOnClickListener(v -> {
            if (mListener != null) mListener.onClickAddCloud();
        });
        rootView.findViewById(R.id.tvNaviSetting).setOnClickListener(v -> {
            if (mListener != null) mListener.onClickSetting();
        });

        // The navigator asks for the selection before this fragment's onActivityCreated.
        mUIController = onFragmentBinded(TAG, this);
        // The presenter is made after binding, so any rows it loads now can be marked selected
        // against the controller's status.
        mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
        mPresenter.updateUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The controller channel is told the fragment is going before the base class's own
        // teardown.
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    public void updateUI() {
        if (mPresenter != null)
            mPresenter.updateUI();
    }

    /** Cloud rows take no clicks while the network is off. */
    public void checkConnect() {
        // With no view yet there are no cloud rows to enable or disable.
        if (mLlThird == null)
            return;
        boolean connected = DeviceUtil.isNetworkEnable(mActivity);
        for (int i = 0; i < mLlThird.getChildCount(); i++)
            mLlThird.getChildAt(i).setEnabled(connected);
    }

    public void updateSelectState() {
        // Selection is left as it is until the views exist and the controller is the home channel
        // that holds the status.
        if (mLlPrimary == null || !(mUIController instanceof UIHomeControllerChannel))
            return;
        EStorageType current = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
        for (LinearLayout list : new LinearLayout[]{mLlPrimary, mLlSecondary, mLlThird}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Only the storage type is compared, so every row of the current type is marked,
                // whatever its account. Each row needs the UIStorageInfo tag that fillList sets.
                row.setSelected(((UIStorageInfo) row.getTag()).getStorageType() == current);
            }
        }
    }

    private void fillList(LinearLayout list, ArrayList<UIStorageInfo> infos) {
        // The layout is cleared before each fill, so loading again replaces the rows instead of
        // adding to them.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (final UIStorageInfo info : infos) {
            TextView row = (TextView) inflater.inflate(R.layout.list_item_navigator_storage, list, false);
            String name = getString(info.getStorageType().getResId());
            // An account row gets a second line with the account's id.
            row.setText(info.getAccount() == null ? name : name + "\n" + info.getAccount().getId());
            row.setTag(info);
            row.setOnClickListener(v -> {
                if (mListener != null) mListener.onClickStorage(info.getStorageType(), info.getAccount(), true);
                // This runs after the listener, so selection follows the storage type the listener
                // has just set in the status.
                updateSelectState();
            });
            if (info.getAccount() != null)
                row.setOnLongClickListener(v -> {
                    ((UIHomeControllerChannel) mUIController).onLongClickCloudAccount(info.getAccount());
                    // Returning true consumes the long press, so the row's click does not also
                    // fire.
                    return true;
                });
            list.addView(row);
        }
        updateSelectState();
    }

    @Override
    public List<Account> loadAccount() {
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter database = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity);
        database.regenerateAccounts();
        return database.getAccounts();
    }

    @Override
    public boolean isFirstFavorite() {
        return false;
    }

    @Override
    public void onLoadPrimaryStorageList() {
        fillList(mLlPrimary, mPresenter.getPrimaryStorageList());
    }

    @Override
    public void onLoadSecondaryStorageList() {
        fillList(mLlSecondary, mPresenter.getSecondaryStorageList());
    }

    @Override
    public void onLoadThirdStorageList() {
        fillList(mLlThird, mPresenter.getThirdStorageList());
        // Connectivity is applied again after every rebuild, because new rows come with their
        // layout's own enabled state.
        checkConnect();
    }

    public interface FmtHomeNavigatorStorageListListener {

        void onClickStorage(EStorageType storageType, Account account, boolean isNotify);

        void onClickHomeScreen();

        void onClickAddCloud();

        void onClickSetting();
    }
}
