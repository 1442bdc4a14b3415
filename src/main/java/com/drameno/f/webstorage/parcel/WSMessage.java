/*
 * Defines the shared vocabulary for messages exchanged with the web storage service: integer
 * request codes, integer response codes, and string keys that name each data item. The codes are
 * grouped by thousands. 1000s are file requests, 2000s are sync requests, 3000 is account
 * registration, 4000s are responses, 5000s are sync failures and 6000s are errors. No request
 * value equals any response value, so one int can carry either kind. All members are compile-time
 * static finals inside inner classes, so callers refer to them as WSMessage.Request.LOGIN and the
 * like, without creating any instance.
 */
package com.drameno.f.webstorage.parcel;

public class WSMessage {
	// WebAPIサービスとリクエストコード
	public class Request {
		//クラウドログイン・ログアウトのリクエストコード
		public static final int LOGIN = 1000;
		/**
		 * Login, logout and the file operations form one unbroken run from 1000 to 1016. A value
		 * reused inside it would make two requests indistinguishable to code that switches on the
		 * number.
		 */
		public static final int LOGOUT = 1001;
		//ファイル操作のリクエストコード
		public static final int GET_FILE_LIST = 1002;
		public static final int CREATE_FOLDER = 1003;
		public static final int DELETE = 1004;
		public static final int DOWNLOAD = 1005;
		public static final int UPLOAD = 1006;
		public static final int RENAME = 1007;
		public static final int SEARCH = 1008;
		public static final int IS_EMPTY = 1009;
		public static final int GET_PROPERTY = 1010;
		public static final int IS_ALIVE = 1011;
		public static final int CANCEL_ACTION = 1012;
		public static final int GET_FILE_PATH_ID = 1013;
		public static final int COPY = 1014;
		public static final int MOVE = 1015;
		public static final int UPDATE = 1016;

		// 同期機能のリクエストコード
		public static final int SYNC_INIT = 2000;		// 同期機能初期化
		/**
		 * Sync requests start a separate block at 2000, so they never collide with the file
		 * operation codes below 1017.
		 */
		public static final int SYNC_START = 2001;		// 同期処理開始要求
		public static final int SYNC_CANCEL = 2002;		// 同期処理キャンセル要求
		public static final int SYNC_SET_CONFIG = 2003;	// 同期機能のコンフィグ情報設定要求
		public static final int SYNC_GET_CONFIG = 2004;	// 同期機能のコンフィグ情報取得要求
		public static final int SYNC_ADD_ACCOUNT = 2005;	// 同期機能のアカウント追加要求
		public static final int SYNC_REMOVE_ACCOUNT = 2006;	// 同期機能のアカウント削除要求
		public static final int SYNC_GET_STATUS = 2007;
		public static final int SYNC_STATUS = 2008;		// 同期処理の状態・結果通知

		// Web会員関連
		public static final int REGISTER_ACCOUNT = 3000;

	}
	// WebAPIサービスからの応答コード
	public class Response {
		//クラウドログイン・ログアウトの応答コード
		public static final int SUCCESS = 4000;
		/**
		 * Response codes start at 4000 and stay clear of every request value.
		 */
		public static final int FAILURE = 4001;
		public static final int UPLOADING = 4002;
		public static final int AUTHORIZATION_EXPIRE = 4003;
		public static final int TIMEOUT = 4004;
		/**
		 * UPLOAD_LIMIT (4006) is declared before BAD_REQUEST (4005), so the order of declaration
		 * is not numeric. Check the values themselves when adding a code here.
		 */
		public static final int UPLOAD_LIMIT = 4006;

		public static final int BAD_REQUEST = 4005;
		public static final int METHOD_NOT_ALLOWED = 4007;
		public static final int UNAUTHORIZED = 4008;
		public static final int NOT_FOUND = 4009;
		public static final int BYTE_PROGRESS = 4010;
		/**
		 * CANCEL jumps to 4020 after BYTE_PROGRESS at 4010, which leaves 4011 to 4019 unassigned
		 * within the response block.
		 */
		public static final int CANCEL = 4020;

		// sync
		public static final int SYNC_FAIL = 5000;
		/**
		 * 5000 is the general sync failure. Each specific sync failure reason takes the next value
		 * from 5001 up to 5009.
		 */
		public static final int SYNC_FAIL_UNKNOWN = 5001;
		public static final int SYNC_FAIL_INSUFFICIENT_SERVER_STORAGE = 5002;
		public static final int SYNC_FAIL_INSUFFICIENT_LOCAL_STORAGE = 5003;
		public static final int SYNC_FAIL_INSUFFICIENT_FOLDER = 5004;
		public static final int SYNC_FAIL_CONNECT = 5005;
		public static final int SYNC_FAIL_CONNECT_NOT_RESPONSE = 5006;
		public static final int SYNC_FAIL_ONGOING = 5007;
		public static final int SYNC_FAIL_TOO_LONG_FOLDER_NAME = 5008;
		public static final int SYNC_FAIL_TOO_LONG_FILE_NAME = 5009;

