package net.qualeren.protocols;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Directories under external storage.
 */
public class SDcardUtils {
	/**
	 * Makes dir, taken from the root of external storage with or without a leading /, and returns
	 * its path, or null when it cannot be made.
	 */
	public static String getRealDirPath(Context context, String dir) {
		File path = new File(Environment.getExternalStorageDirectory(), dir);
		if (!path.isDirectory() && !path.mkdirs()) {
			return null;
		}
		return path.getPath();
	}
}
