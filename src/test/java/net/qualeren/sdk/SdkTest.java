/*
 * Drives the SharePlus recorder and its Invoker bridge on a hosted game, with the test add-on
 * Dispatcher keeping the last bundle sent under each code. start() registers listeners that log
 * each recorder event as a line in heard, and Host.settle and idle run the main looper's posted
 * work. The tests follow the invoker's tie to the activity's life, recording time that leaves
 * pauses out, and JPEG screenshots. They also cover facade and key answers, native event routing
 * and the add-on's buttons.
 */
package net.qualeren.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.telvazo.bubbleislandadventure.AppActivity;
import com.telvazo.bubbleislandadventure.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.qualeren.addon.Dispatcher;
import net.qualeren.sdk.shareplus.SharePlus;
import net.qualeren.sdk.shareplus.SharePlusInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(Host.Runner.class)
public class SdkTest {
	/**
	 * The directory segment expected in every video and picture path.
	 */
	static final String DIR = "/shareplus/com.telvazo.bubbleislandadventure/";
	/**
	 * Each entry is an event word followed by its arguments, joined by spaces.
	 */
	final List<String> heard = new ArrayList<String>();

	static Intent code(int code) {
		return new Intent().putExtra("__function_code__", code);
	}

	/**
	 * Reads mediaplus_result from the last code-68 bundle; if none was sent, getInt on the null
	 * throws.
	 */
	static int result() {
		return Dispatcher.last(68).getInt("mediaplus_result");
	}

