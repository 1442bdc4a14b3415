/*
 * Builds the three storage lists for the home navigator: fixed Recent and Favorite entries, local
 * storage entries with removable media added only when present, and one entry per linked cloud
 * account of a known service. Each load method clears its list, refills it, then calls the
 * presenter's matching onLoad callback, so the view can read the fresh list through the
 * presenter's getters from inside that callback. The lists are created once and reused, so the
 * getters return the same objects on every call, and a holder of one sees later reloads.
 */
package com.drameno.h.fragment;

import com.drameno.d.constants.EStorageType;
import com.drameno.d.polink.UIStorageInfo;
import com.drameno.f.FmFileUtil;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.define.WSDefine;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListModel {

    private ArrayList<UIStorageInfo> mPrimaryStorageList;
    private ArrayList<UIStorageInfo> mSecondaryStorageList;
    private ArrayList<UIStorageInfo> mThirdStorageList;

    private FmtHomeNavigatorStorageListPresenter mPresenter;

    /**
     * The presenter is stored before anything else because every load method calls back into it;
     * the lists stay empty until the presenter's updateUI runs the loads.
     */
    public FmtHomeNavigatorStorageListModel(FmtHomeNavigatorStorageListPresenter presenter) {
        mPresenter = presenter;

        initListData();
    }

    // Only creates the lists: the presenter's updateUI loads them once the presenter and the view
    // hold what they need, since each load calls back into the view.
    private void initListData() {

        mPrimaryStorageList = new ArrayList<>();
        mSecondaryStorageList = new ArrayList<>();
        mThirdStorageList = new ArrayList<>();
    }

    public void loadPrimaryStorageData() {

        // Clearing first keeps repeated loads from piling up duplicate entries; the list always
        // ends as Recent then Favorite.
        mPrimaryStorageList.clear();
        mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Recent));
        mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Favorite));

        mPresenter.onLoadPrimaryStorageList();
    }

    public void loadSecondaryStorageData() {

        // Cleared for the same reason as the primary list: each load rebuilds it from scratch.
        mSecondaryStorageList.clear();
        mSecondaryStorageList.add(new UIStorageInfo(EStorageType.AllDocuments));
        mSecondaryStorageList.add(new UIStorageInfo(EStorageType.SDCard));
        // ExtSdcard and USB entries are appended only when FmFileUtil reports the medium present,
        // so this list holds two to four entries in a fixed order.
        if (FmFileUtil.isExistSDCard()) {
            mSecondaryStorageList.add(new UIStorageInfo(EStorageType.ExtSdcard));
        }
        if(FmFileUtil.isExistUSB()) {
            mSecondaryStorageList.add(new UIStorageInfo(EStorageType.USB));
        }

        mPresenter.onLoadSecondaryStorageList();
    }

    public void loadThirdStorageData() {

        // Cleared before the accounts are read, so an account removed since the last load drops
        // out of the list.
        mThirdStorageList.clear();
        addCloudStorage();

        mPresenter.onLoadThirdStorageList();
    }

    /**
     * Gets the accounts through the presenter, which asks the view, and adds one entry per account
     * in list order; two accounts of the same service give two entries, each tied to its own
     * Account.
     */
    private void addCloudStorage() {

        List<Account> accountList = mPresenter.loadAccount();
        int count = accountList.size();
        for (int i = 0; i < count; i++) {
            Account account = accountList.get(i);

            UIStorageInfo info = null;
            if (account.getType() == WSDefine.ServiceType.WS_GOOGLE) {
                info = new UIStorageInfo(EStorageType.GoogleDrive);
            }
            else if (account.getType() == WSDefine.ServiceType.WS_DROPBOX) {
                info = new UIStorageInfo(EStorageType.DropBox);
            }
            else if (account.getType() == WSDefine.ServiceType.WS_BOXNET) {
                info = new UIStorageInfo(EStorageType.Box);
            }
            else if (account.getType() == WSDefine.ServiceType.WS_UCLOUD) {
                info = new UIStorageInfo(EStorageType.ucloud);
            }
            else if (account.getType() == WSDefine.ServiceType.WS_WEBDAV) {
                info = new UIStorageInfo(EStorageType.WebDAV);
            }
            else if (account.getType() == WSDefine.ServiceType.WS_ONEDRIVE) {
                info = new UIStorageInfo(EStorageType.OneDrive);
            }
            else if (account.getType() == WSDefine.ServiceType.WS_SUGARSYNC) {
                info = new UIStorageInfo(EStorageType.SugarSync);
            } else if (account.getType() == WSDefine.ServiceType.WS_FRONTIA) {
                info = new UIStorageInfo(EStorageType.Frontia);
            } else if (account.getType() == WSDefine.ServiceType.WS_VDISK) {
                info = new UIStorageInfo(EStorageType.Vdisk);
            } else if (account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD) {
                info = new UIStorageInfo(EStorageType.AmazonCloud);
            }

            // An account type outside the listed services is left out.
            if (info == null)
                continue;
            // Attaching the Account lets each entry tell apart several accounts of one service
            // type.
            info.setAccount(account);

            mThirdStorageList.add(info);
        }
    }

    /**
     * Returns the model's own list rather than a copy, so a later load changes what the caller
     * holds.
     */
    public ArrayList<UIStorageInfo> getPrimaryStorageList() {
        return mPrimaryStorageList;
    }

    public ArrayList<UIStorageInfo> getSecondaryStorageList() {
        return mSecondaryStorageList;
    }

    public ArrayList<UIStorageInfo> getThirdStorageList() {
        return mThirdStorageList;
    }
}
