package com.drameno.g.analytics;

/**
 * Names for the saas cross promotion analytics event, its parameter keys and the values those
 * parameters carry.
 */
public class FirebaseAnalyticsDefine
{
	/**
	 * Holds event name strings; the protected constructor allows subclassing but not direct
	 * instances.
	 */
	public static class Event
	{
		protected Event() {}
		/**
		 * event saas cross promotion
		 */
		public static final String SAAS_CROSS_PROMOTION = "saas_cross_promotion";
	}

	/**
	 * Parameter keys; each takes one of the outer value constants such as OPENED or TAP.
	 */
	public static class Param
	{
		protected Param() {}

		/**
		 * param saas cross promotion, tooltip
		 */
		public static final String TOOLTIP = "tooltip";
		/**
		 * param saas cross promotion, menu
		 */
		public static final String MENU = "menu";
	}

	/**
	 * value, saas cross promotion, opened
	 */
	public static final String OPENED = "opened";
	/**
	 * value, saas cross promotion, close
	 */
	public static final String CLOSE = "close";
	/**
	 * value, saas cross promotion, show
	 */
	public static final String SHOW = "show";
	/**
	 * value, saas cross promotion, tap
	 */
	public static final String TAP = "tap";
	/**
	 * value, saas cross promotion, open_url
	 */
	public static final String OPEN_URL = "open_url";
	/**
	 * value, saas cross promotion, edit
	 */
	public static final String EDIT = "edit";

}
