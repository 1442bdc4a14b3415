/*
 * Checked exception for web storage failures; its four constructors only hand an optional message
 * and cause to Exception.
 */
package com.drameno.f.webstorage;

public final class WebStorageException extends Exception {

	private static final long serialVersionUID = 1935450415319167758L;

	public WebStorageException() {
	}

	public WebStorageException(Throwable cause) {
		super(cause);
	}

	public WebStorageException(String detailMessage) {
		super(detailMessage);
	}

	public WebStorageException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

}
