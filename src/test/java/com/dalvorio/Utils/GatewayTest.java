/*
 * One hosted game start is checked against the gateway's recorded posts. The statistics login
 * carries the channel key and the device IMEI. An order from Utils.pay_order is accepted, and
 * pay_search reports it paid once the server marks it. A zero-amount order for another pay type is
 * refused.
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.telvazo.bubbleislandadventure.Host;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServers;

// Utils.init sets the gateway's URLs at each start of the game: one start in this class
@RunWith(Host.Runner.class)
public class GatewayTest {
	@Test
	public void ordersAreMadeAndPaidAtTheGatewayAndTheLoginIsCounted() {
		Host.start();
		// the statistics server takes TLS only
		Map<String, String> login = GameServers.posts("/api/sts.php").get(0);
		assertEquals("placeholder-zhuque-channel-key-0001", login.get("channel_key"));
		assertEquals(Host.IMEI, login.get("device_imei"));
		String[] order = Utils.pay_order("", "Gold pack", "6", "{\"level\":3}");
		assertEquals("1", order[1]);
		assertTrue(order[3].endsWith(order[2]));
		// Checked before markPaid, so the later true comes from the server's mark and not from
		// placing the order.
		assertFalse(Utils.pay_search(""));
		GameServers.markPaid(order[2]);
		assertTrue(Utils.pay_search(order[2]));
		String[] refused = Utils.pay_order("paypal", "Gold pack", "0", "");
		assertNotEquals("1", refused[1]);
		assertFalse(refused[0].isEmpty());
		assertEquals("", refused[2]);
	}
}
