/*
 * Picks the app's storage folder and deletes files by path.
 */
package com.raldeno.dingdangschool.file;

import android.content.Context;

import java.io.File;

public class FileUtil {

	/** The app's external files folder, or its internal one when there is no external storage. */
	public static String getFileDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		// Returns false when nothing exists at path or when the delete fails, as it does for a
		// non-empty folder.
		return file.exists() && file.delete();
	}
}
