/*
 * Adds or selects a cloud storage account for an Activity and relays the outcome to an
 * OnLoginNotifyListener. The public checkAccount finds the service's index in WebStorageAPI's name
 * list and reuses a stored account that matches. Otherwise it opens the Google account chooser,
 * starts an OAuth login straight away, or shows an ID/password dialog whose OnAccountAdded
 * callback starts FmLoginManager.login. FmLoginManager reports back through onLogin and onAuth,
 * and onLogin saves the account and notifies the listener. While the login runs, the account
 * broadcast receiver passes tokens into the matching WebStorageData and resumes its waiting
 * listener. The receiver is registered in the constructor and must be released through onDestroy.
 */
package com.drameno.f.webstorage.login;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountAddDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.util.DeviceUtil;
import com.drameno.d.CoLog;
import com.drameno.f.FmFileProgress;
import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.porting.DeviceConfig;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.define.WSDefine;
import com.drameno.f.webstorage.objects.WebStorageData;
import com.drameno.f.webstorage.service.WebStorage;
import com.drameno.f.webstorage.parcel.WSMessage;
import com.cydeno.b.b.common.AccountPicker;
import com.fenvidor.office.document.docxreader.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CloudLoginManager implements FmLoginManager.ILoginListener, UiCloudAccountAddDialogFragment.OnAccountAddListener
{
	private final String TAG = CloudLoginManager.class.getSimpleName();

	/**
	 * These fields describe the login in progress. OnAccountAdded sets them, and logout,
	 * checkAccount, the receiver and onLogin read them.
	 */
	private int m_nServiceType;
	String m_strLoginId;
	String m_strPassWord;
	/**
	 * Filled only by a LOGIN broadcast during an OAuth login; onLogin saves it and then trims it.
	 */
	private String m_strAccountName;

	private boolean m_bUseOauth = false;

	private String mWSName;

	private Toast m_oToast;

	Activity m_oContext = null;

	/**
	 * Snapshot of stored accounts taken by initDatabase; it stays null until checkAccount or
	 * setCloudAccount has run.
	 */
	private List<Account> oAccountList;
	private final UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter mDatabase;

	/**
	 * Registering the receiver first means account broadcasts are caught as soon as a login can
	 * start.
	 */
	public CloudLoginManager(Activity oContext)
	{
		m_oContext = oContext;
		// From Android 13, a runtime-registered receiver must declare whether it is exported;
		// NOT_EXPORTED limits it to broadcasts sent by this app. Before, the sender must hold the
		// app's signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			m_oContext.registerReceiver(onBroadcastReceiver, new IntentFilter(WSDefine.Action.NAME_TYPE_ACCOUNT), Context.RECEIVER_NOT_EXPORTED);
		else
			m_oContext.registerReceiver(onBroadcastReceiver, new IntentFilter(WSDefine.Action.NAME_TYPE_ACCOUNT), WSDefine.Action.PERMISSION_SENDER, null);

		// getInstance returns an eagerly created singleton, so this call always runs. Creating
		// another CloudLoginManager replaces the activity and listener held in FmLoginManager's
		// static fields.
		if (null != FmLoginManager.getInstance())
			FmLoginManager.getInstance().setLoginListener(m_oContext, this);
		mDatabase = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(m_oContext);
	}

	private OnLoginNotifyListener mOnLoginNotifyListener;
	public interface OnLoginNotifyListener
	{
		boolean OnLoginNotify(String wsName, int nServiceType, String strAccountName);
		boolean OnGoogleLoginNotify(String capStr);
		void onLoginFail();
	}

	public void setOnLoginNotifyListener(OnLoginNotifyListener oOnLoginNotifyListener)
	{
		mOnLoginNotifyListener = oOnLoginNotifyListener;
	}

	/**
	 * Without network, shows a wait toast and returns false without contacting the service;
	 * otherwise the logout result arrives later through FmLoginManager.
	 */
	private boolean logout()
	{
		if (!DeviceUtil.isNetworkEnable(m_oContext))
		{
			showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
			return false;
		}
		FmLoginManager.getInstance().logOut(m_nServiceType, m_strLoginId, m_strPassWord);
		return true;
	}

	/**
	 * Same network check as logout. On success it only starts the login; the outcome comes back
	 * later through onLogin or onAuth.
	 */
	private boolean checkAccount()
	{
		if (!DeviceUtil.isNetworkEnable(m_oContext))
		{
			showToast(m_oContext.getString(R.string.string_filemanager_webstorage_wait));
			return false;
		}

		FmLoginManager.getInstance().login(m_nServiceType, m_strLoginId, m_strPassWord);
		return true;
	}

	/**
	 * Returns true only when a stored account of the same service and id exists and was made
	 * current. False means an add flow was started or the name was unknown. The name and OAuth
	 * lists are read at the same position. For example, with names ["A","B","Google Drive"] and
	 * wsName "B", ntype is 1 and bUseOauth is WSUseOauth.get(1). If the name is absent, ntype
	 * stays -1 and no stored account can match.
	 */
	public boolean checkAccount(final String wsName, final Account oAccount, final boolean bForceAddGoogle)
	{
		final List<String> wsNames = WebStorageAPI.getInstance().WSNameList;
		final List<Boolean> wsUseOauth = WebStorageAPI.getInstance().WSUseOauth;

		initDatabase();

		mWSName = wsName;


		int ntype = -1;
		boolean bUseOauth = false;

		Iterator<String> iterator = wsNames.iterator();
		int index = 0;
		while (iterator.hasNext())
		{
			if (iterator.next().equals(mWSName))
			{
				ntype = index;
				bUseOauth = wsUseOauth.get(ntype);
				break;
			}
			index++;
		}

		boolean bfind = false;
		// When bForceAddGoogle is true the lookup is skipped, so oAccount may be null. Otherwise
		// oAccount.getId() is called on every stored account of the same service type, so oAccount
		// must not be null when such an account exists.
		if (!bForceAddGoogle)
		{
			for (Account account : oAccountList)
			{
				if (account.getType() == ntype && account.getId().equals(oAccount.getId()))
				{
					// Stored accounts are matched by id and type, then mapped to their device-side
					// index before being made current.
					int devicePos = FmWebStorageAccount.findAccountIndex(m_oContext, account.getId(), account.getType());
					FmWebStorageAccount.setCurrentAccount(m_oContext, devicePos);
					bfind = true;
					break;
				}

			}
		}
		if (!bfind)
		{

			// Google Drive always goes to the system account chooser, whatever its OAuth flag
			// says.
			if (mWSName.equals(WSDefine.ServiceName.WS_GOOGLE_NAME))
			{
				registGoogleAccount();
			}
			else
			{
				if (bUseOauth)
				{
					// OAuth services skip the dialog: login starts at once with an empty id and
					// password.
					OnAccountAdded(ntype, "", "", true);
				}
				else
				{
					// The dialog answers through OnAccountAdded or OnAccountCancel on this object.
					UiCloudAccountAddDialogFragment dialog = UiCloudAccountAddDialogFragment.newInstance(ntype);
					dialog.setOnAccountAddListener(this);
					dialog.show(m_oContext.getFragmentManager(), UiCloudAccountAddDialogFragment.TAG);
				}
			}
		}
		return bfind;
	}

	/**
	 * Regenerating before reading makes the list match the current store.
	 */
	private void initDatabase()
	{
		mDatabase.regenerateAccounts();
		oAccountList = mDatabase.getAccounts();
	}

	/**
	 * Makes every matching stored account current in turn, so if duplicates match, the last one
	 * wins.
	 */
	public void setCloudAccount(Account oAccount)
	{
		initDatabase();
		for (Account account : oAccountList)
		{
			if (account.getType() == oAccount.getType() && account.getId().equals(oAccount.getId()))
			{
				int devicePos = FmWebStorageAccount.findAccountIndex(m_oContext, account.getId(), account.getType());
				FmWebStorageAccount.setCurrentAccount(m_oContext, devicePos);
			}
		}
	}
	/**
	 * Must be paired with the constructor's registration. Calling it a second time makes Android
	 * throw IllegalArgumentException, because the receiver is no longer registered.
	 */
	public void onDestroy()
	{
		m_oContext.unregisterReceiver(onBroadcastReceiver);
	}

	/**
	 * Looks up WebStorageData with this manager's stored service type and login id, not with the
	 * values carried in the intent. The first two switches only log the request and response
	 * codes.
	 */
	private final BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context ctxt, Intent i)
		{
			int nRequestMsg = i.getIntExtra("com.drameno.f.webstorage.REQUEST", -1);
			int nResponseMsg = i.getIntExtra("com.drameno.f.webstorage.RESPONSE", -1);
			int nServiceType = i.getIntExtra("com.drameno.f.webstorage.SERVICE", -1);
			String loginId = i.getStringExtra("com.drameno.f.webstorage.LOGINID");

			WebStorage ws = WebStorage.getInstance();
			WebStorageData webData = ws.getData(m_nServiceType, m_strLoginId);
			switch (nRequestMsg)
			{
			case 3000:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId REGISTER_ACCOUNT");
				break;
			case WSMessage.Request.LOGIN:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId LOGIN");
				break;
			case WSMessage.Request.LOGOUT:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId LOGOUT");
				break;
			default:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId default?");
				break;
			}


			CoLog.d("webstorage debuge", "onReceive responseMsg : " + nResponseMsg);
			switch (nResponseMsg)
			{
			case WSMessage.Response.SUCCESS:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response SUCCESS");
				break;
			case WSMessage.Response.FAILURE:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response FAILURE");
				break;
			case WSMessage.Response.TIMEOUT:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response TIMEOUT");
				break;
			case WSMessage.Response.UNAUTHORIZED:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response UNAUTHORIZED");
				break;
			case WSMessage.Response.UPLOADING:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response UPLOADING");
				break;
			case WSMessage.Response.BAD_REQUEST:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response BAD_REQUEST");
				break;
			case WSMessage.Response.UPLOAD_LIMIT:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response UPLOAD_LIMIT");
				break;
			default:
				CoLog.i("webstorage debug","onReceive uiCloudAccountListId response unkonwn");
				break;
			}

			switch (nRequestMsg)
			{
			case WSMessage.Request.LOGIN:
				try
				{
					// For OAuth the entry is looked up under an empty login id, and the account
					// name comes from the LOGINID extra so that onLogin can save it.
					if (m_bUseOauth)
					{
						webData = ws.getData(m_nServiceType, "");
						String loginId_ = i.getStringExtra("com.drameno.f.webstorage.LOGINID");
						m_strAccountName = loginId_;
					}
					// On success both tokens are stored, and a missing or empty second token
					// becomes the literal "<blank>". Otherwise the entry is removed from
					// WebStorage, but webData still holds it, so its listener is still resumed
					// below.
					if(nResponseMsg == WSMessage.Response.SUCCESS && webData != null)
					{
						String authToken1 = i.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN1");
						String authToken2 = i.getStringExtra("com.drameno.f.webstorage.AUTHTOKEN2");
						if(authToken2 == null || authToken2.length() == 0)
							authToken2 = "<blank>";
						webData.setAuthToken(authToken1, authToken2);
					}
					else
						ws.removeData(m_nServiceType, m_bUseOauth ? "" : m_strLoginId);

					if (webData != null)
					{
						// Passes the response code to the waiting listener and wakes it, on
						// success and on failure alike.
						webData.wsListener.result = nResponseMsg;
						webData.wsListener.resumeWebStorageData();
					}
				}
				catch (Exception e)
				{
					// Logs whether webData or its listener was null, to tell which lookup failed.
					CoLog.e("webstorage debug","exception serviceType : " + m_nServiceType + " userId : " + m_strLoginId);
					if(webData == null)
					{
						CoLog.e("webstorage debug","exception webData is null");
					}
					else
					{
						if(webData.wsListener == null)
							CoLog.e("webstorage debug","exception wsListener is null");
					}
					e.printStackTrace();
				}
				break;
			// Uses the same number the first switch logs as REGISTER_ACCOUNT; here it only hands
			// the response code to the waiting listener.
			case 3000:
				if (webData != null)
				{
					try
					{
						webData.wsListener.result = nResponseMsg;
						webData.wsListener.resumeWebStorageData();
					}
					catch (Exception e)
					{
						CoLog.e("webstorage debug","exception serviceType : " + m_nServiceType + " userId : " + m_strLoginId);
						if(webData.wsListener == null)
							CoLog.e("webstorage debug","exception wsListener is null");
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	/**
	 * Stores the credentials before checkAccount reads them. Without network, checkAccount returns
	 * false and this method ends without calling the notify listener.
	 */
	@Override
	public void OnAccountAdded(int nServiceType, String strId, String strPassword, boolean useOauth0)
	{
		m_nServiceType = nServiceType;
		m_strLoginId = strId;
		m_strPassWord = strPassword;
		m_bUseOauth = useOauth0;
		checkAccount();

	}

	@Override
	public void OnAccountCancel()
	{
		if (null != mOnLoginNotifyListener)
			mOnLoginNotifyListener.onLoginFail();
	}


	/**
	 * Called back by FmLoginManager. The account is saved under the OAuth account name or the
	 * login id, and a return of 0 shows the success toast.
	 */
	@Override
	public void onLogin(boolean result, String szMeg)
	{
		int ret;
		if (result)
		{
			if(m_bUseOauth)
			{
				ret =  FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strAccountName, Boolean.valueOf(m_bUseOauth));
			}
			else {
				ret =  FmWebStorageAccount.addAccount(m_oContext, m_nServiceType, m_strLoginId);
			}


			// Trimming happens after the save, so the stored account keeps the full name. For
			// example, "me<!!>x" is saved as is, but the listener receives "me".
			if(m_strAccountName != null && m_strAccountName.contains(WSDefine.ACCOUNT_KEY_TOKEN))
			{
				m_strAccountName = m_strAccountName.substring(0, m_strAccountName.indexOf(WSDefine.ACCOUNT_KEY_TOKEN));
			}

			if (null != mOnLoginNotifyListener)
			{
				mOnLoginNotifyListener.OnLoginNotify(mWSName, m_nServiceType, (m_bUseOauth ? m_strAccountName : m_strLoginId));
			}

			if (0 == ret)
			{
				showToast(m_oContext.getString(R.string.string_accountlist_mainmenu_addaccount_succes));
			}
			else
			{
				showToast(m_oContext.getString(R.string.cm_error_title));
			}

		}
		else
		{
			// The listener is always told about a failure, but only non-OAuth logins also show
			// szMeg in a one-button dialog.
			if (null != mOnLoginNotifyListener)
			{
				mOnLoginNotifyListener.onLoginFail();
			}

			if (!m_bUseOauth) {
				UiMessageDialog oDialog = new UiMessageDialog(m_oContext,
						m_oContext.getText(R.string.string_progress_app_name_version), szMeg,
						UiEnum.EUnitStyle.eUS_Dialog1Button);
				oDialog.createView();
				oDialog.show(true);
			}
		}
	}

	/**
	 * Only stops the progress display, whatever the result.
	 */
	@Override
	public void onAuth(boolean result, String szMeg)
	{
		FmFileProgress.stopProgress();
	}

	/**
	 * Below API 23 it asks AccountManager to add a "com.google" account. A cancel or an error
	 * leaves capStr null, so nothing more happens. From API 23 on it launches the account chooser
	 * with request code 14000, and the result goes to the Activity's onActivityResult, not to this
	 * class.
	 */
	@SuppressLint("MissingPermission")
	private void registGoogleAccount()
	{
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion < android.os.Build.VERSION_CODES.M)
		{
			AccountManager am = (AccountManager) m_oContext.getSystemService(Context.ACCOUNT_SERVICE);
			String type = "com.google";
			String[] requiredFeatures =	null;
			String authToken = "my_auth_token";
			Bundle addAccountOptions = null;
			am.addAccount(type, authToken, requiredFeatures,
					addAccountOptions, m_oContext,
					new AccountManagerCallback<Bundle>()
					{
						@Override
						public void run(AccountManagerFuture<Bundle> future)
						{
							String capStr = null;
							try
							{
								Bundle res = future.getResult();
								capStr = res.getString(AccountManager.KEY_ACCOUNT_NAME);
							}
							catch (OperationCanceledException e) {
							} catch (AuthenticatorException e) {
							} catch (IOException e) {
							}


							if (null != capStr)
							{
								DeviceConfig.GoogleDrive.manageAccount(m_oContext);
								if (null != mOnLoginNotifyListener)
									mOnLoginNotifyListener.OnGoogleLoginNotify(capStr);
							}
						}
					}, null);

		}
		else
		{
			Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]
					{ "com.google" }, false, null, null, null, null);
			// request code for the Google account chooser result
			m_oContext.startActivityForResult(intent, 14000);
		}
	}

	/**
	 * Reuses one Toast. If the current one is still showing, it is cancelled before being shown
	 * again with the new text; a text toast has no view from API 30 on.
	 */
	public void showToast(final String msg)
	{
		// With no context nothing is shown. On API 30 and later a text toast has no view, so the
		// cancel step is skipped and show is called again on the same toast.
		if (m_oContext == null)
			return;
		if (m_oToast == null)
			m_oToast = Toast.makeText(m_oContext, msg, Toast.LENGTH_SHORT);
		else
		{
			m_oToast.setText(msg);
			if (m_oToast.getView() != null && m_oToast.getView().isShown())
				m_oToast.cancel();
		}
		m_oToast.show();
	}
}
