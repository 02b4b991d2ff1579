package qualeren.sharep.f;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * What the device offers the recorder, asked of the device each time.
 */
public class a {
  private final Context mContext;

  public a(Context context) {
    mContext = context;
  }

  public boolean a() {
    return a(mContext);
  }

  public int b() {
    return b(mContext);
  }

  /**
   * How the native side reads frames back: 1 through pixel buffer objects (OpenGL ES 3), 0 with
   * plain reads.
   */
  public int c() {
    ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000 ? 1 : 0;
  }

  /**
   * MediaRecorder takes frames from a surface and pauses from Android 7 (API 24) on.
   */
  public static boolean a(Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  /**
   * Bytes in one row of a screen frame, 4 a pixel.
   */
  public static int b(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels * 4;
  }
}
