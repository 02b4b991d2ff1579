/*
 * Static front end that owns one SdkCore for the process and forwards calls to it. initialize
 * builds the core once: first it sets up ACRA crash reporting, then it fills in the apk-channel
 * value from manifest metadata when the caller passed 0, and finally it sets up SharePlus.
 * terminate tears down both and clears the instance, so a later initialize builds a fresh core.
 * attachActivity and detachActivity do nothing while no core exists. startActivity and invoke also
 * need the core's dispatcher and package context, as isAvailable checks.
 */
package net.qualeren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import qualeren.sharep.config.CrashReportConfig;
import qualeren.sharep.org.acra.ACRA;

import net.qualeren.sdk.listener.DispatchListener;
import net.qualeren.sdk.shareplus.SharePlus;

public class Invoker extends SdkCore {

  private static final String TAG = Invoker.class.getName();
  /**
   * The shared core that every static method goes through. It is null before initialize and again
   * after terminate.
   */
  private static SdkCore instance = null;

  public static SdkCore getInstance() {
    return instance;
  }

  /**
   * Only the first call after start or terminate() builds the core. Later calls return the existing
   * instance and ignore their arguments. The context must be an Activity or the cast throws, and b
   * must not be null.
   */
  public static SdkCore initialize(final Context context, final Bundle b) {
    Log.d(TAG, "initialize");
    if (null == instance) {
      long start = System.currentTimeMillis();
      CrashReportConfig config = new CrashReportConfig();
      ACRA.init(((Activity) context).getApplication(), config);
      long acra = System.currentTimeMillis();
      Log.d(TAG, "ACRA init time: " + (acra - start));
      // getInt returns 0 both for a missing key and for an explicit 0, so either case triggers the
      // manifest lookup.
      if (b.getInt("apk-channel") == 0)  {
        int channel_id = 0;
        try {
          ApplicationInfo ai = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
          // A missing metaData bundle throws and is caught, and a missing entry makes getInt
          // return 0. In both cases channel_id stays 0 and is still written back, so b always
          // carries the key afterward.
          channel_id = ai.metaData.getInt("AIPAISDK_CHANNEL");
        } catch (Exception e) {
          e.printStackTrace();
        }
        b.putInt("apk-channel", channel_id);
      }
      // The core is built as a plain SdkCore, not an Invoker. SharePlus.setup runs after it with
      // the same bundle, which by then holds the resolved channel.
      instance = new SdkCore(context, b);
      long invoker = System.currentTimeMillis();
      Log.d(TAG, "Invoker init time: " + (invoker - acra));
      SharePlus.setup(context, b);
      long shareplus = System.currentTimeMillis();
      Log.d(TAG, "SharePlus init time: " + (shareplus - invoker));
    }
    return instance;
  }

  public static void terminate() {
    Log.d(TAG, "terminate");
    if (null != instance) {
      // SharePlus is torn down before the core, the reverse of the order used in initialize.
      SharePlus.teardown();
      instance.tearDown();
      instance = null;
    }
  }

  public static void attachActivity(final Activity act) {
    Log.d(TAG, "attachActivity");
    if (null != instance) {
      instance.attachAct(act);
    }
  }

  public static void detachActivity() {
    Log.d(TAG, "detachActivity");
    if (null != instance) {
      // SharePlus.onPause runs before the core detaches its activity.
      SharePlus.onPause();
      instance.detachAct();
    }
  }

  /**
   * When this is false, startActivity and invoke drop the intent silently and never call the
   * listener.
   */
  public static boolean isAvailable() {
    return (null != instance)
      && (null != instance.getDispatcher())
      && (null != instance.getPackageContext());
  }

  public static void startActivity(final Intent intent, final DispatchListener l) {
    if (isAvailable()) {
      instance.startActivityImpl(intent, l);
    }
  }

  public static void invoke(final Intent intent, final DispatchListener l) {
    if (isAvailable()) {
      instance.invokeImpl(intent, l);
    }
  }

  /**
   * Only passes its arguments to SdkCore. initialize builds an SdkCore directly and does not go
   * through this constructor.
   */
  protected Invoker(final Context c, final Bundle b) {
    super(c, b);
  }

}
