/*
 * Drives admob's rotation through the network helpers and checks show_ad_type and load_ad_type as
 * each one loads or fails.
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvazo.bubbleislandadventure.Host;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rotation's branches. A class of its own: chartboost counts its loads in a static. */
@RunWith(Host.Runner.class)
public class AdsRotationTest {

	@Test
	public void aFailingNetworkHandsOnToTheNextAndPast104ItWrapsTo101AfterTwoSeconds() throws Exception {
		AdsTest.applovinKey("");
		Host.start();
		// With the key emptied before the start, the start leaves 102, where
		// AdsTest.startLoadsFromApplovinFirst sees 101.
		assertEquals(102, admob.show_ad_type);
		amazon_interstial.init("");
		admob_interstitial.init("Bubble Island Adventure", "", "");
		chartboost_interstitial.init("", "");
		Host.settle();
		admob.init();
		// There is no time limit: the loop idles the main looper every 10 ms until load_ad_type
		// moves off 101.
		while (admob.load_ad_type == 101) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AdsTest.applovinKey("key");
		applovin_interstitial.init();
		long start = System.currentTimeMillis();
		Host.settle();
		// settle returns only once the app's threads and the looper are done, so the elapsed time
		// bounds how long the rotation took.
		assertTrue(System.currentTimeMillis() - start >= 4500);
		assertEquals(101, admob.show_ad_type);
	}

	@Test
	public void whileLoadingALoadIsRefusedAndNothingCanBeShown() {
		Host.start();
		String out = AdsTest.printed(() -> {
			admob.init();
			admob.payDobilling("admob", "1", "load", "ad", "0");
			admob.payDobilling("admob", "1", "show", "ad", "0");
		});
		assertTrue(out.contains("ad is loading.") && out.contains("ad is nothing."));
		assertEquals(101, admob.show_ad_type);
	}
}
