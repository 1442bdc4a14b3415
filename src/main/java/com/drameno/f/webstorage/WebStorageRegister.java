/*
 * Registers the supported web storage services in the shared WebStorageAPI lists, then listens for
 * web storage broadcasts through a receiver registered on the given context; release unregisters
 * that receiver, so each constructed instance needs one release call.
 */
package com.drameno.f.webstorage;

import android.content.Context;
import android.os.Build;

import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.porting.DeviceConfig;
import com.drameno.f.webstorage.define.WSDefine;

public class WebStorageRegister {

    private final String TAG = WebStorageRegister.class.getSimpleName();
    private Context mContext;
    private WebStorageDataReceiver mWebStorageDataReceiver;

    public WebStorageRegister(Context context) {
        mContext = context;

        initWebStorage();

        mWebStorageDataReceiver = new WebStorageDataReceiver();
        // From Android 13 the receiver is registered as not exported, so only this app can reach
        // it; older versions instead require senders to hold the PERMISSION_SENDER permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mWebStorageDataReceiver, mWebStorageDataReceiver.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mWebStorageDataReceiver, mWebStorageDataReceiver.getIntentFilter(), WSDefine.Action.PERMISSION_SENDER, null);
        }
    }

    public void release() {
        if (mWebStorageDataReceiver != null) mContext.unregisterReceiver(mWebStorageDataReceiver);
    }

    /**
     * Initialize the list of supported Web Storage.
     */
    private void initWebStorage() {
        WebStoragePackageInfo[] infos = new WebStoragePackageInfo[]{
                WebStoragePackageInfo.GoogleDrive,
                WebStoragePackageInfo.DropBox,
                WebStoragePackageInfo.OneDrive
        };

        for (WebStoragePackageInfo info : infos) {
            String wsName = info.getWSName();
            int wsIcon = info.getIconRes();
            int wsCloudType = info.getCloudType();
            String wsAction = info.getWSAction();
            boolean isOAuth = info.isUseOAuth();

            // The five lists are parallel and read by the same index, so an entry is added to all
            // of them or to none; the name check skips duplicates when the constructor runs again
            // on the same singleton.
            if ((wsName != null) && (wsAction != null) && !WebStorageAPI.getInstance().WSNameList.contains(wsName)) {
                WebStorageAPI.getInstance().WSNameList.add(wsName);
                WebStorageAPI.getInstance().WSIcon1List.add(wsIcon);
                WebStorageAPI.getInstance().WSActionList.add(wsAction);
                WebStorageAPI.getInstance().WSUseOauth.add(isOAuth);
                WebStorageAPI.getInstance().WSCloudType.add(wsCloudType);
            }

            // This runs for every entry, even a skipped duplicate or one with a null name.
            FmWebStorageAccount.DefineWebStorageServiceType(wsName);
        }

        DeviceConfig.GoogleDrive.manageAccount(mContext);
    }
}
