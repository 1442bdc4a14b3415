package com.drameno.d.constants;

/**
 * File commands; toString() is the folder chooser's mode string.
 */
public enum EFileCommand {
	/**
	 * Renaming a constant changes its toString(), and with it the mode string.
	 */
	SHARE, INFO, DELETE, SET_FAVORITE, MOVE, COPY, ZIPEXTRACT
}
