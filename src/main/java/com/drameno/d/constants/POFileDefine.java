package com.drameno.d.constants;

import android.os.Environment;

import com.drameno.CommonContext;

public class POFileDefine {
    public static class POFileConstants {
        public static final String FM_SDCARD_NAME 			= "Device Storage";

        /**
         * ROOT_FILE_MANAGER_PATH and INTERNAL_SD_CARD_PATH hold the same string.
         */
        public static final String ROOT_FILE_MANAGER_PATH 	= Environment.getExternalStorageDirectory().toString();
        public static final String UPPER_FOLDER_PATH 		= "..";
        public static final String INTERNAL_SD_CARD_PATH 	= Environment.getExternalStorageDirectory().toString();
        public static final String SD_CARD_PATH 			= "/storage/extSdCard";
        public static final String SYSTEM_ROOT_PATH 		= "/mnt";
        public static final String UNZIP_TEMP_PATH 			= Environment.getExternalStorageDirectory().toString() + "/temp/";
        /**
         * Ends with a slash, so file names can be appended directly.
         */
        public static final String ENGINE_TEMP_PATH 		= ROOT_FILE_MANAGER_PATH + "/.polaris_temp/";
        public static final String PO_LINK_NAME             = "Link";
        /**
         * getExternalFilesDir(null) is turned into a string by concatenation, and the .polink
         * folder is placed under it.
         */
        public static final String PO_LINK_LOCAL_PATH       = CommonContext.getApplicationContext().getExternalFilesDir(null) + "/.polink/";
        /**
         * Sits inside the folder named by PO_LINK_LOCAL_PATH.
         */
        public static final String PO_LINK_USER_PORTRAIT_PATH = CommonContext.getApplicationContext().getExternalFilesDir(null) + "/.polink/portrait.png";
        public static final String PO_LINK_USER_THUMBNAIL_CACHE_NAME = "userThumbnailcache.png";
        public static final String PO_LINK_DOC_THUMBNAIL_CACHE_NAME = "docThumbnailcache.png";
        public static final String PO_LINK_INBOX            = "Inbox";
        public static final String PO_LINK_RECOVERY         = "Recovery";
        /**
         * Shared prefix of the three drive paths below, each ending in a slash.
         */
        public static final String PO_LINK_ROOT_PATH        = "PATH://";
        public static final String PO_LINK_INBOX_PATH       = PO_LINK_ROOT_PATH + "drive" + "/" + PO_LINK_INBOX + "/";
        public static final String PO_LINK_RECOVERY_PATH    = PO_LINK_ROOT_PATH + "drive" + "/" + PO_LINK_RECOVERY + "/";
        public static final String PO_LINK_ROOT_DRIVE_PATH  = PO_LINK_ROOT_PATH + "drive" + "/";

    }
}
