/*
 * Shared constants for the web-storage code: the context used for broadcasts, the separator that
 * ends an account name, a temporary-file suffix, the intent actions with their type numbers and
 * sender permission, service type codes, service display names and login modes.
 */
package com.drameno.f.webstorage.define;

import android.content.Context;

import com.privenex.httpmodule.encryption.PoEncoder;

public class WSDefine
{
	/******************************************************************************
	 * 
	 * Context
	 * 
	 ******************************************************************************/
	public static Context		m_oContextForBroadCast	= null;

	/**
	 * onLogin in CloudLoginManager keeps only the text before the first occurrence of this token,
	 * so an account name "user<!!>abc" is shown as "user".
	 */
	public static final String	ACCOUNT_KEY_TOKEN		= "<!!>";
	/**
	 * Computed once, when the class is initialised, by hashing a fixed input with
	 * PoEncoder.makeMD5.
	 */
	public static final String UPDATE_FILE_TEMP_SUFFIX =	PoEncoder.makeMD5("UPDATE_FILE_TEMP_SUFFIX");

	/******************************************************************************
	 * 
	 * Custom Broadcaster Interface
	 * 
	 ******************************************************************************/
	public class Action
	{
		/******************************************************************************
		 * 
		 * Custom Intent Action 정의
		 * 
		 *
		 * Intent Action은 총 4개를 사용한다.(초기화, 계정, 파일, 동기화)
		 * 
		 ******************************************************************************/
		public static final String NAME_TYPE_INIT = "com.drameno.f.webstorage.FM_INIT_ACTION";
		/**
		 * CloudLoginManager registers its receiver for this action only, so broadcasts on the
		 * other three actions never reach it.
		 */
		public static final String NAME_TYPE_ACCOUNT = "com.drameno.f.webstorage.FM_ACCOUNT_ACTION";
		public static final String NAME_TYPE_FILE = "com.drameno.f.webstorage.FM_FILE_ACTION";
		public static final String NAME_TYPE_SYNC = "com.drameno.f.webstorage.FM_SYNC_ACTION";
		/**
		 * Signature permission that the sender of these actions must hold. Before Android 13 a
		 * receiver cannot be registered as not exported, so this keeps other apps out.
		 */
		public static final String PERMISSION_SENDER = "com.drameno.f.webstorage.permission.SENDER";

		/**
		 * Type numbers matching the four action names: INIT 0, ACCOUNT 1, FILE 2, SYNC 3.
		 */
		public static final int TYPE_ACCOUNT = 1;
		public static final int TYPE_FILE = 2;
		public static final int TYPE_SYNC = 3;
		public static final int TYPE_INIT = 0;
		
	}

	/******************************************************************************
	 * 
	 * Service Type Define
	 * 
	 ******************************************************************************/
	public static class ServiceType
	{
		/**
		 * These fields are public static and not final, so their values can be reassigned at run
		 * time. Several of them start at the same value, -2, so that value alone does not identify
		 * one service.
		 */
		public static int	WS_LOCAL				= -1;
		public static int	WS_POLINK				= -3;
		public static int	WS_FRONTIA				= -2;			// 바이두
		public static int	WS_DROPBOX				= -2;			// 드랍박스
		public static int	WS_VDISK				= -2;
		public static int	WS_TENCENT				= -2;			// 텐센트
		public static int WS_UCLOUD				    = -2;			// ucloud
		public static int WS_WEBDAV				    = -2;			// WebDAV
		public static int WS_GOOGLE				    = -2;			// Google Drive
		public static int WS_BOXNET				    = -2;			// BoxNet
		public static int WS_ONEDRIVE			    = -2;			// OneDrive
		public static int WS_SUGARSYNC			    = -2;			// SugarSync
		public static int WS_AMAZON_CLOUD 			= -2;			// Amazon Drive
	}

	/******************************************************************************
	 * 
	 * Service Name Define
	 * 
	 ******************************************************************************/
	public class ServiceName
	{
		/**
		 * CloudLoginManager compares the name a caller passes in with WS_GOOGLE_NAME to decide
		 * whether to open the Google account chooser.
		 */
		public static final String WS_LOCAL_NAME	   = "Device storage";
		public static final String WS_VDISK_NAME	       = "微盘";
		public static final String WS_FRONTIA_NAME		= "百度云盘";
		public static final String WS_UCLOUD_NAME 		= "ucloud";
		public static final String WS_DROPBOX_NAME		= "Dropbox";
		public static final String WS_WEBDAV_NAME 		= "WebDAV";
		public static final String WS_GOOGLE_NAME 		= "Google Drive";
		public static final String WS_BOXNET_NAME 		= "Box";
		public static final String WS_ONEDRIVE_NAME 	    = "OneDrive";
		public static final String WS_SUGARSYNC_NAME 	    = "SugarSync";
		public static final String WS_AMAZON_CLOUD_NAME	= "Amazon Drive";
	}

	/**
	 * Three login modes, numbered 0 to 2.
	 */
	public class LoginMode
	{
		public static final int	WS_CHECK	= 0;
		public static final int WS_NORMAL = 1;
		public static final int WS_REFRESH = 2;
	}
}
