package net.qualeren.sdk.shareplus;

import android.content.res.Resources;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import net.qualeren.protocols.Addon;
import net.qualeren.sdk.shareplus.util.ImageHelper;

/**
 * The Java side of the recorder. MediaRecorder encodes the screen's frames, which the device's
 * native side draws into its surface; this keeps the state and the time recorded, pauses left out,
 * and reports each result through SharePlus.postEventFromNative.
 */
public class JMediaPlus {
	private static final String TAG = JMediaPlus.class.getName();
	private static final int IDLE = 0;
	private static final int RECORDING = 1;
	private static final int PAUSED = 2;

	private int mState = IDLE;
	private MediaRecorder mRecorder;
	private String mPath;
	// time recorded before the running stretch, and when that stretch began
	private long mTotalMs;
	private long mStartMs;

	/**
	 * Returns 0 when a recording starts, -1 when one is already going or the recorder fails.
	 */
	public int startRecord() {
		if (mState != IDLE) {
			return -1;
		}
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		int quality = SharePlus.getInstance().getVideoQuality();
		mPath = SharePlus.getString(SharePlus.KEY_VIDEO_PATH);
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mRecorder.setVideoSize(screen.widthPixels, screen.heightPixels);
			// 1 Mbit/s a step of quality; none set takes the guess
			mRecorder.setVideoEncodingBitRate((quality == 0 ? guess() : quality) * 1000000);
			mRecorder.setOutputFile(mPath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException | RuntimeException e) {
			Log.e(TAG, "startRecord", e);
			mRecorder.release();
			SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_RECORDER_ERROR,
					MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0, null);
			return -1;
		}
		mTotalMs = 0;
		mStartMs = SystemClock.elapsedRealtime();
		mState = RECORDING;
		SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_RECORDER_START,
				screen.widthPixels, screen.heightPixels, mPath);
		return 0;
	}

	/**
	 * Reports the time recorded, the file's size and its path.
	 */
	public void stopRecord() {
		if (mState == IDLE) {
			return;
		}
		mTotalMs = getTotalTimesMs();
		mState = IDLE;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// stop() throws when no frame arrived; the file is then no video
			new File(mPath).delete();
			SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_RECORDER_ERROR,
					MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0, null);
			return;
		} finally {
			mRecorder.release();
		}
		SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_RECORDER_STOP,
				(int) mTotalMs, (int) new File(mPath).length(), mPath);
	}

	public void pauseRecord() {
		if (mState != RECORDING) {
			return;
		}
		mRecorder.pause();
		mTotalMs += SystemClock.elapsedRealtime() - mStartMs;
		mState = PAUSED;
		SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_RECORDER_PAUSE, 0, 0, null);
	}

	public void resumeRecord() {
		if (mState != PAUSED) {
			return;
		}
		mRecorder.resume();
		mStartMs = SystemClock.elapsedRealtime();
		mState = RECORDING;
		SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_RECORDER_RESUME, 0, 0, null);
	}

	/**
	 * Draws the attached activity's window into a JPEG at a new picture path.
	 */
	public void takeScreenshot() {
		String path = SharePlus.getString(SharePlus.KEY_PICTURE_PATH);
		if (ImageHelper.saveScreenshot(path)) {
			SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_SCREENSHOT_OVER, 0, 0, path);
		} else {
			Log.e(TAG, "takeScreenshot: cannot write " + path);
		}
	}

	public void guessVideoQuality() {
		SharePlus.postEventFromNative(Addon.MediaPlusResults.RESULT_GUESS_VIDEO_QUALITY, guess(), 0, null);
	}

	/**
	 * The time recorded so far, or by the last recording once it stopped, pauses left out.
	 */
	public long getTotalTimesMs() {
		if (mState == RECORDING) {
			return mTotalMs + SystemClock.elapsedRealtime() - mStartMs;
		}
		return mTotalMs;
	}

	/**
	 * The quality that the screen's size asks for.
	 */
	private int guess() {
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		int pixels = screen.widthPixels * screen.heightPixels;
		if (pixels >= 1920 * 1080) {
			return SharePlusInterface.SP_SUPER_VIDEO_QUALITY;
		}
		if (pixels >= 1280 * 720) {
			return SharePlusInterface.SP_HIGH_VIDEO_QUALITY;
		}
		return SharePlusInterface.SP_STANDARD_VIDEO_QUALITY;
	}
}