		// error
		public static final int ERROR = 6000;
		/**
		 * The errors run from 6001 to 6015 in declaration order. The number in each name is not
		 * the constant's value: for example, _404_NOT_FOUND is 6004, not 404, and it is a
		 * different code from NOT_FOUND at 4009.
		 */
		public static final int _400_BAD_REQUEST = 6001;
		public static final int _401_UNAUTHORIZED = 6002;
		public static final int _403_FORBIDDEN = 6003;
		public static final int _404_NOT_FOUND = 6004;
		public static final int _405_METHOD_NOT_ALLOWED = 6005;
		public static final int _409_CONFLICT = 6006;
		public static final int _411_LENGTH_REQUIRED = 6007;
		public static final int _412_PRECONDITION_FAILED = 6008;
		public static final int _415_UNSUPPORTED_MEDIA_TYPE = 6009;
		public static final int _423_LOCKED = 6010;
		public static final int _500_INTERNAL_SERVER_ERROR = 6011;
		public static final int _502_BAD_GATEWAY = 6012;
		public static final int _503_SERVICE_UNAVAILABLE = 6013;
		public static final int _507_INSUFFICIENT_STORAGE = 6014;
		/**
		 * ACCESS_REFUSED has no number in its name, but it continues the same sequence at 6015.
		 */
		public static final int ACCESS_REFUSED = 6015;
	}
	//　WebAPIサービスとのデータ受け渡し用のNAME
	public class DataName {
		//本人確認のためのAPI共通のメッセージ項目
		public static final String AUTHTOKEN1 = "com.drameno.f.webstorage.AUTHTOKEN1";
		/**
		 * Each key is a full string made of a package-style prefix plus a suffix, and sender and
		 * receiver must use the identical string. Referring to these constants rather than
		 * retyping literals keeps both sides in step.
		 */
		public static final String AUTHTOKEN2 = "com.drameno.f.webstorage.AUTHTOKEN2";

		//リクエスト・レスポンスコードと代替メッセージ
		public static final String REQUEST = "com.drameno.f.webstorage.REQUEST";
		/**
		 * These keys carry the integer codes from Request and Response defined above, keeping the
		 * code in a separate entry from any other data.
		 */
		public static final String RESPONSE = "com.drameno.f.webstorage.RESPONSE";
		public static final String WS_ACTION = "com.drameno.f.webstorage.WS_ACTION";

		//UI呼び出し側からのパラメータ
		public static final String ISDELETE = "com.drameno.f.webstorage.ISDELETE";
		public static final String SEARCH_TEXT = "com.drameno.f.webstorage.SEARCH_TEXT";
		public static final String ENTRY_NO = "com.drameno.f.webstorage.ENTRY_NO";
		public static final String HASMORE = "com.drameno.f.webstorage.HASMORE";
		public static final String PASSWORD = "com.drameno.f.webstorage.PASSWORD";
		/**
		 * Only the string value travels with the message, so a receiver that matches on raw text
		 * must use this value and not the constant's name.
		 */
		public static final String API_KEY = "com.drameno.f.webstorage.DROPBOX_KEY";
		public static final String API_VERSION = "com.drameno.f.webstorage.VERSION";
		public static final String FILEID = "com.drameno.f.webstorage.FILEID";

		//イベントのコールバック・応答データ
		public static final String FILE_LIST = "com.drameno.f.webstorage.FILE_LIST";
		public static final String FILE_INFO = "com.drameno.f.webstroage.FILE_INFO";
		public static final String FM_ACTION = "com.drameno.f.webstorage.FM_ACTION";
		public static final String FM_PACKAGE = "com.drameno.f.webstorage.FM_PACKAGE";
		public static final String ISFOLDER = "com.drameno.f.webstorage.ISFOLDER";
		public static final String CONTENT_SOURCE = "com.drameno.f.webstorage.CONTENT_SOURCE";

		//クラウド側のファイルの操作パラメータ
		public static final String PATH = "com.drameno.f.webstorage.PATH";
		/**
		 * PATH and PATH2 are separate keys, so a single message can carry two paths at once.
		 */
		public static final String PATH2 = "com.drameno.f.webstorage.PATH2";
		public static final String TARGETID = "com.drameno.f.webstorage.TARGETID";

