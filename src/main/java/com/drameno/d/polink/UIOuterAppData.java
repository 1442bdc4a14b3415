/*
 * Carries an action code and a file Uri across a Parcel. The constructor reads the fields in the
 * same order writeToParcel writes them: action first, then Uri.
 */
package com.drameno.d.polink;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What another app or a home-screen shortcut hands to the launcher: an action and a file.
 */
public class UIOuterAppData implements Parcelable {
	public static final int ACTION_OPEN_FILE = 1;

	private int mAction;
	private Uri mUri;

	public UIOuterAppData(int action, Uri uri) {
		mAction = action;
		mUri = uri;
	}

	/**
	 * The read order must match writeToParcel. The Uri class loader is passed so the platform Uri
	 * type can be rebuilt.
	 */
	protected UIOuterAppData(Parcel in) {
		mAction = in.readInt();
		mUri = in.readParcelable(Uri.class.getClassLoader());
	}

	public int getAction() {
		return mAction;
	}

	public Uri getUri() {
		return mUri;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mAction);
		// Passing flags through lets the Uri write itself according to the caller's parcel flags.
		dest.writeParcelable(mUri, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UIOuterAppData> CREATOR = new Creator<UIOuterAppData>() {
		@Override
		public UIOuterAppData createFromParcel(Parcel in) {
			return new UIOuterAppData(in);
		}

		@Override
		public UIOuterAppData[] newArray(int size) {
			return new UIOuterAppData[size];
		}
	};
}
