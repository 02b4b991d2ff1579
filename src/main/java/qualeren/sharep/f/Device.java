package qualeren.sharep.f;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * What the device offers the recorder, asked of the device each time.
 */
public class Device {
  private final Context mContext;

  public Device(Context context) {
    mContext = context;
  }

  public boolean isSupported() {
    return isSupported(mContext);
  }

  public int getStride() {
    return getStride(mContext);
  }

  /**
   * How the native side reads frames back: 1 through pixel buffer objects (OpenGL ES 3), 0 with
   * plain reads.
   */
  public int getReadMode() {
    ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000 ? 1 : 0;
  }

  /**
   * MediaRecorder takes frames from a surface and pauses from Android 7 (API 24) on.
   */
  public static boolean isSupported(Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  /**
   * Bytes in one row of a screen frame, 4 a pixel.
   */
  public static int getStride(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels * 4;
  }
}
