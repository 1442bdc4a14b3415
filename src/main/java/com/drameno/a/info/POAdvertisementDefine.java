/*
 * Constants shared by the advertising code: string names and keys for stored ad state, millisecond
 * durations for request locks, counter resets and cache expiry, enums for placement type, request
 * result and vendor, and per-vendor ad unit ID strings. Every field outside AdErrorResult is a
 * static final constant, so callers read the values directly without creating an instance. The
 * only behavior is AdErrorResult returning the label it was built with.
 */
package com.drameno.a.info;

public class POAdvertisementDefine
{
    /**
     * String constants grouped here separately from the keys below; because they are compile-time
     * constants, PoADPreferenceName.X can be read without an instance even though this is an
     * inner, non-static class.
     */
    public class PoADPreferenceName
    {
        public static final String AD_REWARDED_PDF_EXPORT_PREF = "ad_rewarded_pdf_export_pref";
        public static final String AD_INTERSTITIAL_PREF = "ad_interstitial_pref";
        public static final String AD_NO_FILL_DATA_PREF = "ad_no_fill_data_pref";
    }

    /**
     * Key strings for stored ad state, read and written by name elsewhere, so changing a value
     * orphans data already saved under the old string.
     */
    public class PoAdPreferenceKey
    {
        /*
         * 광고 관련
         */
        public static final String AD_INFO_LIST = "ad_info_list";
        public static final String AD_INFO_KEY = "ad_info_key";

        public static final String AD_REWARDED_LAST_SHOW_TIME = "ad_rewarded_last_show_time";
        public static final String AD_REWARDED_CURRENT_DAILY_SHOW_COUNT = "ad_rewarded_current_daily_show_count";

        public static final String AD_IS_OBTAIN_REWARDED_PDF_EXPORT = "ad_is_obtain_rewarded_pdf_export";

        /**
         * The stored string does not match the constant name; only the string value reaches
         * storage, so a rename of the constant is harmless but a change of the value is not.
         */
        public static final String AD_DAILY_INTERSTITIAL_FIRST_SUCCESS_TIME = "ad_daily_interstitial_show_time";
        public static final String AD_DAILY_INTERSTITIAL_SHOW_COUNT = "ad_daily_interstitial_show_count";
    }

    //set init NoFillAd ad request lock time
    public static final long AD_NO_FILL_REQUEST_LOCK_TIME = 70 * 3 * 1000L;

    /**
     * 10 * 60 * 1000L = 600,000 ms and 24 * 60 * 60 * 1000L = 86,400,000 ms; the no-fill lock
     * above works out to 70 * 3 * 1000L = 210,000 ms (3.5 minutes). The leading factors multiply
     * as int before the final long factor, so a much larger value needs the L moved to the first
     * factor.
     */
    public static final long AD_GROUP_INFO_DELAY_TIME_10MIN = 10 * 60 * 1000L;
    public static final long AD_GROUP_INFO_DELAY_TIME_1DAY = 24 * 60 * 60 * 1000L;

    /**
     * Same values as the two delays above, kept as separate constants so the interstitial counter
     * reset can change without touching the group delays.
     */
    public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_1DAY = 24 * 60 * 60 * 1000L; // 하루 마다 초기화
    public static final long AD_INTERSTITIAL_SHOW_COUNT_INIT_TIME_10MIN = 10 * 60 * 1000L; // 10분 마다 초기화

    //광고 만료시간
    public static final long AD_MAX_CACHE_TIME = 30 * 60 * 1000L;

    /**
     * ordinal() and compareTo follow declaration order, so inserting a constant in the middle
     * shifts the ordinal of every later one; append new types before NONE or at the end with that
     * in mind.
     */
    public enum AdType
    {
        NATIVE_MY_POLARIS_DRIVE,
        NATIVE_EDITOR_ALLTIME,      // 문서 에디터 쪽에 표시되는 광고
        NATIVE_CLOSE_DIALOG,

