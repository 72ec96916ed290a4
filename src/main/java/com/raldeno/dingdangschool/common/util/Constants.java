/*
 * Resolves a Uri to a file path: a file Uri gives its own path, and any other scheme is looked up
 * through the ContentResolver's DATA column.
 */
package com.raldeno.dingdangschool.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Constants {

	/** The file path behind a file:// or media content:// Uri, or null. */
	public static String getPath(Context context, Uri uri) {
		if (uri == null)
			return null;
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			return null;
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			// Closed in finally, so the cursor is released whether a row is found, none is found,
			// or reading throws.
			cursor.close();
		}
	}
}
