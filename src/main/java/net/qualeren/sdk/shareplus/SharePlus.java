/*
 * Keeps one lazily created SharePlus that drives screen recording, screenshots, the toolbar and
 * update checks. setup stores the Context and settings, then posts a native-init request to its
 * handler. postEventFromNative routes integer codes two ways: the recording result codes go
 * straight to ResultDispatcher, and every other code becomes a Message that EventHandler runs on
 * the looper captured at construction. The static get/set accessors switch on integer keys to read
 * or write settings, device properties and generated file paths. Recording work is forwarded to a
 * lazily created JMediaPlus, and paths come from SDcardUtils under a per-package directory, or
 * under a fixed directory when the channel id is 1.
 */
package net.qualeren.sdk.shareplus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.qualeren.protocols.Addon;
import net.qualeren.protocols.SDcardUtils;
import net.qualeren.sdk.Invoker;
import net.qualeren.sdk.listener.ActionListener;
import net.qualeren.sdk.shareplus.util.ImageHelper;
import qualeren.sharep.f.Device;

public class SharePlus {
	/**
	 * Message codes handled by EventHandler.handleMessage, which mixes them with Addon codes in
	 * one switch, so a new value must not equal any other case there; they are separate from the
	 * KEY_ values below even where numbers match.
	 */
	private static  final int ACTION_PAUSE_RECORD = 132;
	private static final int ACTION_SHOW_TEST_TOOLBAR = 0x200;
	private static final int ACTION_DELETE_PERF_TEST_FILE = 0x201;
	static final int ACTION_START_RECORD = 0x202;
	static final int ACTION_STOP_RECORD = 0x203;
	private static final int ACTION_RESUME_RECORD = 0x205;
	public static final int ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_ADDON = 0x207;
	public static final int ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_SDK = 0x208;
	
	/**
	 * Keys for the static getBoolean/getInteger/getString/setBoolean/setInteger accessors; a
	 * getter given a key it does not handle returns false, 0 or "", and a setter ignores it.
	 */
	private static final int KEY_VERSION_SDK = 131;
	private static final int KEY_IS_DEVICE_SUPPORTED = 128;
	private static final int KEY_STRIDE = 129;
	static final int KEY_VIDEO_PATH = 130;
	private static final int KEY_READ_MODE = 132;
	private static final int KEY_RAW_PATH = 133;
	private static final int KEY_TEMP_PATH = 134;
	static final int KEY_PICTURE_PATH = 135;
	private static final int KEY_CURRENT_VIDEO_PATH = 136;
	private static final int KEY_CURRENT_PICTURE_PATH = 137;
	private static final int KEY_PACKAGE_NAME = 121;
	private static final int KEY_UPDATE_ENABLED = 149;
	private static final int KEY_TOOLBAR_ENABLED = 150;
	private static final int KEY_VIDEO_STORE_ENABLED = 151;
	private static final int KEY_VIDEO_QUALITY = 152;
	
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static SharePlus instance;
	private Context mContext;
	private ActionListener mListener;

	/**
	 * Null only when the constructor found neither a current nor a main looper;
	 * postEventFromNative then drops every non-result code.
	 */
	private EventHandler mEventHandler;
	private JMediaPlus mMediaPlus;
	/**
	 * Set to true only when EventHandler receives Addon.ACTION_REGISTER_MEDIAPLUS_ACTION_LISTENER.
	 */
	private boolean mIsNativeInitialized;
	private boolean mUpdateEnabled;
	private boolean mToolbarEnabled;
	private boolean mVideoStoreEnabled;
	private TestToolbar mToolbar;
	/**
	 * Last generated paths, regenerated by getString for KEY_VIDEO_PATH/KEY_PICTURE_PATH and read
	 * back unchanged by the KEY_CURRENT_* keys.
	 */
	private String mVideoPath;
	private String mPicturePath;
	private int mVideoQuality;
	private Device mDevice;
	private boolean mUpdateSilent;

