/*
 * Wraps one FileInfo so it can cross a Parcel boundary. writeToParcel stores it as a single value,
 * and CREATOR rebuilds a wrapper whose private constructor reads that value back through
 * readFromParcel.
 */
package com.drameno.f.webstorage.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 *  FileInfoのParcelデータクラス
 *
 */
public class FileInfoParcel implements Parcelable{
	private FileInfo fileInfo;

	public FileInfoParcel(){}
	// createFromParcel()メソッドを実装したCreatorを作る
    public static final Parcelable.Creator<FileInfoParcel> CREATOR
                                   = new Parcelable.Creator<FileInfoParcel>() {
        public FileInfoParcel createFromParcel(Parcel source) {
            return new FileInfoParcel(source);
        }

        public FileInfoParcel[] newArray(int size) {
            return new FileInfoParcel[size];
        }
    };

    // コンストラクタにはcreateFromParcel()メソッドで渡したParcelを使う
    private FileInfoParcel(Parcel in) {
        readFromParcel(in);	//readFromParcelで設定
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    	// writeValue stores the Serializable FileInfo, or null, as one tagged value, so
    	// readFromParcel must read exactly one value at the same position.
    	out.writeValue(fileInfo);
    }

    public void readFromParcel(Parcel in) {
    	// FileInfo's class loader lets the deserialized class resolve, and a null that was written
    	// reads back as null.
    	fileInfo = (FileInfo)in.readValue(FileInfo.class.getClassLoader());
    }

    public FileInfo getFileInfo(){
    	return fileInfo;
    }
    public void setFileInfo(FileInfo info){
    	fileInfo = info;
    }
}
