/*
 * Byte counters that a FileDownLoader writes through package access and callers read through
 * getters.
 */
package com.raldeno.dingdangschool.file;

/** Progress of a FileDownLoader, in bytes. */
public class FileInfo {
	int contentLength;
	int currentLength;

	public int getContentLength() {
		return contentLength;
	}

	public int getCurrentLength() {
		return currentLength;
	}
}
