/*
 * Lets a fragment set a result code, optionally with a Bundle, and receive results together with a
 * request code.
 */
package com.drameno.h.fragment;

import android.os.Bundle;

public interface IMsgFragmentDataDeliver {

    /**
     * RESULT_OK (-1) and RESULT_CANCELED (0) equal Android's Activity values; the other codes are
     * further negative values distinct from both.
     */
    class FragmentResultCode {
        public static final int RESULT_NONE                         = -2;       //-2
        public static final int RESULT_OK 		                    = -1;       //-1
        public static final int RESULT_CANCELED			            = 0;        // 0

        public static final int RESULT_GROUP_LEAVE                  = -100;     // -100
        public static final int RESULT_OK_SHARE_SELECT_GROUP        = -101;     // -101
        public static final int RESULT_OK_SHARE_CREATE_GROUP        = -102;     // -102
    }

    void setResult(int resultCode);
    void setResult(int resultCode, Bundle msgBundle);

    void OnFragmentResult(int requestCode, int resultCode, Bundle msgBundle);
}
