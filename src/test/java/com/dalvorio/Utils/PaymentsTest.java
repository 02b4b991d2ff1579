/*
 * Tests the Google Play billing class as reached through Utils.payDobilling. Each purchase starts
 * a screen for result with code 10001, and the test replays that screen's answer. A purchase
 * counts as paid, answering "1,0" and adding one post to the pay API, only for RESULT_OK with
 * purchase data. A cancel, or an OK with no data, answers "2,0".
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.play.billing.utils.IabHelper;
import com.telvazo.bubbleislandadventure.Host;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.server.GameServers;

@RunWith(Host.Runner.class)
public class PaymentsTest {
	private Activity game;

	// the game buys sku; its purchase screen answers resultCode, with purchase data or none
	private void buy(String sku, int resultCode, String paidSku) {
		Utils.payDobilling("googleplay", sku, "b", "Gold", "6");
		Host.settle();
		IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(10001, screen.requestCode);
		// A null paidSku sends no data intent; otherwise only productId is set in the purchase
		// JSON.
		Intent data = paidSku == null ? null : new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, "{\"productId\":\"" + paidSku + "\"}");
		shadowOf(game).receiveResult(screen.intent, resultCode, data);
		Host.settle();
	}

	@Test
	public void googlePlayPurchaseIsPaidOnlyByAResultWithPurchaseData() {
		game = Host.start().get();
		assertTrue(googleplay.is_init && googleplay.mHelper.mSetupDone);
		assertEquals("googleplay", Utils.pay_class_name);
		Host.forget();
		// Counted before the buys, so the one extra post checked below comes from the paid
		// purchase alone.
		int counted = GameServers.posts("/api/pay.php").size();
		buy("100_golds", Activity.RESULT_CANCELED, null);
		buy("100_golds", Activity.RESULT_OK, null);
		buy("100_golds", Activity.RESULT_OK, "100_golds");
		assertEquals(Arrays.asList("2,0", "2,0", "1,0"), Host.received());
		List<Map<String, String>> pays = GameServers.posts("/api/pay.php");
		assertEquals(counted + 1, pays.size());
		Map<String, String> pay = pays.get(counted);
		assertEquals("googleplay", pay.get("pay_type"));
		assertEquals("100_golds", pay.get("pay_code"));
		// other requests' results are not billing's
		assertTrue(googleplay.check_result(5689, Activity.RESULT_OK, null));
	}

	@Test
	public void ownedPremiumAnswersAtOnceAndFromTheQuery() {
		game = Host.start().get();
		buy("premium", Activity.RESULT_OK, "premium");
		Host.forget();
		googleplay.payDobilling("googleplay", "", "premium", "", "");
		// An owned premium is answered "1,0" without starting another purchase screen.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		googleplay.query_re_premium = 0; // as the game restarted: only Play knows of premium
		googleplay.payDobilling("googleplay", "", "query", "", "");
		Host.settle();
		assertEquals(Arrays.asList("1,0", "1,0"), Host.received());
		// paying before billing's setup has finished
		googleplay.start_googleplay();
		googleplay.payDobilling("googleplay", "", "650_golds", "", "");
		// Index 2, because the first two answers came from the premium and query calls; without
		// setup the pay is answered "0,0" at once, with no settle.
		assertEquals("0,0", Host.received().get(2));
	}
}
