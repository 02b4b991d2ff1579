/*
 * Static facade over the SharePlus singleton: each method forwards to an instance method, and the
 * nested interfaces are the callback types that SharePlus stores through its setters.
 */
package net.qualeren.sdk.shareplus;

public class SharePlusInterface {

	/**
	 * Values for setVideoQuality, which stores any int without checking it; the singleton's own
	 * starting value is 0, which equals none of these.
	 */
	public static final int SP_STANDARD_VIDEO_QUALITY = 1;
	public static final int SP_HIGH_VIDEO_QUALITY = 2;
	public static final int SP_SUPER_VIDEO_QUALITY = 3;

	public interface StartListener {
		void onStart(int value1, int value2, String value3);
	}

	public interface StopListener {
		void onStop(int interval, int filesize, String videopath);
	}

	public interface PauseListener {
		void onPause();
	}

	public interface ResumeListener {
		void onResume();
	}

	public interface ErrorListener {
		void onError(int code);
	}

	public interface ScreenshotListener {
		void onScreenshot(String picturepath);
	}

	/**
	 * Also sends the device-supported notification, because it calls isDeviceSupported.
	 */
	public static boolean isEnabled() {
		return SharePlus.getInstance().isDeviceSupported();
	}

	public static void setVideoQuality(int quality) {
		SharePlus.getInstance().setVideoQuality(quality);
	}

	/**
	 * Returns the path last built through getString(KEY_VIDEO_PATH), or "" if none; it never
	 * builds a new one.
	 */
	public static String getVideoPath() {
		return SharePlus.getInstance().getVideoPath();
	}

	/**
	 * Returns 0 until a JMediaPlus exists.
	 */
	public static long getVideoTimesMs() {
		return SharePlus.getInstance().getVideoTimesMs();
	}

	public static int startRecord() {
		return SharePlus.getInstance().startRecord();
	}

	public static void stopRecord() {
		SharePlus.getInstance().stopRecord();
	}

	public static void pauseRecord() {
		SharePlus.getInstance().pauseRecord();
	}

	public static void resumeRecord() {
		SharePlus.getInstance().resumeRecord();
	}

	public static void showVideoStore() {
		SharePlus.getInstance().showVideoStore();
	}

	public static void showToolbar() {
		SharePlus.getInstance().showToolbar();
	}

	public static void takeScreenstho() {
		SharePlus.getInstance().takeScreenshot();
	}

	public static void setOnStartListener(StartListener l) {
		SharePlus.getInstance().setOnStartListener(l);
	}

	public static void setOnStopListener(StopListener l) {
		SharePlus.getInstance().setOnStopListener(l);
	}

	public static void setOnPauseListener(PauseListener l) {
		SharePlus.getInstance().setOnPauseListener(l);
	}

	public static void setOnResumeListener(ResumeListener l) {
		SharePlus.getInstance().setOnResumeListener(l);
	}

	public static void setOnErrorListener(ErrorListener l) {
		SharePlus.getInstance().setOnErrorListener(l);
	}

	public static void setOnScreenshotListener(ScreenshotListener l) {
		SharePlus.getInstance().setOnScreenshotListener(l);
	}
}
