package net.qualeren.sdk.shareplus.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws the window of the activity it was given into a picture.
 */
public class ImageHelper {
	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
	}

	/**
	 * Writes the window as a JPEG at path; false when the file cannot be written.
	 */
	public static boolean saveScreenshot(String path) {
		View view = ((Activity) sContext).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			bitmap.recycle();
		}
	}
}
