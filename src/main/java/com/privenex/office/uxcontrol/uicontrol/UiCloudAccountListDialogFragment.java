/*
 * Lists every registered cloud service name in a dialog and passes the tapped name to the
 * listener. The nested helper keeps one database per process with an accounts table and a cached
 * list of type and id pairs. insertAccount and deleteAccount write the table and then reload that
 * cache through regenerateAccounts, so getAccounts reflects each change once the call returns. Its
 * public methods synchronize on the one instance, so writes and reloads do not interleave.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.drameno.d.dialog.CloudListAdapter;
import com.drameno.f.webstorage.Account;
import com.drameno.f.webstorage.WebStorageAPI;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the registered cloud services, each with its icon, to choose one to add an account for.
 * The stored accounts live in the database below.
 */
public class UiCloudAccountListDialogFragment extends DialogFragment {

	public static final String TAG = "UiCloudAccountListDialogFragment";

	public interface OnCloudSelectListener {
		void onCloudSelected(String wsName);
	}

	private OnCloudSelectListener mListener;

	public static UiCloudAccountListDialogFragment newInstance() {
		return new UiCloudAccountListDialogFragment();
	}

	public void setOnCloudSelectListener(OnCloudSelectListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Copied once so the adapter and the click handler index the same list, even if WSNameList
		// changes while the dialog is open.
		final ArrayList<String> names = new ArrayList<String>(WebStorageAPI.getInstance().WSNameList);
		CloudListAdapter adapter = new CloudListAdapter(getActivity(), R.layout.cloud_list_item, names);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.string_accountlist_mainmenu_addaccount)
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mListener != null)
							mListener.onCloudSelected(names.get(which));
					}
				})
				.create();
	}

	/**
	 * The stored cloud accounts: service type, id, password and the two tokens of each.
	 */
	public static class WebStorageAccountDatabaseAdapter extends SQLiteOpenHelper {

		private static final String TABLE = "accounts";
		/**
		 * Built with the application context, so it does not hold on to whichever activity asked
		 * first.
		 */
		private static WebStorageAccountDatabaseAdapter sInstance;

		private final List<Account> mAccounts = new ArrayList<Account>();

		private WebStorageAccountDatabaseAdapter(Context context) {
			super(context, "webstorage_account.db", null, 1);
		}

		public static synchronized WebStorageAccountDatabaseAdapter getInstance(Context context) {
			if (sInstance == null)
				sInstance = new WebStorageAccountDatabaseAdapter(context.getApplicationContext());
			return sInstance;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, id TEXT, password TEXT, token1 TEXT, token2 TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/** Reloads the account list from the database, in the order the accounts were added. */
		public synchronized void regenerateAccounts() {
			mAccounts.clear();
			// Only type and id are cached; passwords and tokens are read per account through
			// getAccountData.
			Cursor c = getReadableDatabase().query(TABLE, new String[]{"type", "id"}, null, null, null, null, "_id");
			try {
				while (c.moveToNext())
					mAccounts.add(new Account(c.getInt(0), c.getString(1)));
			} finally {
				// Closed in finally so a failed read does not leave the cursor open.
				c.close();
			}
		}

		/** A copy: callers loop over it while regenerateAccounts refills the list. */
		public synchronized List<Account> getAccounts() {
			return new ArrayList<>(mAccounts);
		}

		public synchronized void insertAccount(int type, String id, String password, String token1, String token2) {
			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("id", id);
			values.put("password", password);
			values.put("token1", token1);
			values.put("token2", token2);
			getWritableDatabase().insert(TABLE, null, values);
			// Reloading right after the insert keeps the cached list in step with the table.
			regenerateAccounts();
		}

		public synchronized void deleteAccount(int type, String id) {
			// Removes every row with this type and id, so duplicates go together; when the pair is
			// absent nothing changes.
			getWritableDatabase().delete(TABLE, "type = ? AND id = ?", new String[]{String.valueOf(type), id});
			regenerateAccounts();
		}

		/** Password, token 1 and token 2 of the account ("" for each when it is not stored). */
		public synchronized String[] getAccountData(int type, String id) {
			String[] data = {"", "", ""};
			Cursor c = getReadableDatabase().query(TABLE, new String[]{"password", "token1", "token2"}, "type = ? AND id = ?",
					new String[]{String.valueOf(type), id}, null, null, null);
			try {
				if (c.moveToFirst()) {
					for (int i = 0; i < 3; i++)
						data[i] = c.isNull(i) ? "" : c.getString(i);
				}
			} finally {
				c.close();
			}
			return data;
		}
	}
}
