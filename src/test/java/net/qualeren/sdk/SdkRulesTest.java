/*
 * Checks how SharePlus keys answer before setup and with no add-on installed. With no instance,
 * strings answer "", integers 0 and booleans false, while an integer that is set is kept. After
 * Invoker.initialize with channel 1 and hidebar, invokes go unanswered and paths fall under a
 * channel directory. Once the add-on is installed, the toolbar and update-check events follow
 * hidebar and key 149.
 */
package net.qualeren.sdk;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.telvazo.bubbleislandadventure.AppActivity;
import com.telvazo.bubbleislandadventure.Host;

import java.lang.reflect.Field;

import net.qualeren.addon.Dispatcher;
import net.qualeren.sdk.shareplus.SharePlus;
import net.qualeren.sdk.shareplus.SharePlusInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(Host.Runner.class)
public class SdkRulesTest {
	/**
	 * Fourteen digits and the package name, then a dot; each check appends the extension.
	 */
	static final String TENCENT = ".*/Tencent/shouyoubao/ScreenRecord/\\d{14}-com.telvazo.bubbleislandadventure\\.";

	/** Forgets the SharePlus instance, as before anything has made it. */
	static void noInstance() throws ReflectiveOperationException {
		// The static instance is cleared before each read, so an instance made by one read cannot
		// answer the next.
		Field instance = SharePlus.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void setupChannelHidebarUpdateAndMissingAddon() throws Exception {
		// before setup, and before anything has made the instance: no paths, no device answers
		for (int key : new int[] { 130, 135, 136, 137 }) {
			noInstance();
			assertEquals("", SharePlus.getString(key));
		}
		noInstance();
		assertEquals(0, SharePlus.getInteger(152));
		noInstance();
		SharePlus.setInteger(152, 2);
		assertEquals(2, SharePlus.getInteger(152));
		assertEquals("", SharePlus.getString(134));
		assertEquals(0, SharePlus.getInteger(129));
		assertFalse(SharePlus.getBoolean(128));
		// channel 1 and hidebar, with no add-on installed
		Bundle settings = new Bundle();
		settings.putInt("apk-channel", 1);
		settings.putBoolean("hidebar", true);
		Invoker.initialize(Robolectric.buildActivity(AppActivity.class).get(), settings);
		Host.settle();
		assertTrue(SharePlus.getInstance().isNativeInitialized());
		assertFalse(Invoker.isAvailable());
		Bundle[] answer = new Bundle[1];
		// With no add-on the callback is not run, and the answer stays null.
		Invoker.invoke(SdkTest.code(1), b -> answer[0] = b);
		Host.settle();
		assertNull(answer[0]);
		assertTrue(SharePlus.getString(130).matches(TENCENT + "mp4"));
		assertTrue(SharePlus.getString(135).matches(TENCENT + "jpg"));
		// the add-on, installed later, is found; the bar stays hidden and update checks off
		Host.installAddon();
		assertTrue(Invoker.isAvailable());
		SharePlusInterface.showToolbar();
		assertNotNull(Dispatcher.last(73));
		// Hidebar keeps code 65 from being sent, though code 73 still is.
		assertNull(Dispatcher.last(65));
		// Event 70 reaches the add-on only after key 149 is set true, and then with update-silent
		// false.
		SharePlus.postEventFromNative(70, 0, 0, null);
		Host.settle();
		assertNull(Dispatcher.last(70));
		SharePlus.setBoolean(149, true);
		SharePlus.postEventFromNative(70, 0, 0, null);
		Host.settle();
		assertFalse(Dispatcher.last(70).getBoolean("update-silent"));
	}
}