	/**
	 * Set by setup when apk-channel is 1; it switches getFilePath and getPicturePath to the fixed
	 * directory and the alternate name format.
	 */
	private boolean mTencent;

	private static final String TAG = SharePlus.class.getName();

	/**
	 * Prefers the calling thread's looper, so queued actions run on the thread that first called
	 * getInstance; it falls back to the main looper.
	 */
	private SharePlus() {
		mListener = null;
		mMediaPlus = null;
		mDevice = null;
		mIsNativeInitialized = false;
		mUpdateEnabled = true;
		mToolbarEnabled = true;
		mVideoStoreEnabled = true;
		mToolbar = null;
		mVideoPath = "";
		mPicturePath = "";
		mVideoQuality = 0;
		mUpdateSilent = true;
		mTencent = false;
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
	}

	public static SharePlus getInstance() {
		if (instance == null) {
			instance = new SharePlus();
		}
		return instance;
	}

	/**
	 * Must run before anything needing the Context, because getDevice, the path builders and
	 * getPackageName return null or "" until mContext is set. Channel 1 only changes the defaults
	 * of update-enable and update-silent to false, so explicit Bundle values still win; e.g.
	 * apk-channel 1 with neither key gives mUpdateEnabled false and mUpdateSilent false. A true
	 * hidebar disables the toolbar.
	 */
	public static void setup(Context context, Bundle settings) {
		getInstance().mContext = context;
		int channelId = settings.getInt("apk-channel", 0);
		boolean enabled = true;
		boolean updateSilent = true;
		if (channelId == 1) {
			getInstance().mTencent = true;
			enabled = false;
			updateSilent = false;
		}
		getInstance().mToolbarEnabled = !settings.getBoolean("hidebar", false);
		getInstance().mUpdateSilent = settings.getBoolean("update-silent", updateSilent);
		getInstance().mUpdateEnabled = settings.getBoolean("update-enable", enabled);
		ImageHelper.setContext(context);
		// Not a direct-dispatch code, so this queues nativeInit() onto the handler thread instead of
		// running it here.
		postEventFromNative(Addon.SharePlusActions.ACTION_SHAREPLUS_NATIVE_INIT, 0, 0, null);
		// The return values of these static Device calls are not used here.
		Device.isSupported(context);
		Device.getStride(context);
	}

	/**
	 * Stops recording before the native release; this creates a JMediaPlus if none exists yet.
	 */
	public static void teardown() {
		getInstance().getMediaPlus().stopRecord();
		nativeRelease();
	}

	public static void onPause() {
		getInstance().getMediaPlus().pauseRecord();
	}

	public boolean isNativeInitialized() {
		return mIsNativeInitialized;
	}

	/**
	 * Builds a MediaPlusActionListener around the shared JMediaPlus once and returns the same one
	 * on later calls.
	 */
	private ActionListener getMediaPlusListener() {
		if (mListener != null)
			return mListener;
		mListener = new MediaPlusActionListener(getMediaPlus());
		return mListener;
	}

	public JMediaPlus getMediaPlus() {
		if (mMediaPlus == null) {
			mMediaPlus = new JMediaPlus();
		}
		return mMediaPlus;
	}
	
	public void setVideoQuality(int quality) {
		Log.d(TAG, "setVideoQuality:" + quality);
		mVideoQuality = quality;
	}

	public int getVideoQuality() {
		Log.d(TAG, "getVideoQuality:" + mVideoQuality);
		return mVideoQuality;
	}

	public String getVideoPath() {
		return mVideoPath;
	}

	public String getPicturePath() {
		return mPicturePath;
	}

	/**
	 * Returns 0 without creating a JMediaPlus, unlike the recording methods, which create one
	 * through getMediaPlus.
	 */
	public long getVideoTimesMs() {
		if (mMediaPlus != null) {
			return mMediaPlus.getTotalTimesMs();
		}
		return 0;
	}

	public int startRecord() {
		return getMediaPlus().startRecord();
	}

