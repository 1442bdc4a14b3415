/*
 * Builds a password prompt for a write-protected document and reports the outcome through an
 * OnWritePasswordAskedDialogListener. The constructor inflates the input view and creates the
 * dialog through DlgFactory with OK, Cancel and a read-only button. It then wires the text watcher
 * and editor action in init(), and the show and cancel listeners below. The positive button is
 * enabled only while the field has text, and the soft input mode captured at construction is
 * restored whenever dismiss() runs. A listener should be set before the user acts, because button
 * callbacks without one only dismiss.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.util.EditorUtil;
import com.drameno.d.dialog.DialogListener;
import com.drameno.d.dialog.DlgFactory;
import com.fenvidor.office.document.docxreader.R;

public class UiWritePasswordProtectedDialog {
	/**
	 * The soft input mode of the dialog window right after creation, which dismiss() puts back.
	 */
	private final int mSoftInputMode;
	private EditText mEditText;
	private TextView mTextView;
	private OnWritePasswordAskedDialogListener mOnWritePasswordAskedListener;
	private AlertDialog mDialog;
	/**
	 * When true, the field opens already showing the incorrect-password error.
	 */
	private boolean mRetry = false;

	public UiWritePasswordProtectedDialog(final Context context, boolean retry) {
		
		mRetry = retry;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mContentView = inflater.inflate(R.layout.frame_fragment_filemanager_password_protected, null);
		mEditText = (EditText) mContentView.findViewById(R.id.password);
		
		mTextView = (TextView) mContentView.findViewById(R.id.readonlyTextview);
		mTextView.setText(context.getString(R.string.string_write_password_doc_readonly));
		
		String strReadonly = context.getResources().getString(R.string.string_common_title_readonly);
				// Drops the first and last character of the read-only label, so a 10-character
				// string keeps its middle 8; the string needs at least two characters or
				// subSequence throws.
				strReadonly = strReadonly.subSequence(1, strReadonly.length()-1).toString();
		
		mDialog = (AlertDialog) (DlgFactory.createDefaultDialogWithView(
						context,
						context.getResources().getString(R.string.string_filemanager_accountadd_password),
						0,
						null,
						context.getResources().getString(android.R.string.ok),
						context.getResources().getString(android.R.string.cancel),
						strReadonly,
						mContentView,
						false,
						new DialogListener() {
							@Override
							public void onClickDialogItem(boolean btnClick, boolean btnKillFocus, boolean isCheck, int nChkValue) 
							{
								// Without a listener there is no one to report to, so the dialog
								// just closes.
								if(mOnWritePasswordAskedListener == null)
								{
									dismiss();
									return;
								}

								// The factory's flags choose the report: btnClick sends the typed
								// password, btnKillFocus reports a cancel, and any other
								// combination sends the password through
								// onPasswordEnteredReadOnly.
								if (btnClick)
								{
									String input = mEditText.getText().toString();
									mOnWritePasswordAskedListener.onPasswordEntered(input);
									
								}
								else if (btnKillFocus)
								{
									mOnWritePasswordAskedListener.onCanceled();
								}
								else
								{
									String input = mEditText.getText().toString();
									mOnWritePasswordAskedListener.onPasswordEnteredReadOnly(input);
								}

								// Every path that has a listener also ends here, which restores
								// the soft input mode before closing.
								dismiss();
							}
						}
				));
		
		init();
		
		// Recorded at construction, before onShow brings up the keyboard.
		mSoftInputMode = mDialog.getWindow().getAttributes().softInputMode;
		
		// Bring up the keyboard for the password field once the dialog is shown
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				
				mEditText.requestFocus();
				
				EditorUtil.showIme(context, mEditText);
			}
		});
		
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Runs when the dialog is cancelled, for instance through cancel(), and reports
				// onCanceled to the listener.
				mOnWritePasswordAskedListener.onCanceled();
			}
		});
	}
	
	public void dismiss() {
		// Puts back the soft input mode recorded at construction before the dialog closes.
		mDialog.getWindow().setSoftInputMode(mSoftInputMode);
		mDialog.dismiss();
	}
	public void cancel() {
		// The listener is notified once, through the cancel listener that mDialog.cancel() runs.
		mDialog.cancel();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	public void show() {
		mDialog.show();
		// The buttons are looked up after show() because AlertDialog creates them then; OK starts
		// disabled for an empty field and enabled if text is already present.
		mDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(mEditText.getText().length() > 0);
	}

	private void init() {
		mDialog.setTitle(R.string.string_filemanager_accountadd_password);
		
		final TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit re-evaluates OK, disabling it when the field is empty, and clears any
				// shown error, including the retry error.
				mDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(s != null && s.length() > 0);
				mEditText.setError(null);
			}
		};
		
		if(mRetry)
		{
			// The error is shown from the start on a retry, and the first edit clears it through
			// the watcher.
			mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
		}
		
		mEditText.addTextChangedListener(watcher);
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				boolean result = false;
				
				switch(actionId) {
					case EditorInfo.IME_ACTION_DONE :
						// IME Done acts like pressing OK, so it goes through the same listener
						// path; while OK is disabled (empty field) Done does nothing.
						if (mDialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled())
							mDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
						// Done is consumed even when OK is disabled, so the IME gets no default
						// handling for it.
						result = true;
						break;
					default :
						// Other actions return false and fall through to the default handling.
						result = false;
						break;
				}
				return result;
			}
		});
	}
	public void setOnWritePasswordEnterListener(OnWritePasswordAskedDialogListener listener) {
		mOnWritePasswordAskedListener = listener;
	}
	public void onLocale() {
		// Reloads every visible string from the dialog context after a locale change, trimming the
		// read-only button label by its first and last characters as the constructor does.
		mDialog.setTitle(R.string.string_filemanager_accountadd_password);
		
		String readOnly = mDialog.getContext().getString(R.string.string_write_password_doc_readonly);
		mTextView.setText(readOnly);
		
		mDialog.getButton(Dialog.BUTTON_POSITIVE).setText(android.R.string.ok);
		mDialog.getButton(Dialog.BUTTON_NEGATIVE).setText(android.R.string.cancel);
		
		String strReadonly = mDialog.getContext().getResources().getString(R.string.string_common_title_readonly);
		strReadonly = strReadonly.subSequence(1, strReadonly.length()-1).toString();
		
		mDialog.getButton(Dialog.BUTTON_NEUTRAL).setText(strReadonly);
	}
	
	// Shows the incorrect-password error on the input field
	public void reTry(boolean bUse)
	{
		if(bUse)
		{
			// A false argument leaves the field unchanged; the error is cleared by the next edit
			// through the text watcher.
			mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
		}
	}
	
	/**
	 * While a listener is set, each button callback calls exactly one of these methods; onCanceled
	 * is also called from the cancel listener.
	 */
	public interface OnWritePasswordAskedDialogListener {
		public void onPasswordEntered(String password);
		public void onPasswordEnteredReadOnly(String password);
		public void onCanceled();
	}
	
}
