/*
 * Eagerly created singleton that sits between the login UI and the web file operator thread. login
 * and logOut record the service and credentials in static fields, reuse or create the
 * WebStorageFolder operator, and start an operator thread with this object as its event listener.
 * onResult turns the thread's codes into onLogin or onAuth calls on the one registered
 * ILoginListener, with a message string. setLoginListener must run before login or logOut, because
 * the activity it stores is used to create the operator and to load strings.
 */
package com.drameno.f.webstorage.login;

import android.app.Activity;
import android.content.Context;

import com.drameno.f.FmFileDomain;
import com.drameno.f.FmFileProgress;
import com.drameno.f.FmOperationMode;
import com.drameno.f.FmWebStorageAccount;
import com.drameno.f.operator.FmFileOperator;
import com.drameno.f.operator.FmWebFileOperator;
import com.drameno.f.operator.FmWebFileOperatorThread;
import com.drameno.f.webstorage.WebStorageAPI;
import com.fenvidor.office.document.docxreader.R;

import java.util.List;

/**
 * 계정 관련 처리해주는 중간자 역할...
 */
public class FmLoginManager implements FmWebFileOperatorThread.IWebEventListener
{
	private static FmLoginManager m_oLoginManager = new FmLoginManager();

	public static FmLoginManager getInstance()
	{
		return m_oLoginManager;
	}

	public interface ILoginListener
	{
		public void onLogin(boolean result, String szMeg);

		public void onAuth(boolean result, String szMeg);
	}

	private FmLoginManager()
	{
	}

	/**
	 * These fields are static even though the class is a singleton, and only one activity and one
	 * listener are held at a time. login, logOut, addAccount and onResult all read them.
	 */
	static Activity m_oActivity;
	static ILoginListener m_oLoginListener;

	public void setLoginListener(Activity activity, ILoginListener listener)
	{
		m_oActivity = activity;
		m_oLoginListener = listener;
	}

	static String m_strID;
	static String m_strPW;

	static String m_strServiceName;
	static int m_nServiceType;

	public void login(int nServiceType, String strId, String strPassword)
	{
		List<String> wsNames = WebStorageAPI.getInstance().WSNameList;
		// nServiceType is an index into WSNameList; a value outside the list, such as -1, makes
		// get throw IndexOutOfBoundsException.
		m_strServiceName = wsNames.get(nServiceType);
		m_nServiceType = nServiceType;
		m_strID = strId;
		m_strPW = strPassword;
		// An existing operator is reused and is created only when absent. The cast below requires
		// it to be a FmWebFileOperator.
		FmFileOperator oOperator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorageFolder);
		if (null == oOperator)
		{
			oOperator = FmFileDomain.instance().createOperator(m_oActivity, FmOperationMode.WebStorageFolder);
		}

		((FmWebFileOperator) oOperator).createWebFileOperatorThread(this).login(m_oActivity, m_strID, m_strPW, m_nServiceType, false);
	}

	public void logOut(int nServiceType, String strId, String strPassword)
	{
		List<String> wsNames = WebStorageAPI.getInstance().WSNameList;
		m_strServiceName = wsNames.get(nServiceType);
		m_nServiceType = nServiceType;
		m_strID = strId;
		m_strPW = strPassword;
		FmFileOperator oOperator = FmFileDomain.instance().getOperator(FmOperationMode.WebStorageFolder);
		if (null == oOperator)
		{
			oOperator = FmFileDomain.instance().createOperator(m_oActivity, FmOperationMode.WebStorageFolder);
		}

		((FmWebFileOperator) oOperator).createWebFileOperatorThread(this).logOut(m_oActivity, m_strID, m_strPW, m_nServiceType);
	}

	/**
	 * Saves the account with the name, id and password recorded by the last login or logOut, then
	 * reloads the account list. It returns the code from FmWebStorageAccount.addAccount.
	 */
	public int addAccount(Context oContext)
	{
		int ret = FmWebStorageAccount.addAccount(oContext, m_strServiceName, m_strID, m_strPW);
		FmWebStorageAccount.loadAccountList(oContext);

		return ret;

	}

	/**
	 * Branches on the thread id first. Thread 1 reports request 10 as login success, and request
	 * 21 saves the account and then reports auth success. Thread 3 reports either request as a
	 * cancelled login through onLogin. Any other thread id maps error codes to message strings.
	 * For example, request 10 with error -1 gives onLogin(false, network failure text).
	 */
	@Override
	public void onResult(int nThreadID, int nRequetMsg, int nErrorCode)
	{
		String capStr = null;

		if (nThreadID == 1)
		{
			if (nRequetMsg == 10)
			{
				if (null != m_oLoginListener)
					m_oLoginListener.onLogin(true, null);
			}
			else if (nRequetMsg == 21)
			{
				addAccount(m_oActivity);
				if (null != m_oLoginListener)
					m_oLoginListener.onAuth(true, null);
			}

		}
		else if (nThreadID == 3)
		{
			if (nRequetMsg == 10 || nRequetMsg == 21)
			{
				FmFileProgress.stopProgress();
				capStr = (String) m_oActivity.getText(R.string.string_filemanager_web_login_cancel);
				if (null != m_oLoginListener)
					m_oLoginListener.onLogin(false, capStr);
			}

		}
		else if (nRequetMsg == 10)
		{
			switch (nErrorCode)
			{
			case -7:
				capStr = (String) m_oActivity.getText(R.string.string_filemanager_webstorage_wait);
				FmFileProgress.stopProgress();
				break;
			case -1:
				capStr = (String) m_oActivity.getText(R.string.string_filemanager_web_network_connection_fail);
				FmFileProgress.stopProgress();
				break;
			case -5:
				capStr = (String) m_oActivity.getText(R.string.cm_err_invalid_account);
				FmFileProgress.stopProgress();
				break;
			default:
				capStr = (String) m_oActivity.getText(R.string.string_filemanager_web_login_fail);
				FmFileProgress.stopProgress();
				break;
			}

			if (null != capStr && null != m_oLoginListener)
				m_oLoginListener.onLogin(false, capStr);

		}
		else if (nRequetMsg == 21)
		{
			switch (nErrorCode)
			{
			case -7:
				capStr = (String) m_oActivity.getText(R.string.string_filemanager_webstorage_wait);
				FmFileProgress.stopProgress();
				break;
			case -1:
				capStr = (String) m_oActivity.getText(R.string.string_filemanager_web_network_connection_fail);
				FmFileProgress.stopProgress();
				break;
			case -5:
				// Here onAuth(false, null) is sent directly, and capStr stays null, so the check
				// below sends no second call.
				FmFileProgress.stopProgress();
				if (null != m_oLoginListener)
					m_oLoginListener.onAuth(false, null);
				break;
			default:
				capStr = (String) m_oActivity.getText(R.string.cm_err_invalid_account);
				FmFileProgress.stopProgress();
				break;
			}

			if (null != capStr && null != m_oLoginListener)
				m_oLoginListener.onAuth(false, capStr);
		}
	}

	/**
	 * Required by IWebEventListener; the login flow does nothing on these events.
	 */
	@Override
	public void onUpdate()
	{
	}

	@Override
	public void onDownload(String filePath)
	{
	}

	@Override
	public void onDownloadProgress(long progress)
	{
	}

	/**
	 * Static, so the value set through setNetworkConfirm is shared across all uses of the class.
	 */
	static boolean m_bIsNetworkConfirm = false;

	public void setNetworkConfirm(boolean bConfirm)
	{
		m_bIsNetworkConfirm = bConfirm;
	}
}
