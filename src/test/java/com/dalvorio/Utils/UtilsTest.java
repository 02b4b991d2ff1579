/*
 * Tests Utils' static state and helpers after a hosted game start, which runs Utils.init. It
 * checks that the IMSI, IMEI, channel key, package name, screen width and pay URL are read in, and
 * that the IMSI prefix picks the operator. payDobilling dispatches by pay class name, giving a
 * failure answer and toast for an unknown class, and view_text toasts only with is_debug set.
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.telvazo.bubbleislandadventure.AppActivity;
import com.telvazo.bubbleislandadventure.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(Host.Runner.class)
public class UtilsTest {
	private AppActivity game;

	@Before
	public void startGame() {
		// Set before the start; init overwrites it with the gateway URL checked in the first test.
		Utils.url_pay_order = "pay.gamegate.example/gate/payment.do";
		game = Host.start().get();
		Host.forget();
	}

	@Test
	public void initReadsTheDeviceAndTheChannelKey() {
		assertEquals(Host.IMSI, Utils.IMSI);
		assertEquals(Host.IMEI, Utils.getUserName());
		assertEquals("placeholder-zhuque-channel-key-0001", Utils.zhuque_channel_key);
		assertEquals("com.telvazo.bubbleislandadventure", Utils.package_name);
		assertEquals("http://mpay.gamegate.example/gate/payment.do", Utils.url_pay_order);
		assertTrue(Integer.parseInt(Utils.screen_width) > 0);
		// the key is longer than 30 characters: a release build
		assertFalse(Utils.is_debug);
	}

	@Test
	public void initMapsTheImsiPrefixToTheOperator() {
		// Each pair is an IMSI prefix and its expected ProvidersId; the last prefix, unlike the
		// others, also gives 1.
		String[][] cases = { { "46000", "1" }, { "46002", "1" }, { "46007", "1" }, { "46001", "2" }, { "46006", "2" },
				{ "46003", "3" }, { "46005", "3" }, { "31026", "1" } };
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		for (String[] c : cases) {
			// The ten digits pad the five-digit prefix to a full 15-digit IMSI.
			shadowOf(phone).setSubscriberId(c[0] + "1234567890");
			// init is rerun for each case so that the new subscriber id is read.
			Utils.init(game, "en", "", "");
			assertEquals(c[0], c[1], String.valueOf(Utils.ProvidersId));
		}
		// After the last case (31026, id 1), the name is the one for id 1.
		assertEquals("中国移动", Utils.ProvidersName);
	}

	@Test
	public void payDobillingRoutesToThePayClass() {
		assertEquals("googleplay", Utils.pay_class_name);
		Utils.payDobilling("googleplay", "query", "", "", "");
		Host.settle();
		assertEquals("[0,0]", Host.received().toString());

		Utils.pay_class_name = "no_such_pay";
		// The unknown class answers status 0 together with the third argument, and shows the
		// failure toast.
		Utils.payDobilling("no_such_pay", "code", "billing", "", "");
		Host.settle();
		assertTrue(Host.received("0", "billing"));
		assertEquals("支付接口初始化失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void viewTextToastsOnlyInDebug() {
		// is_debug is false after start because the channel key is long, so no toast appears.
		Utils.view_text("quiet");
		Host.settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		Utils.is_debug = true;
		Utils.view_text("shown");
		Host.settle();
		assertEquals("shown", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getUserNameToastsWhenEmpty() {
		Utils.user_name = "";
		assertEquals("", Utils.getUserName());
		assertEquals("用户名获取失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eregiReplaceIgnoresCase() {
		// "x" matches both "X" and "x"; with no match the input is returned unchanged.
		assertEquals("a-b-c", Utils.eregi_replace("x", "-", "aXbxc"));
		assertEquals("abc", Utils.eregi_replace("z", "-", "abc"));
	}

	@Test
	public void payBackGameReachesTheGame() {
		Utils.pay_back_game("1", "golds");
		Host.settle();
		assertEquals("[1,golds]", Host.received().toString());
	}
}
