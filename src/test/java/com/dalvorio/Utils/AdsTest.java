/*
 * Checks each network helper's load and show through payDobilling, as the game calls it. The
 * checks use the values left in admob's rotation fields, what the app printed and the
 * payBackAction calls Host saw.
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.telvazo.bubbleislandadventure.Host;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The interstitial rotation's networks and the rewarded video, each as the game calls it after the start. */
@RunWith(Host.Runner.class)
public class AdsTest {

	/** Makes the calls, settles, and gives what the app printed meanwhile. */
	static String printed(Runnable calls) {
		// The slice starts at the count taken before the calls, so the calls must not call
		// Host.forget, which would shrink the list below that index.
		int from = Host.printed().size();
		calls.run();
		Host.settle();
		List<String> lines = Host.printed();
		return String.join("\n", lines.subList(from, lines.size()));
	}

	/** The AppLovin key in the installed app's manifest, which the SDK reads at its init. */
	static void applovinKey(String key) {
		Context app = RuntimeEnvironment.getApplication();
		// Changes the meta-data of the package as installed, so only a helper whose init runs
		// after this sees the new key.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("applovin.sdk.key", key);
	}

	@Test
	public void startLoadsFromApplovinFirst() {
		Host.start();
		assertEquals(101, admob.show_ad_type);
		assertFalse(admob.is_loading);
	}

	@Test
	public void admobShowsAfterTwoAndAHalfSecondsAndLoadsAgain() {
		Host.start();
		// Cleared after the start, so received() holds only this test's payBackAction calls.
		Host.forget();
		long start = System.currentTimeMillis();
		String out = printed(() -> admob.payDobilling("admob", "1", "show", "ad", "0"));
		assertTrue(System.currentTimeMillis() - start >= 2500);
		assertEquals(Arrays.asList("0,0"), Host.received());
		// (?s) lets .* cross lines, so this checks only that adDisplayed is printed before
		// load_result(101,true).
		assertTrue(out.matches("(?s).*adDisplayed.*load_result\\(101,true\\).*"));
		assertEquals(101, admob.show_ad_type);
	}

	@Test
	public void admobInterstitialLoadsUnder103AndItsCloseResetsTheRotation() {
		Host.start();
		Host.forget();
		admob_interstitial.payDobilling("admob_interstitial", "1", "load", "ad", "0");
		Host.settle();
		assertEquals(103, admob.show_ad_type);
		String out = printed(() -> admob_interstitial.payDobilling("admob_interstitial", "1", "show", "ad", "0"));
		assertTrue(out.contains("admob_interstitial.onAdClosed."));
		assertEquals(101, admob.show_ad_type);
		// The load and the show together give two payBackAction calls, each "0,0".
		assertEquals(Arrays.asList("0,0", "0,0"), Host.received());
	}

	@Test
	public void amazonCountsFailuresLoadsUnder102AndDropsASecondShowWithin30ms() {
		Host.start();
		amazon_interstial.init("");
		amazon_interstial.payDobilling("amazon_interstial", "1", "", "ad", "0");
		Host.settle();
		assertEquals(1, amazon_interstial.load_error);
		amazon_interstial.payDobilling("amazon_interstial", "1", "", "ad", "0");
		// Read before any settle: the second call resets the count at once.
		assertEquals(0, amazon_interstial.load_error);
		amazon_interstial.init("key");
		Host.settle();
		assertEquals(102, admob.show_ad_type);
		String out = printed(() -> {
			amazon_interstial.payDobilling("amazon_interstial", "1", "", "ad", "0");
			amazon_interstial.payDobilling("amazon_interstial", "1", "", "ad", "0");
		});
		String shown = "Utils.amazon_interstial.show_ad()";
		// Two shows back to back print show_ad() once, since indexOf equals lastIndexOf only when
		// there is a single match.
		assertTrue(out.indexOf(shown) >= 0 && out.indexOf(shown) == out.lastIndexOf(shown));
		assertEquals(101, admob.show_ad_type);
	}

	@Test
	public void rewardedVideoAnswersOneOnlyForAVerifiedRewardAndZeroOtherwise() {
		Host.start();
		Host.forget();
		// closed at once: no reward
		applovin.payDobilling("applovin", "1", "", "video", "0");
		Host.settle();
		assertEquals(Arrays.asList("0,"), Host.received());
		// Lets the next video play to its end, the only case here that answers "1,"; the billing
		// part stays empty either way.
		AppLovinIncentivizedInterstitial.watchNextToEnd("golds", "5");
		applovin.payDobilling("applovin", "1", "", "video", "0");
		Host.settle();
		assertEquals(Arrays.asList("0,", "1,"), Host.received());
		applovinKey("");
		// A new key is read only at init, so applovin is set up again before the third video,
		// which answers "0,".
		applovin.init("Bubble Island Adventure");
		applovin.payDobilling("applovin", "1", "", "video", "0");
		Host.settle();
		assertEquals(Arrays.asList("0,", "1,", "0,"), Host.received());
	}

	@Test
	public void applovinInterstitialLoadsUnder101AndItsDisplayAndHideResetTheRotation() {
		Host.start();
		String out = printed(() -> applovin_interstitial.payDobilling("applovin_interstitial", "1", "load", "ad", "0"));
		assertTrue(out.contains("admob.load_result(101,true)"));
		out = printed(() -> applovin_interstitial.payDobilling("applovin_interstitial", "1", "show", "ad", "0"));
		// The show prints adDisplayed, the rotation at 101, adHidden and then a new load's "ad is
		// loading.", in that order.
		assertTrue(out.matches("(?s).*adDisplayed.*load_ad_type:101.*adHidden.*ad is loading\\..*"));
		assertEquals(101, admob.show_ad_type);
	}

	@Test
	public void chartboostLoadReachesAdmobUnder104AndItsDismissResetsTheRotation() {
		Host.start();
		chartboost_interstitial.payDobilling("chartboost_interstitial", "1", "load", "ad", "0");
		Host.settle();
		// A chartboost load leaves the rotation at 104, and its show puts it back to 101.
		assertEquals(104, admob.show_ad_type);
		chartboost_interstitial.payDobilling("chartboost_interstitial", "1", "show", "ad", "0");
		Host.settle();
		assertEquals(101, admob.show_ad_type);
	}
}
