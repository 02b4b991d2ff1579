package net.qualeren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import net.qualeren.protocols.Addon;
import net.qualeren.sdk.listener.DispatchListener;
import net.qualeren.sdk.shareplus.util.ImageHelper;

/**
 * Hands each request to the add-on, a separate app whose dispatcher is loaded through the add-on
 * package's context. While the add-on is not installed, getDispatcher() and getPackageContext() are
 * null and Invoker drops every request.
 */
public class SdkCore {

  public static final String ADDON_PACKAGE = "net.qualeren.addon";
  private static final String DISPATCHER = ADDON_PACKAGE + ".Dispatcher";
  private static final String TAG = SdkCore.class.getName();

  private final Context mContext;
  private final int mChannel;
  private Context mPackageContext;
  private Object mDispatcher;
  private Activity mActivity;

  public SdkCore(final Context c, final Bundle b) {
    mContext = c;
    mChannel = b.getInt("apk-channel");
  }

  /**
   * The add-on may be installed while the game runs, so it is looked for until it is found.
   */
  public Object getDispatcher() {
    if (null == mDispatcher) {
      try {
        Context pc = mContext.createPackageContext(ADDON_PACKAGE,
            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        mDispatcher = pc.getClassLoader().loadClass(DISPATCHER).getConstructor().newInstance();
        mPackageContext = pc;
      } catch (Exception e) {
        Log.d(TAG, "no add-on: " + e);
      }
    }
    return mDispatcher;
  }

  public Context getPackageContext() {
    getDispatcher();
    return mPackageContext;
  }

  /**
   * The add-on's screens start from the attached activity.
   */
  public void startActivityImpl(final Intent intent, final DispatchListener l) {
    dispatch(mActivity, intent, l);
  }

  public void invokeImpl(final Intent intent, final DispatchListener l) {
    dispatch(mContext, intent, l);
  }

  /**
   * Screenshots draw the attached activity's window.
   */
  public void attachAct(final Activity act) {
    mActivity = act;
    ImageHelper.setContext(act);
  }

  public void detachAct() {
    mActivity = null;
  }

  public void tearDown() {
    mActivity = null;
    mDispatcher = null;
    mPackageContext = null;
  }

  /**
   * Asks the add-on to look for a newer version; a silent check does not ask the user.
   */
  public void checkUpdate(final boolean silent) {
    Intent intent = new Intent();
    intent.putExtra("__function_code__", Addon.ACTION_CHECK_UPDATE);
    intent.putExtra("update-silent", silent);
    intent.putExtra("apk-channel", mChannel);
    dispatch(mContext, intent, null);
  }

  private void dispatch(final Context host, final Intent intent, final DispatchListener l) {
    Object dispatcher = getDispatcher();
    if (null == dispatcher) {
      return;
    }
    try {
      dispatcher.getClass().getMethod("dispatch", Context.class, Intent.class, DispatchListener.class)
        .invoke(dispatcher, host, intent, l);
    } catch (ReflectiveOperationException e) {
      Log.e(TAG, "dispatch", e);
    }
  }

}
