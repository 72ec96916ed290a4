/*
 * Checked exception carrying a message and an underlying cause, which may be null.
 */
package com.raldeno.androidframework.exception;

public class HttpException extends Exception {
	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