        INTERSTITIAL,                // 실행되는 광고
        REWARDED_VIDEO,

        BANNER,                      // 배너
        NONE                         // 광고 없음
    }

    /**
     * Each constant carries a fixed label; OK and NON_CHARGEABLE_AD are the two outcomes the
     * existing comments mark as handled normally, and every other constant is an error category.
     */
    public enum AdErrorResult
    {
        OK("유료 광고"),                        // 정상 처리
        NON_CHARGEABLE_AD("무료 광고"),         // 무료 광고정상 처리
        NO_FILLED_AD("광고 없음"),              // 광고 fill rate 문제로 인한 광고 없음 에러
        APP_CODE_INVAILID("app code 불일치"),           // app code 불일치 에러
        SERVER_ERROR("서버 에러"),              // 서버 에러
        SDK_ERROR("SDK 에러"),                  // sdk 관련 에러
        NOT_ALLOWED_MINIMUM_INTERVAL("최소 요청 주기 미달"),

        INTERNAL_ERROR("광고 네트워크 내부 에러"),
        INVALID_REQUEST("잘못된 요청"),

        NETWORK_ERROR("네트워크 접속 에러"),      // 네트워크 오류
        UNKNOWN_ERROR("알수 없는 에러"),

        MEDIATION_ERROR("미디에이션 error"),
        NOT_IMPLEMENT_ERROR("구현 X");

        /**
         * Assigned once in the constructor and never changed; every constant passes a non-null
         * literal, so getDescription never returns null for the constants shown.
         */
        private String mDescription = null;

        AdErrorResult(String description)
        {
            mDescription = description;
        }

        public String getDescription()
        {
            return mDescription;
        }
    }

    /**
     * Vendor identifiers; as with AdType, reordering changes ordinal values.
     */
    public enum AdVendor
    {
        DUMMY,
        UNKNOWN,
        ADMOB,
        CAULY,
        FAN,
        FAN_SECOND,
        DFP,
        MOPUB,
        IRONSOURCE,
        VUNGLE,
        APPLOVIN,
        ADFIT,
        ADX
    }

    // sample app code 등록
    public static final String CAULY_PO_SAMPLE_APPCODE = "CAULY";
    /**
     * Ad unit ID strings grouped by the same vendor prefixes as AdVendor, with LG and SECOND
     * variants per placement; they are plain strings and nothing here checks their format.
     */
    public static final String FAN_SECOND_MY_POLARIS_DRIVE_TOP = "xxxxxxxxxx";

    public static final String FAN_MY_POLARIS_DRIVE_TOP = "xxxxxxxxxx";
    public static final String FAN_OPEN_DOCUMENT_ALLTIME = "xxxxxxxxxx";
    public static final String FAN_EXIT_DIALOG = "xxxxxxxxxx";
    public static final String FAN_INTERSTITIAL = "xxxxxxxxxx";

    public static final String FAN_SECOND_LG_INTERSTITIAL = "xxxxxxxxxx";
    public static final String FAN_SECOND_OPEN_DOCUMENT_ALLTIME = "xxxxxxxxxx";
    public static final String FAN_SECOND_LG_MY_POLARIS_DRIVE_TOP = "xxxxxxxxxx";
    public static final String FAN_SECOND_LG_OPEN_DOCUMENT_ALLTIME = "xxxxxxxxxx";
    public static final String FAN_SECOND_LG_EXIT_DIALOG = "xxxxxxxxxx";
    public static final String FAN_SECOND_INTERSTITIAL = "xxxxxxxxxx";
    public static final String FAN_SECOND_EXIT_DIALOG = "xxxxxxxxxx";

    public static final String FAN_LG_MY_POLARIS_DRIVE_TOP = "xxxxxxxxxx";
    public static final String FAN_LG_OPEN_DOCUMENT_ALLTIME = "xxxxxxxxxx";
    public static final String FAN_LG_EXIT_DIALOG = "xxxxxxxxxx";
    public static final String FAN_LG_INTERSTITIAL = "xxxxxxxxxx";

