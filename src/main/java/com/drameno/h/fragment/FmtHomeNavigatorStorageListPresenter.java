/*
 * Contract for the storage-list presenter: it exposes the three lists and updateUI to reload them,
 * and relays account lookup, the favorite flag and load-finished callbacks. The nested view
 * interface lists the calls the presenter makes on its view.
 */
package com.drameno.h.fragment;

import com.drameno.d.polink.UIStorageInfo;
import com.drameno.f.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public interface FmtHomeNavigatorStorageListPresenter {

    void updateUI();
    ArrayList<UIStorageInfo> getPrimaryStorageList();
    ArrayList<UIStorageInfo> getSecondaryStorageList();
    ArrayList<UIStorageInfo> getThirdStorageList();
    List<Account> loadAccount();
    boolean isFirstFavorite();

    void onLoadPrimaryStorageList();
    void onLoadSecondaryStorageList();
    void onLoadThirdStorageList();

    interface FmtHomeNavigatorStorageListView {

        List<Account> loadAccount();
        boolean isFirstFavorite();
        void onLoadPrimaryStorageList();
        void onLoadSecondaryStorageList();
        void onLoadThirdStorageList();
    }
}