	public void stopRecord() {
		getMediaPlus().stopRecord();
	}

	public void pauseRecord() {
		getMediaPlus().pauseRecord();
	}

	public void resumeRecord() {
		getMediaPlus().resumeRecord();
	}

	/**
	 * Returns null until setup has stored a Context; after that the Device is created once and
	 * cached.
	 */
	private Device getDevice() {
		if (mContext == null) {
			return null;
		}
		if (mDevice == null) {
			mDevice = new Device(mContext);
		}
		return mDevice;
	}

	/**
	 * Puts the function code into the Intent extras under __function_code__ and hands the cached
	 * listener to Invoker.invoke.
	 */
	private void registerMediaPlusActionListener() {
		Bundle bl = new Bundle();
		bl.putInt("__function_code__", Addon.ACTION_REGISTER_MEDIAPLUS_ACTION_LISTENER);
		Intent intent = new Intent();
		intent.putExtras(bl);
		Invoker.invoke(intent, getMediaPlusListener());
	}

	/**
	 * isDeviceSupported is evaluated first, so every call sends the device-supported notification
	 * even when the toolbar is disabled.
	 */
	public void showToolbar() {
		if (isDeviceSupported() && mToolbarEnabled) {
			Bundle bl = new Bundle();
			bl.putInt("__function_code__", Addon.ACTION_SHOW_TOOLBAR);
			Intent intent = new Intent();
			intent.putExtras(bl);
			Invoker.invoke(intent, null);
		}
	}

	/**
	 * Ignores mToolbarEnabled; the TestToolbar is created once and shown again on later calls.
	 */
	private void showTestToolbar() {
		if (isDeviceSupported()) {
			if (mToolbar == null) {
				mToolbar = new TestToolbar(mContext);
			}
			mToolbar.show();
		}
	}

	private void hideToolbar() {
		if (isDeviceSupported() && mToolbarEnabled) {
			Bundle bl = new Bundle();
			bl.putInt("__function_code__", Addon.ACTION_HIDE_TOOLBAR);
			Intent intent = new Intent();
			intent.putExtras(bl);
			Invoker.invoke(intent, null);
		}
	}

	public void showVideoStore() {
		if (mVideoStoreEnabled) {
			Bundle bl = new Bundle();
			bl.putInt("__function_code__", Addon.ACTION_SHOW_VIDEO_STORE);
			Intent intent = new Intent();
			intent.putExtras(bl);
			Invoker.invoke(intent, null);
		}
	}

	public void takeScreenshot() {
		getMediaPlus().takeScreenshot();
	}

	private void checkUpdate() {
		if (mUpdateEnabled) {
			Invoker.getInstance().checkUpdate(mUpdateSilent);
		}
	}

	/**
	 * Each message registers a new listener instance with ResultDispatcher.
	 */
	private void registerMediaPlusResultListenerForAddon() {
		AddonResultListener listener = new AddonResultListener();
		ResultDispatcher.getInstance().register(listener);
	}

	private void registerMediaPlusResultListenerForSDK() {
		SdkResultListener listener = new SdkResultListener();
		ResultDispatcher.getInstance().register(listener);
	}