    /**
     * A single ID for this vendor, unlike the per-placement sets used for the others.
     */
    public static final String ADFIT="DAN-xxxxxxxxxxxx";

    public static final String ADX_MY_POLARIS_DRIVE_TOP = "xxxxxxxxxx";
    public static final String ADX_OPEN_DOCUMENT_ALLTIME = "xxxxxxxxxx";
    public static final String ADX_EXIT_DIALOG = "xxxxxxxxxx";
    public static final String ADX_INTERSTITIAL = "xxxxxxxxxx";
    public static final String ADX_BANNER = "xxxxxxxxxx";

    public static final String MOPUB_MY_POLARIS_DRIVE_TOP = "xxxxxxxxxx";
    public static final String MOPUB_OPEN_DOCUMENT_ALLTIME = "xxxxxxxxxx";
    public static final String MOPUB_EXIT_DIALOG = "xxxxxxxxxx";
    public static final String MOPUB_INTERSTITIAL = "xxxxxxxxxx";

    public static final String MOPUB_LG_MY_POLARIS_DRIVE_TOP = "xxxxxxxxxx";
    public static final String MOPUB_LG_OPEN_DOCUMENT_ALLTIME = "xxxxxxxxxx";
    public static final String MOPUB_LG_EXIT_DIALOG = "xxxxxxxxxx";
    public static final String MOPUB_LG_INTERSTITIAL = "xxxxxxxxxx";

    public static final String VUNGLE_INTERSTITIAL = "xxxxxxxxxx";
    public static final String VUNGLE_LG_INTERSTITIAL = "xxxxxxxxxx";

    /**
     * Test unit ID kept next to the production IDs so a build can switch between them.
     */
    public static final String ADMOB_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/xxxxxxxxxx";

    // Ad Unit IDs
    public static final String ADMOB_MY_POLARIS_DRIVE_TOP = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_OPEN_DOCUMENT_ALLTIME = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_EXIT_DIALOG = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_INTERSTITIAL = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_REWARDED = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_BANNER = "ca-app-pub-0000000000000000/xxxxxxxxxx";

    public static final String ADMOB_LG_MY_POLARIS_DRIVE_TOP = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_LG_OPEN_DOCUMENT_ALLTIME = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_LG_EXIT_DIALOG = "ca-app-pub-0000000000000000/xxxxxxxxxx";
    public static final String ADMOB_LG_INTERSTITIAL = "ca-app-pub-0000000000000000/xxxxxxxxxx";

    public static final String DFP_MY_POLARIS_DRIVE_TOP = "/000000000/xxxxxxxxxx";
    public static final String DFP_OPEN_DOCUMENT_ALLTIME = "/000000000/xxxxxxxxxx";
    public static final String DFP_EXIT_DIALOG = "/000000000/xxxxxxxxxx";
    public static final String DFP_INTERSTITIAL = "/000000000/xxxxxxxxxx";

    public static final String DFP_CHINA_MY_POLARIS_DRIVE_TOP = "/000000000/xxxxxxxxxx";
    public static final String DFP_CHINA_OPEN_DOCUMENT_ALLTIME = "/000000000/xxxxxxxxxx";
    public static final String DFP_CHINA_EXIT_DIALOG = "/000000000/xxxxxxxxxx";
    public static final String DFP_CHINA_INTERSTITIAL = "/000000000/xxxxxxxxxx";

    /**
     * Test ID for the DFP group, parallel to ADMOB_TEST_AD_UNIT_ID.
     */
    public static final String DFP_TEST_AD_UNIT_ID = "/000000000/test_id";

    // iron source Ids
    public static final String IRON_INTERSITITIAL = "xxxxxxxx";
    public static final String IRON_LG_INTERSITITIAL = "xxxxxxxx";
    /**
     * Placement name, as opposed to the two ID strings above it.
     */
    public static final String IRON_INTERSITITIAL_PLACEMENTNAME = "DefaultInterstitial";

}
