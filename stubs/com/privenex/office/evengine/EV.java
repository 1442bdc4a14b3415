// Stand-in for the native document engine's value types: header/footer options and section info.
package com.privenex.office.evengine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain value holders; HEADER_FOOTER_OPTION parcels its four flags as 1 or 0 ints, and its Parcel
 * constructor must read them in the order writeToParcel writes them.
 */
public class EV {

    public static class HEADER_FOOTER_OPTION implements Parcelable {
        public boolean bOptionDifferentFirstPage;
        public boolean bOptionDifferentOddEvenPage;
        public boolean bHeaderLinkedToPreviousSection;
        public boolean bFooterLinkedToPreviousSection;

        public HEADER_FOOTER_OPTION() {
        }

        protected HEADER_FOOTER_OPTION(Parcel in) {
            bOptionDifferentFirstPage = in.readInt() != 0;
            bOptionDifferentOddEvenPage = in.readInt() != 0;
            bHeaderLinkedToPreviousSection = in.readInt() != 0;
            bFooterLinkedToPreviousSection = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bOptionDifferentFirstPage ? 1 : 0);
            dest.writeInt(bOptionDifferentOddEvenPage ? 1 : 0);
            dest.writeInt(bHeaderLinkedToPreviousSection ? 1 : 0);
            dest.writeInt(bFooterLinkedToPreviousSection ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<HEADER_FOOTER_OPTION> CREATOR = new Creator<HEADER_FOOTER_OPTION>() {
            @Override
            public HEADER_FOOTER_OPTION createFromParcel(Parcel in) {
                return new HEADER_FOOTER_OPTION(in);
            }

            @Override
            public HEADER_FOOTER_OPTION[] newArray(int size) {
                return new HEADER_FOOTER_OPTION[size];
            }
        };
    }

    public static class SECTION_INFO {
        public int nTotalSectionNum;
        public int nSectionNum;
    }
}