	/**
	 * With no Context the temp directory is "", so the checked path becomes "/perf.mp4".
	 */
	private void deletePerfTestFile() {
		String path = getTempDirectory();
		path = path + "/perf.mp4";
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * The listed result codes run synchronously on the caller's thread; other codes are queued and
	 * run later on the handler's looper, so their effects are not visible when this returns.
	 */
	public static void postEventFromNative(int what, int arg1, int arg2, Object obj) {
		Log.d(TAG, "notify from native: " + what + ", " + arg1 + ", " + arg2);
		// recording result events are dispatched directly, everything else goes through the handler
		switch (what) {
		case Addon.MediaPlusResults.RESULT_RECORDER_START:
		case Addon.MediaPlusResults.RESULT_RECORDER_STOP:
		case Addon.MediaPlusResults.RESULT_RECORDER_PAUSE:
		case Addon.MediaPlusResults.RESULT_RECORDER_RESUME:
		case Addon.MediaPlusResults.RESULT_RECORDER_ERROR:
		case Addon.MediaPlusResults.RESULT_SCREENSHOT_OVER:
		case Addon.MediaPlusResults.RESULT_GUESS_VIDEO_QUALITY:
			ResultDispatcher.getInstance().dispatch(what, arg1, arg2, obj);
			break;
		default:
			Handler eventHandler = getInstance().mEventHandler;
			if (eventHandler != null) {
				Message newMessage = eventHandler.obtainMessage(what, arg1, arg2, obj);
				eventHandler.sendMessage(newMessage);
			}
			break;
		}
	}

	/**
	 * Only KEY_IS_DEVICE_SUPPORTED is answered, and answering it also sends the device-supported
	 * notification through Invoker.
	 */
	public static boolean getBoolean(int key) {
		boolean ret = false;
		switch (key) {
		case KEY_IS_DEVICE_SUPPORTED :
			ret = getInstance().isDeviceSupported();
			break;
		}
		return ret;
	}

	public void enableToolbar() {
		mToolbarEnabled = true;
	}

	/**
	 * KEY_TOOLBAR_ENABLED here can override the hidebar value that setup applied.
	 */
	public static void setBoolean(int key, boolean booleanValue) {
		switch (key) {
		case KEY_UPDATE_ENABLED:
			getInstance().mUpdateEnabled = booleanValue;
			break;
		case KEY_TOOLBAR_ENABLED:
			getInstance().mToolbarEnabled = booleanValue;
			break;
		case KEY_VIDEO_STORE_ENABLED:
			getInstance().mVideoStoreEnabled = booleanValue;
			break;
		}
	}
	
	/**
	 * KEY_VERSION_SDK needs no setup; stride and read mode return 0 until a Context is set.
	 */
	public static int getInteger(int key) {
		int ret = 0;
		switch (key) {
		case KEY_STRIDE:
			ret = getInstance().getStride();
			break;
		case KEY_VERSION_SDK:
			ret = Build.VERSION.SDK_INT;
			break;
		case KEY_READ_MODE:
			ret = getInstance().getReadMode();
			break;
		case KEY_VIDEO_QUALITY:
			ret = getInstance().getVideoQuality();
			break;
		}
		return ret;
	}

	public static void setInteger(int key, int intValue) {
		switch (key) {
		case KEY_VIDEO_QUALITY:
			getInstance().setVideoQuality(intValue);
			break;
		}
	}

	/**
	 * The video and picture keys build a new timestamped path on each call and remember it, so the
	 * KEY_CURRENT_* keys return the last one built; two calls in the same second give the same
	 * name, since the format stops at seconds. KEY_PACKAGE_NAME returns null before setup.
	 */
	public static String getString(int key) {
		String ret = "";
		switch (key) {
		case KEY_VIDEO_PATH:
			getInstance().mVideoPath = getInstance().getFilePath("mp4");
			ret = getInstance().mVideoPath;
			break;
		case KEY_PICTURE_PATH:
			getInstance().mPicturePath = getInstance().getPicturePath("jpg");
			ret = getInstance().mPicturePath;
			break;
		case KEY_RAW_PATH:
			ret = getInstance().getFilePath("raw");
			break;
		case KEY_TEMP_PATH:
			ret = getInstance().getTempDirectory();
			break;
		case KEY_CURRENT_VIDEO_PATH:
			ret = getInstance().mVideoPath;
			break;
		case KEY_CURRENT_PICTURE_PATH:
			ret = getInstance().mPicturePath;
			break;
		case KEY_PACKAGE_NAME:
			ret = getInstance().getPackageName();
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Reports the result to Invoker on every call, including false when no Context is set yet.
	 */
	public boolean isDeviceSupported() {
		boolean enable = false;
		Device device = getInstance().getDevice();
		if(device!=null) {
			enable = device.isSupported();
		}
		Bundle bl = new Bundle();
		bl.putInt("__function_code__", Addon.ACTION_NOTIFY_DEVICE_SUPPORTED);
		bl.putBoolean("device-supported", enable);
		Intent intent = new Intent();
		intent.putExtras(bl);
		Invoker.invoke(intent, null);
		return enable;
	}

	private int getStride() {
		Device device = getInstance().getDevice();
		if(device==null) {
			return 0;
		}
		return device.getStride();
	}

	private int getReadMode() {
		Device device = getInstance().getDevice();
		if(device==null) {
			return 0;
		}
		return device.getReadMode();
	}

	/**
	 * Returns "" before setup; otherwise the result comes straight from
	 * SDcardUtils.getRealDirPath.
	 */
	private String getDirectory(String p) {
		if (instance == null) {
			return "";
		}
		if (instance.mContext == null) {
			return "";
		}
		return SDcardUtils.getRealDirPath(instance.mContext, p);
	}

	public String getTempDirectory() {
		if (instance == null) {
			return "";
		}
		if (instance.mContext == null) {
			return "";
		}
		// A null directory is mapped to "" below, so callers can append to the result.
		String externalDir = getDirectory("shareplus/" + getInstance().getPackageName() + "/temp");
		if (externalDir == null) {
			return "";
		}
		return externalDir;
	}

	/**
	 * In the default branch the name is VID_, then the local time as yyyyMMdd_HHmmss, then the
	 * suffix, under shareplus/<package>/video. With the channel flag it is the timestamp without
	 * the underscore, a hyphen and the package name, under the fixed ScreenRecord directory.
	 */
	public String getFilePath(String suffix) {
		if (instance == null) {
			return "";
		}
		if (instance.mContext == null) {
			return "";
		}
		String ret = "";
		String pkgName = getInstance().getPackageName();
		if (mTencent) {
			String externalDir = getDirectory("/Tencent/shouyoubao/ScreenRecord");
			SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String videoId = dataFormat.format(new Date());
			ret = externalDir + File.separator + videoId + "-" + pkgName + "." + suffix;
		} else {
			String externalDir = getDirectory("shareplus/" + pkgName + "/video");
			SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String videoId = dataFormat.format(new Date());
			ret = externalDir + File.separator + "VID_" + videoId + "." + suffix;
		}
		return ret;
	}

	/**
	 * Matches getFilePath except that the default branch uses the picture directory and the PIC_
	 * prefix; in the channel-flag branch the names equal getFilePath's, so a video and a picture
	 * from the same second differ only by suffix.
	 */
	public String getPicturePath(String suffix) {
		if (instance == null) {
			return "";
		}
		if (instance.mContext == null) {
			return "";
		}
		String ret = "";
		String pkgName = getInstance().getPackageName();
		if (mTencent) {
			String externalDir = getDirectory("/Tencent/shouyoubao/ScreenRecord");
			SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String videoId = dataFormat.format(new Date());
			ret = externalDir + File.separator + videoId + "-" + pkgName + "." + suffix;
		} else {
			String externalDir = getDirectory("shareplus/" + pkgName + "/picture");
			SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String videoId = dataFormat.format(new Date());
			ret = externalDir + File.separator + "PIC_" + videoId + "." + suffix;
		}
		return ret;
	}

	/**
	 * Returns null before setup; string concatenation in the path builders would then insert the
	 * text "null".
	 */
	private String getPackageName() {
		if (instance == null) {
			return null;
		}
		if (instance.mContext == null) {
			return null;
		}
		return instance.mContext.getPackageName();
	}
	
	/**
	 * Called only from EventHandler, after setup posts ACTION_SHAREPLUS_NATIVE_INIT.
	 */
	private static native void nativeInit();

	private static native void nativeRelease();

	/**
	 * Single-slot listeners: each setter replaces the previous one, and passing null clears it.
	 */
	private SharePlusInterface.StartListener mOnStartListener;

	private SharePlusInterface.StopListener mOnStopListener;

	private SharePlusInterface.PauseListener mOnPauseListener;

	private SharePlusInterface.ResumeListener mOnResumeListener;

	private SharePlusInterface.ErrorListener mOnErrorListener;

	private SharePlusInterface.ScreenshotListener mOnScreenshotListener;

	public void setOnStartListener(SharePlusInterface.StartListener listener) {
		mOnStartListener = listener;
	}

	public SharePlusInterface.StartListener getOnStartListener() {
		return mOnStartListener;
	}

	public void setOnStopListener(SharePlusInterface.StopListener listener) {
		mOnStopListener = listener;
	}

	public SharePlusInterface.StopListener getOnStopListener() {
		return mOnStopListener;
	}

	public void setOnPauseListener(SharePlusInterface.PauseListener listener) {
		mOnPauseListener = listener;
	}

	public SharePlusInterface.PauseListener getOnPauseListener() {
		return mOnPauseListener;
	}

	public void setOnResumeListener(SharePlusInterface.ResumeListener listener) {
		mOnResumeListener = listener;
	}

	public SharePlusInterface.ResumeListener getOnResumeListener() {
		return mOnResumeListener;
	}

	public void setOnErrorListener(SharePlusInterface.ErrorListener listener) {
		mOnErrorListener = listener;
	}

	public SharePlusInterface.ErrorListener getOnErrorListener() {
		return mOnErrorListener;
	}

	public void setOnScreenshotListener(SharePlusInterface.ScreenshotListener listener) {
		mOnScreenshotListener = listener;
	}

	public SharePlusInterface.ScreenshotListener getOnScreenshotListener() {
		return mOnScreenshotListener;
	}

	/**
	 * Runs each action on the looper chosen in the constructor. Codes it does not handle go to
	 * Handler's default handleMessage.
	 */
	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message message) {
			switch (message.what) {
			case Addon.SharePlusActions.ACTION_SHAREPLUS_NATIVE_INIT:
				Log.d(TAG, "before nativeInit");
				nativeInit();
				Log.d(TAG, "after nativeInit");
				break;
			case SharePlus.ACTION_PAUSE_RECORD:
				getInstance().pauseRecord();
				break;
			case SharePlus.ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_ADDON:
				getInstance().registerMediaPlusResultListenerForAddon();
				break;
			case SharePlus.ACTION_REGISTER_MEDIAPLUS_RESULT_LISTENER_FOR_SDK:
				getInstance().registerMediaPlusResultListenerForSDK();
				break;
			case SharePlus.ACTION_RESUME_RECORD:
				getInstance().resumeRecord();
				break;
			case Addon.ACTION_CHECK_UPDATE:
				getInstance().checkUpdate();
				break;
			case Addon.ACTION_REGISTER_MEDIAPLUS_ACTION_LISTENER:
				// The flag is set before registration, so isNativeInitialized already reads true
				// while the register call runs.
				getInstance().mIsNativeInitialized = true;
				getInstance().registerMediaPlusActionListener();
				break;
			case Addon.ACTION_SHOW_TOOLBAR:
				getInstance().showToolbar();
				break;
			case SharePlus.ACTION_SHOW_TEST_TOOLBAR:
				getInstance().showTestToolbar();
				break;
			case Addon.ACTION_HIDE_TOOLBAR:
				getInstance().hideToolbar();
				break;
			case Addon.ACTION_SHOW_VIDEO_STORE:
				getInstance().showVideoStore();
				break;
			case SharePlus.ACTION_START_RECORD:
				getInstance().startRecord();
				break;
			case SharePlus.ACTION_STOP_RECORD:
				getInstance().stopRecord();
				break;
			case SharePlus.ACTION_DELETE_PERF_TEST_FILE:
				getInstance().deletePerfTestFile();
				break;
			default:
				super.handleMessage(message);
			}
		}
	}
}
