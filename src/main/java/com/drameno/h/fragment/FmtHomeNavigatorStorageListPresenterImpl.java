/*
 * Joins the view to the model: it builds the model with itself as the callback target, sends list
 * reads to the model, and forwards account and favorite queries and each load-finished callback
 * straight to the view.
 */
package com.drameno.h.fragment;

import com.drameno.d.polink.UIStorageInfo;
import com.drameno.f.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListPresenterImpl implements FmtHomeNavigatorStorageListPresenter {

    private FmtHomeNavigatorStorageListView mView;
    private FmtHomeNavigatorStorageListModel mModel;

    public FmtHomeNavigatorStorageListPresenterImpl(FmtHomeNavigatorStorageListView view) {
        mView = view;

        // mView is set first because the model's loads call back through this presenter to the
        // view; building the model only creates empty lists.
        mModel = new FmtHomeNavigatorStorageListModel(this);
    }

    @Override
    public void updateUI() {

        // Loads run in this order, and each notifies the view before the next starts, so the view
        // may see an updated primary list while the others still hold old data.
        mModel.loadPrimaryStorageData();
        mModel.loadSecondaryStorageData();
        mModel.loadThirdStorageData();
    }

    @Override
    public ArrayList<UIStorageInfo> getPrimaryStorageList() {
        return mModel.getPrimaryStorageList();
    }

    @Override
    public ArrayList<UIStorageInfo> getSecondaryStorageList() {
        return mModel.getSecondaryStorageList();
    }

    @Override
    public ArrayList<UIStorageInfo> getThirdStorageList() {
        return mModel.getThirdStorageList();
    }

    @Override
    public List<Account> loadAccount() {
        // The model's cloud entries are built from the accounts the view returns here.
        return mView.loadAccount();
    }

    @Override
    public boolean isFirstFavorite() {
        return mView.isFirstFavorite();
    }

    @Override
    public void onLoadPrimaryStorageList() {
        mView.onLoadPrimaryStorageList();
    }

    @Override
    public void onLoadSecondaryStorageList() {
        mView.onLoadSecondaryStorageList();
    }

    @Override
    public void onLoadThirdStorageList() {
        mView.onLoadThirdStorageList();
    }
}
