/*
 * Picks the SharePlus listener for a result code and calls it with the parts it takes. The null
 * check means an unset listener drops the result, and codes without a case,
 * RESULT_GUESS_VIDEO_QUALITY among them, go nowhere.
 */
package net.qualeren.sdk.shareplus;

import net.qualeren.protocols.Addon;

/**
 * Hands each recorder result to the listener that the game set on SharePlus for it, if any.
 */
public class SdkResultListener implements ResultDispatcher.ResultListener {
	public void onResult(int what, int arg1, int arg2, Object obj) {
		SharePlus sp = SharePlus.getInstance();
		switch (what) {
		case Addon.MediaPlusResults.RESULT_RECORDER_START:
			if (sp.getOnStartListener() != null) {
				// For a start, arg1 and arg2 are the screen's width and height in pixels, from
				// JMediaPlus.startRecord.
				sp.getOnStartListener().onStart(arg1, arg2, (String) obj);
			}
			break;
		case Addon.MediaPlusResults.RESULT_RECORDER_STOP:
			if (sp.getOnStopListener() != null) {
				// For a stop, arg1 is the milliseconds recorded and arg2 the file's size in bytes.
				sp.getOnStopListener().onStop(arg1, arg2, (String) obj);
			}
			break;
		case Addon.MediaPlusResults.RESULT_RECORDER_PAUSE:
			if (sp.getOnPauseListener() != null) {
				sp.getOnPauseListener().onPause();
			}
			break;
		case Addon.MediaPlusResults.RESULT_RECORDER_RESUME:
			if (sp.getOnResumeListener() != null) {
				sp.getOnResumeListener().onResume();
			}
			break;
		case Addon.MediaPlusResults.RESULT_RECORDER_ERROR:
			if (sp.getOnErrorListener() != null) {
				sp.getOnErrorListener().onError(arg1);
			}
			break;
		case Addon.MediaPlusResults.RESULT_SCREENSHOT_OVER:
			if (sp.getOnScreenshotListener() != null) {
				sp.getOnScreenshotListener().onScreenshot((String) obj);
			}
			break;
		default:
			break;
		}
	}
}
