/*
 * Turns recorder commands that arrive as Bundles into calls on a JMediaPlus. onAction reads the
 * integer under "mediaplus_action", matches it against Addon.MediaPlusActions and calls one
 * private handler. Most handlers do nothing when no JMediaPlus was supplied. The video-quality
 * case goes to the SharePlus singleton instead.
 */
package net.qualeren.sdk.shareplus;

import android.os.Bundle;
import android.util.Log;

import net.qualeren.protocols.Addon;
import net.qualeren.sdk.listener.ActionListener;

public class MediaPlusActionListener extends ActionListener {

  private static final String TAG = MediaPlusActionListener.class.getName();

  /**
   * May be null. Every handler except onSetVideoQuality checks it before use.
   */
  private JMediaPlus mMediaPlus;

  public MediaPlusActionListener(JMediaPlus mediaplus) {
    mMediaPlus = mediaplus;
  }

  @Override
  public void onAction(Bundle b) {
    // A missing key yields 0, which matches no case and falls to default. INITIALIZE, ADD_SOURCE,
    // SET_PARAMETER and RELEASE have no case here and are also ignored.
    int action = b.getInt("mediaplus_action");
    Log.d(TAG, "mediaplus_action = " + action);
    switch (action) {
      case Addon.MediaPlusActions.ACTION_RECORDER_START:
        onStartRecord();
        break;

      case Addon.MediaPlusActions.ACTION_RECORDER_STOP:
        onStopRecord();
        break;

      case Addon.MediaPlusActions.ACTION_RECORDER_PAUSE:
        onPauseRecord();
        break;

      case Addon.MediaPlusActions.ACTION_RECORDER_RESUME:
        onResumeRecord();
        break;

      case Addon.MediaPlusActions.ACTION_RECORDER_SET_VIDEO_QUALITY:
        onSetVideoQuality(b);
        break;

      case Addon.MediaPlusActions.ACTION_TAKE_SCREENSHOT:
        onTakeScreenshot();
        break;

      case Addon.MediaPlusActions.ACTION_GUESS_VIDEO_QUALITY:
        onGuessVideoQuality();
        break;

      default:
        break;
    }
  }

  private void onStartRecord() {
    if (null != mMediaPlus) {
      mMediaPlus.startRecord();
    }
  }

  private void onStopRecord() {
    if (null != mMediaPlus) {
      mMediaPlus.stopRecord();
    }
  }

  private void onPauseRecord() {
    if (null != mMediaPlus) {
      mMediaPlus.pauseRecord();
    }
  }

  private void onResumeRecord() {
    if (null != mMediaPlus) {
      mMediaPlus.resumeRecord();
    }
  }

  /**
   * A missing quality key gives 0. This handler ignores mMediaPlus and always calls
   * SharePlus.getInstance().
   */
  private void onSetVideoQuality(Bundle b) {
    int quality = b.getInt(Addon.RecorderKeys.KEY_VIDEO_QUALITY, 0);
    SharePlus.getInstance().setVideoQuality(quality);
  }

  private void onTakeScreenshot() {
    if (null != mMediaPlus) {
      mMediaPlus.takeScreenshot();
    }
  }

  private void onGuessVideoQuality() {
    if (null != mMediaPlus) {
      mMediaPlus.guessVideoQuality();
    }
  }

}