		public static final String SIZE = "com.drameno.f.webstorage.SIZE";
		/**
		 * SIZE, FOLDER_COUNT and FILE_COUNT share their names with the fields of FileProperty and
		 * WebFileProperty.
		 */
		public static final String FOLDER_COUNT = "com.drameno.f.webstorage.FOLDER_COUNT";
		public static final String FILE_COUNT = "com.drameno.f.webstorage.FILE_COUNT";
		public static final String FILE_PATH = "com.drameno.f.webstorage.FILE_PATH";
		public static final String EXT1 = "com.drameno.f.webstorage.EXT";

		//クラウドタイプと機能名など
		public static final String EXT2 = "com.drameno.f.webstorage.EXT2";
		public static final String LIMIT_SIZE = "com.drameno.f.webstorage.LIMIT_SIZE";

		// WebStorage帳号情報
		public static final String LOGINID = "com.drameno.f.webstorage.LOGINID";
		public static final String WS_CLOUD_TYPE = "com.drameno.f.webstorage.WS_CLOUD_TYPE";

		// WebストレージCP(CloudProvider)用
		public static final String WS_VERSION = "com.drameno.f.webstorage.WS_VERSION";
		public static final String WS_NAME = "com.drameno.f.webstorage.WS_NAME";
		public static final String WS_URL_SIGNUP = "com.drameno.f.webstorage.WS_URL_SIGNUP";
		public static final String WS_URL_TERMS = "com.drameno.f.webstorage.WS_URL_TERMS";
		public static final String WS_NO_SIZE = "com.drameno.f.webstorage.WS_NO_SIZE";
		public static final String WS_NO_OVERWRITE = "com.drameno.f.webstorage.WS_NO_OVERWRITE";
		public static final String WS_USE_OAUTH = "com.drameno.f.webstorage.WS_USE_OAUTH";
		public static final String WS_IS_WEBDAV = "com.drameno.f.webstorage.WS_IS_WEBDAV";
		public static final String WS_GET_PROGRESS = "com.drameno.f.webstorage.WS_GET_PROGRESS";
		public static final String WS_PUT_PROGRESS = "com.drameno.f.webstorage.WS_PUT_PROGRESS";

		/**
		 * Five icon keys, numbered one to five, each hold a separate entry.
		 */
		public static final String WS_ICON1 = "com.drameno.f.webstorage.WS_ICON1";
		public static final String WS_ICON2 = "com.drameno.f.webstorage.WS_ICON2";
		public static final String WS_ICON3 = "com.drameno.f.webstorage.WS_ICON3";
		public static final String WS_ICON4 = "com.drameno.f.webstorage.WS_ICON4";
		public static final String WS_ICON5 = "com.drameno.f.webstorage.WS_ICON5";

		public static final String USE_WEBDAV = "com.drameno.f.webstorage.USE_WEBDAV";

//////////////////////////////////////////////////////////////////////////////////////////////
		public static final String SYNC_ID = "com.drameno.f.webstorage.SYNC_ID";
		/**
		 * The sync keys share the SYNC_ prefix in both name and value. SERVICE, placed among them,
		 * is the one key here without it.
		 */
		public static final String SYNC_STATUS = "com.drameno.f.webstorage.SYNC_STATUS";
		public static final String SYNC_PATH = "com.drameno.f.webstorage.SYNC_PATH";
		public static final String SYNC_TOKEN1 = "com.drameno.f.webstorage.SYNC_TOKEN1";
		public static final String SYNC_TOKEN2 = "com.drameno.f.webstorage.SYNC_TOKEN2";
		public static final String SYNC_ACTION = "com.drameno.f.webstorage.SYNC_ACTION";
		public static final String SYNC_FILENAME = "com.drameno.f.webstorage.SYNC_FILENAME";
		public static final String SYNC_INDEX = "com.drameno.f.webstorage.SYNC_INDEX";
		public static final String SYNC_TOTAL = "com.drameno.f.webstorage.SYNC_TOTAL";
		public static final String SYNC_PERIOD = "com.drameno.f.webstorage.SYNC_PERIOD";
		public static final String SERVICE = "com.drameno.f.webstorage.SERVICE";
		public static final String SYNC_NETWORK = "com.drameno.f.webstorage.SYNC_NETWORK";
		public static final String SYNC_MAXSIZE = "com.drameno.f.webstorage.SYNC_MAXSIZE";
	}
}
