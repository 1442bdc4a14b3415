/*
 * Builds an account dialog for the service whose index in WSNameList was passed to newInstance.
 * The layout's URL field is shown only when that index names the WebDAV service. OK reads the
 * fields and hands type, id, password and a false OAuth flag to the listener; cancel calls
 * OnAccountCancel. Both report only to a listener set on this instance with
 * setOnAccountAddListener.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.define.WSDefine;
import com.fenvidor.office.document.docxreader.R;

/**
 * Asks for the id and password of a cloud account that does not sign in through OAuth. A WebDAV
 * account also asks for its server address and reports its id as "user<>url".
 */
public class UiCloudAccountAddDialogFragment extends DialogFragment {

	public static final String TAG = "UiCloudAccountAddDialogFragment";
	private static final String ARG_TYPE = "type";

	public interface OnAccountAddListener {
		void OnAccountAdded(int nServiceType, String strId, String strPassword, boolean useOauth);

		void OnAccountCancel();
	}

	private OnAccountAddListener mListener;

	public static UiCloudAccountAddDialogFragment newInstance(int type) {
		UiCloudAccountAddDialogFragment fragment = new UiCloudAccountAddDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnAccountAddListener(OnAccountAddListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The type comes from the fragment arguments, which Android restores when the fragment is
		// recreated.
		final int type = getArguments().getInt(ARG_TYPE);
		// The range check keeps an unknown type from indexing past the list; such a type is
		// treated as not WebDAV.
		final boolean isWebDAV = type >= 0 && type < WebStorageAPI.getInstance().WSNameList.size()
				&& WebStorageAPI.getInstance().WSNameList.get(type).equals(WSDefine.ServiceName.WS_WEBDAV_NAME);
		final View view = getActivity().getLayoutInflater().inflate(R.layout.cloud_account_add, null);
		view.findViewById(R.id.etAccountUrl).setVisibility(isWebDAV ? View.VISIBLE : View.GONE);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.string_accountlist_mainmenu_addaccount)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String id = ((EditText) view.findViewById(R.id.etAccountId)).getText().toString();
						String pw = ((EditText) view.findViewById(R.id.etAccountPassword)).getText().toString();
						if (isWebDAV)
							id = id + "<>" + ((EditText) view.findViewById(R.id.etAccountUrl)).getText().toString();
						if (mListener != null)
							mListener.OnAccountAdded(type, id, pw, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null)
							mListener.OnAccountCancel();
					}
				})
				.create();
	}
}
