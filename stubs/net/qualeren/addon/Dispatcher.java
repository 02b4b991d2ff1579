// Stand-in for the add-on (net.qualeren.addon), the separate app that the SDK dispatches to, which
// cannot be had here: the dispatcher that SdkCore loads by name through the add-on package's
// context, and the add-on's controls (its toolbar's buttons, its sign-in) as static methods.
package net.qualeren.addon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.qualeren.protocols.Addon;
import net.qualeren.sdk.listener.DispatchListener;

public class Dispatcher {
	private static final List<Bundle> received = new CopyOnWriteArrayList<Bundle>();
	private static DispatchListener actions;
	private static boolean recording;
	private static boolean paused;
	private static String user;

	/** Takes one request; the add-on's screens (toolbar, video store, update) only note theirs. */
	public void dispatch(Context host, Intent intent, final DispatchListener l) {
		Bundle b = intent.getExtras();
		received.add(b);
		final int code = b.getInt("__function_code__");
		switch (code) {
		case Addon.FUNCTION_LOGIN:
		case Addon.ACTIVITY_LOGIN:
			// answers with the account signed in on the add-on, none until signIn()
			if (l != null) {
				final String name = user;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Bundle answer = new Bundle();
						answer.putInt("__function_code__", code);
						answer.putString("user", name);
						l.onAction(answer);
					}
				});
			}
			break;
		case Addon.ACTION_MEDIAPLUS_NOTIFY:
			switch (b.getInt("mediaplus_result")) {
			case Addon.MediaPlusResults.RESULT_RECORDER_START:
				recording = true;
				paused = false;
				break;
			case Addon.MediaPlusResults.RESULT_RECORDER_STOP:
			case Addon.MediaPlusResults.RESULT_RECORDER_ERROR:
				recording = false;
				break;
			case Addon.MediaPlusResults.RESULT_RECORDER_PAUSE:
				paused = true;
				break;
			case Addon.MediaPlusResults.RESULT_RECORDER_RESUME:
				paused = false;
				break;
			}
			break;
		case Addon.ACTION_REGISTER_MEDIAPLUS_ACTION_LISTENER:
			actions = l;
			break;
		}
	}

	/** The record button: starts a recording, or stops the one going. */
	public static void record() {
		act(recording ? Addon.MediaPlusActions.ACTION_RECORDER_STOP : Addon.MediaPlusActions.ACTION_RECORDER_START, 0);
	}

	/** The pause button: pauses the recording, or resumes it. */
	public static void pause() {
		act(paused ? Addon.MediaPlusActions.ACTION_RECORDER_RESUME : Addon.MediaPlusActions.ACTION_RECORDER_PAUSE, 0);
	}

	public static void screenshot() {
		act(Addon.MediaPlusActions.ACTION_TAKE_SCREENSHOT, 0);
	}

	public static void quality(int quality) {
		act(Addon.MediaPlusActions.ACTION_RECORDER_SET_VIDEO_QUALITY, quality);
	}

	public static void guessQuality() {
		act(Addon.MediaPlusActions.ACTION_GUESS_VIDEO_QUALITY, 0);
	}

	public static void signIn(String name) {
		user = name;
	}

	/** The requests that reached the add-on, oldest first. */
	public static List<Bundle> received() {
		return new ArrayList<Bundle>(received);
	}

	/** The last request with the function code, or null. */
	public static Bundle last(int code) {
		Bundle found = null;
		for (Bundle b : received) {
			if (b.getInt("__function_code__") == code) {
				found = b;
			}
		}
		return found;
	}

	public static void forget() {
		received.clear();
	}

	/** Buttons do nothing until the SDK has registered its action listener. */
	private static void act(int action, int quality) {
		if (actions != null) {
			Bundle b = new Bundle();
			b.putInt("mediaplus_action", action);
			b.putInt(Addon.RecorderKeys.KEY_VIDEO_QUALITY, quality);
			actions.onAction(b);
		}
	}
}
