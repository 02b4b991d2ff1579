package com.telvazo.bubbleislandadventure;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.qualeren.sdk.SdkCore;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.server.GameServers;

/**
 * The world around the game in its host, Robolectric: a phone with a SIM, the add-on installed,
 * the stand-in servers up, and the game's side that hears each payBackAction.
 */
public final class Host {
	public static final String IMEI = "860000000000001";
	public static final String IMSI = "460001234567890";
	private static final long MAX_SETTLE_MS = 10000;
	private static final String MARK = "game: payBackAction(";
	// each line that the app printed since the last forget()
	private static final List<String> printed = new ArrayList<String>();
	private static long clock = System.currentTimeMillis();

	private Host() {
	}

	/**
	 * Robolectric, with the app's Apache HTTP client (httpclient) whole: android-all keeps a few of
	 * that client's old classes, its SSL socket factory among them, which don't fit the client and
	 * would fail every https request.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http").build();
		}
	}

	/** Sets up the device, the add-on and the servers, then starts the game's activity. */
	public static ActivityController<AppActivity> start() {
		hearTheGame();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId(IMEI);
		shadowOf(phone).setSubscriberId(IMSI);
		installAddon();
		GameServers.start();
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		settle();
		return game;
	}

	/** Installs the add-on app, as a user would. */
	public static void installAddon() {
		PackageInfo addon = new PackageInfo();
		addon.packageName = SdkCore.ADDON_PACKAGE;
		addon.applicationInfo = new ApplicationInfo();
		addon.applicationInfo.packageName = SdkCore.ADDON_PACKAGE;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(addon);
	}

	/**
	 * The user leaves each screen that the game opened (a purchase, the offer wall, a leaderboard)
	 * with the back key: the game pauses, gets a cancelled result and resumes. Answers whether
	 * there was one.
	 */
	public static boolean backToGame(ActivityController<AppActivity> game) {
		ShadowActivity screen = shadowOf(game.get());
		IntentForResult opened = screen.getNextStartedActivityForResult();
		if (opened == null) {
			return false;
		}
		game.pause();
		for (; opened != null; opened = screen.getNextStartedActivityForResult()) {
			screen.receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
		}
		game.resume();
		settle();
		return true;
	}

	/** Runs the main looper and the game's event queue until the app's own threads are done. */
	public static void settle() {
		settle(0);
	}

	/** As settle(), for at least the given time. */
	public static void settle(long atLeastMs) {
		long start = System.currentTimeMillis();
		while (true) {
			long now = System.currentTimeMillis();
			// the host's clock follows the real time that passed since the last run
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
			clock = now;
			drainGameQueue();
			boolean busy = now - start < atLeastMs || appThreadsRunning();
			if (!busy && shadowOf(Looper.getMainLooper()).isIdle() || now - start > MAX_SETTLE_MS) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The payBackAction calls that reached the game, as "code,billing", oldest first. */
	public static List<String> received() {
		List<String> calls = new ArrayList<String>();
		for (String line : printed()) {
			if (line.startsWith(MARK) && line.endsWith(")")) {
				calls.add(line.substring(MARK.length(), line.length() - 1));
			}
		}
		return calls;
	}

	/** The lines that the app printed, oldest first. */
	public static List<String> printed() {
		synchronized (printed) {
			return new ArrayList<String>(printed);
		}
	}

	public static boolean received(String code, String billing) {
		return received().contains(code + "," + billing);
	}

	public static void forget() {
		synchronized (printed) {
			printed.clear();
		}
	}

	private static boolean appThreadsRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getName().startsWith("Thread-")) {
				return true;
			}
		}
		return false;
	}

	private static void drainGameQueue() {
		CountDownLatch done = new CountDownLatch(1);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(done::countDown);
		try {
			done.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static synchronized void hearTheGame() {
		if (System.out instanceof Listening) {
			return;
		}
		System.setOut(new Listening(System.out));
	}

	/** System.out, with each line noted. */
	private static final class Listening extends PrintStream {

		Listening(final PrintStream out) {
			super(new OutputStream() {
				private final ByteArrayOutputStream line = new ByteArrayOutputStream();

				@Override
				public synchronized void write(int b) {
					if (b != '\n') {
						line.write(b);
						return;
					}
					String text = new String(line.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
					line.reset();
					// the whole line at once: a byte on its own would reach the console as a character
					out.println(text);
					synchronized (printed) {
						printed.add(text);
					}
				}
			}, true);
		}
	}
}
