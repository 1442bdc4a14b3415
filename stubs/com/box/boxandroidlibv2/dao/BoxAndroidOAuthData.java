// Stand-in for the Box Android SDK's BoxAndroidOAuthData (not on Maven Central): the real
// boxjavalibv2 OAuth token, made Parcelable so it can travel in an Intent.
package com.box.boxandroidlibv2.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.boxjavalibv2.dao.BoxOAuthToken;

import java.util.HashMap;
import java.util.Map;

public class BoxAndroidOAuthData extends BoxOAuthToken implements Parcelable {

    public BoxAndroidOAuthData(BoxOAuthToken token) {
        super(token);
    }

    public BoxAndroidOAuthData(Map<String, Object> map) {
        super(map);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getAccessToken());
        out.writeString(getRefreshToken());
        out.writeString(getTokenType());
        out.writeValue(getExpiresIn());
    }

    public static final Parcelable.Creator<BoxAndroidOAuthData> CREATOR = new Parcelable.Creator<BoxAndroidOAuthData>() {
        public BoxAndroidOAuthData createFromParcel(Parcel in) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(FIELD_ACCESS_TOKEN, in.readString());
            map.put(FIELD_REFRESH_TOKEN, in.readString());
            map.put(FIELD_TOKEN_TYPE, in.readString());
            map.put(FIELD_EXPIRES_IN, in.readValue(Integer.class.getClassLoader()));
            return new BoxAndroidOAuthData(map);
        }

        public BoxAndroidOAuthData[] newArray(int size) {
            return new BoxAndroidOAuthData[size];
        }
    };
}