	/**
	 * Advances the main looper's clock by ms and runs the tasks that fall due; recording times
	 * follow this clock.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	List<String> words() {
		// For example, "stop 1500 1234 path" becomes "stop".
		return heard.stream().map(s -> s.split(" ")[0]).toList();
	}

	ActivityController<AppActivity> start() {
		ActivityController<AppActivity> game = Host.start();
		SharePlusInterface.setOnStartListener((w, h, path) -> heard.add("start " + w + "x" + h + " " + path));
		SharePlusInterface.setOnPauseListener(() -> heard.add("pause"));
		SharePlusInterface.setOnResumeListener(() -> heard.add("resume"));
		SharePlusInterface.setOnStopListener((ms, size, path) -> heard.add("stop " + ms + " " + size + " " + path));
		SharePlusInterface.setOnErrorListener(code -> heard.add("error " + code));
		SharePlusInterface.setOnScreenshotListener(path -> heard.add("shot " + path));
		return game;
	}

	@Test
	public void invokerLifecycleReachesAddon() {
		ActivityController<AppActivity> game = start();
		SdkCore first = Invoker.getInstance();
		assertNotNull(org.acra.ACRA.getErrorReporter());
		assertTrue(SharePlus.getInstance().isNativeInitialized());
		assertTrue(Invoker.isAvailable());
		// The add-on's signed-in user is what the code-1 invoke answers with.
		Dispatcher.signIn("ann");
		Bundle[] answers = new Bundle[2];
		Invoker.invoke(code(1), b -> answers[0] = b);
		Invoker.startActivity(code(2), b -> answers[1] = b);
		Host.settle();
		assertEquals("ann", answers[0].getString("user"));
		assertEquals(2, answers[1].getInt("__function_code__"));
		SharePlusInterface.startRecord();
		game.pause();
		// Pausing the game gives result 99; stopping and destroying it gives 98.
		assertEquals(99, result());
		game.stop().destroy();
		assertEquals(98, result());
		assertEquals(Arrays.asList("start", "pause", "stop"), words());
		// ended with the game; the game's next start builds a new core
		assertFalse(Invoker.isAvailable());
		Host.start();
		assertNotSame(first, Invoker.getInstance());
		assertTrue(Invoker.isAvailable());
		heard.clear();
		SharePlusInterface.takeScreenstho();
		assertEquals(Arrays.asList("shot"), words());
	}

	@Test
	public void recordCallsListenersLeavingPausesOut() throws Exception {
		start();
		// 0 on a fresh start; a second start while recording answers -1.
		assertEquals(0, SharePlusInterface.startRecord());
		String path = SharePlusInterface.getVideoPath();
		assertTrue(path, path.matches(".*" + DIR + "video/VID_\\d{8}_\\d{6}\\.mp4"));
		assertEquals(-1, SharePlusInterface.startRecord());
		idle(1000);
		SharePlusInterface.pauseRecord();
		idle(5000);
		SharePlusInterface.resumeRecord();
		idle(500);
		// 1000 ms before the pause plus 500 ms after the resume; the 5000 ms spent paused are left
		// out.
		assertEquals(1500, SharePlusInterface.getVideoTimesMs());
		// the encoder's part: the device writes the video
		try (FileOutputStream out = new FileOutputStream(path)) {
			// 1234 bytes, the size the stop listener must report.
			out.write(new byte[1234]);
		}
		SharePlusInterface.stopRecord();
		assertEquals(Arrays.asList("start 320x470 " + path, "pause", "resume", "stop 1500 1234 " + path), heard);
		assertEquals(1500, SharePlusInterface.getVideoTimesMs());
		assertEquals(path, Dispatcher.last(68).getString("path"));
	}

	@Test
	public void screenshotArrivesAsJpeg() throws Exception {
		start();
		SharePlusInterface.takeScreenstho();
		// substring(5) drops "shot " and leaves the path.
		String path = heard.get(0).substring(5);
		assertTrue(path, path.matches(".*" + DIR + "picture/PIC_\\d{8}_\\d{6}\\.jpg"));
		try (FileInputStream in = new FileInputStream(path)) {
			// The first two bytes, read big-endian, must be the JPEG start-of-image marker FF D8.
			assertEquals(0xFFD8, in.read() << 8 | in.read());
		}
		assertEquals(113, result());
	}

	@Test
	public void facadeReachesAddon() {
		start();
		Dispatcher.forget();
		assertTrue(SharePlusInterface.isEnabled());
		// isEnabled sends code 73, carrying device-supported, to the add-on.
		assertTrue(Dispatcher.last(73).getBoolean("device-supported"));
		SharePlusInterface.showToolbar();
		SharePlusInterface.showVideoStore();
		assertNotNull(Dispatcher.last(65));
		assertNotNull(Dispatcher.last(67));
		SharePlusInterface.setVideoQuality(3);
		// The video quality is stored under key 152.
		assertEquals(3, SharePlus.getInteger(152));
	}

	@Test
	public void keysAnswerFromDevice() {
		start();
		String video = SharePlus.getString(130);
		assertTrue(video, video.matches(".*" + DIR + "video/VID_\\d{8}_\\d{6}\\.mp4"));
		assertEquals(video, SharePlus.getString(136));
		String picture = SharePlus.getString(135);
		assertTrue(picture, picture.matches(".*" + DIR + "picture/PIC_\\d{8}_\\d{6}\\.jpg"));
		assertEquals(picture, SharePlus.getString(137));
		assertTrue(SharePlus.getString(133).endsWith(".raw"));
		assertTrue(new File(SharePlus.getString(134)).isDirectory());
		assertEquals("com.telvazo.bubbleislandadventure", SharePlus.getString(121));
		assertEquals(320 * 4, SharePlus.getInteger(129));
		assertEquals(35, SharePlus.getInteger(131));
		assertEquals(0, SharePlus.getInteger(132));
		assertTrue(SharePlus.getBoolean(128));
		SharePlus.setInteger(152, 2);
		assertEquals(2, SharePlus.getInteger(152));
		Dispatcher.forget();
		// Keys 150 and 151 set false keep codes 65 and 67 from reaching the add-on.
		SharePlus.setBoolean(150, false);
		SharePlus.setBoolean(151, false);
		SharePlusInterface.showToolbar();
		SharePlusInterface.showVideoStore();
		assertNull(Dispatcher.last(65));
		assertNull(Dispatcher.last(67));
		SharePlus.setBoolean(150, true);
		SharePlus.setBoolean(151, true);
		// With key 149 false, event 70 is not passed on; the key is set back to true afterwards.
		SharePlus.setBoolean(149, false);
		SharePlus.postEventFromNative(70, 0, 0, null);
		Host.settle();
		assertNull(Dispatcher.last(70));
		SharePlus.setBoolean(149, true);
	}

	@Test
	public void nativeEventsReachListenersAndHandler() throws Exception {
		ActivityController<AppActivity> game = start();
		// Answered without a settle: result reads 101 at once.
		SharePlus.postEventFromNative(101, 3, 0, null);
		assertEquals(101, result());
		File perf = new File(SharePlus.getString(134), "perf.mp4");
		// A file in the key-134 directory, which one of the events below deletes.
		assertTrue(perf.createNewFile());
		Dispatcher.forget();
		// The batch gives "error", "start", "pause", "resume" and "stop" to the listeners, and
		// codes 65, 66, 67 and 70 to the add-on.
		for (int what : new int[] { 0x201, 65, 66, 67, 70, 0x202, 132, 0x205, 0x203, 0x200 }) {
			SharePlus.postEventFromNative(what, 0, 0, null);
		}
		Host.settle();
		assertFalse(perf.exists());
		for (int code : new int[] { 65, 66, 67 }) {
			assertNotNull(Dispatcher.last(code));
		}
		// Here update-silent is true, unlike in the hidebar setup of SdkRulesTest.
		assertTrue(Dispatcher.last(70).getBoolean("update-silent"));
		// the test toolbar's one button starts and stops a recording
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.get().getWindowManager())).getViews();
		// The test toolbar's button is the last view added to the window.
		Button button = (Button) views.get(views.size() - 1);
		button.performClick();
		Host.settle();
		// The label reads STOP while a recording runs.
		assertEquals("STOP", button.getText().toString());
		button.performClick();
		Host.settle();
		assertEquals(Arrays.asList("error", "start", "pause", "resume", "stop", "start", "stop"), words());
	}

	@Test
	public void addonButtonsDriveRecorder() {
		start();
		// The first record starts recording with result 97; the two pauses pause and then resume;
		// the second record stops it.
		Dispatcher.record();
		assertEquals(97, result());
		Dispatcher.pause();
		Dispatcher.pause();
		Dispatcher.quality(2);
		Dispatcher.screenshot();
		Dispatcher.guessQuality();
		// guessQuality answers 114 with arg1 set to 1, yet key 152 keeps the 2 set by quality(2).
		assertEquals(114, result());
		assertEquals(1, Dispatcher.last(68).getInt("arg1"));
		Dispatcher.record();
		assertEquals(2, SharePlus.getInteger(152));
		assertEquals(Arrays.asList("start", "pause", "resume", "shot", "stop"), words());
	}
}
