package com.drameno.d.constants;

/**
 * File list sort orders: a field and a direction.
 */
public enum ESortType {
	/**
	 * isAscending expects each ASC at an even ordinal, directly before its DESC; keep that pairing
	 * when adding values.
	 */
	NAME_ASC, NAME_DESC, DATE_ASC, DATE_DESC, SIZE_ASC, SIZE_DESC, TYPE_ASC, TYPE_DESC;

	public boolean isAscending() {
		return ordinal() % 2 == 0;
	}
}
