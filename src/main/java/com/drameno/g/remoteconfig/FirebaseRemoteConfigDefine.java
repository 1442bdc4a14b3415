package com.drameno.g.remoteconfig;

/**
 * Keys and cache lifetime for remote config lookups.
 */
public class FirebaseRemoteConfigDefine
{
	/**
	 * config caching expiration.
	 */
	public static final long CONFIG_CACHE_EXPIRATION = 3600;	// 1 hour = 3600 sec.

	/**
	 * Key string for ad mediation value.
	 */
	public static final String AD_MEDIATION = "adMediation";
	/**
	 * Key for IS_DEV_PROJECT.
	 */
	public static final String IS_DEV_PROJECT = "is_dev_project";
	/**
	 * 광고 미적용 상품중 할인 상품일때에 대한 구분이 필요한데, 그 구분자 값이다.
	 */
	public static final String IS_AD_FREE_PRODUCT_DISCOUNT = "is_ad_free_product_discount";

	/**
	 * Key whose config value holds the public key for in-app purchase checks.
	 */
	public static final String INAPP_PURCHASE_RSA_PUBLIC_KEY = "inapp_purchase_rsa_public_key";
}
