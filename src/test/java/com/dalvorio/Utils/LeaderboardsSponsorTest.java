/*
 * Exercises the leaderboard and sponsor pay classes through their payDobilling entry with the game
 * hosted, reading the "status,value" answers delivered to the game from Host.received. Leaderboard
 * calls are answered while the activity runs and get "0,0" once it is stopped. The sponsor's offer
 * wall is started for result, and the coins earned there are fetched on the following resume.
 */
package com.dalvorio.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sponsorpay.publisher.currency.SPVirtualCurrencyConnector;
import com.telvazo.bubbleislandadventure.AppActivity;
import com.telvazo.bubbleislandadventure.Host;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(Host.Runner.class)
public class LeaderboardsSponsorTest {
	@Test
	public void leaderboardIsShownAndScoresRankWhileSignedIn() {
		ActivityController<AppActivity> game = Host.start();
		// Drops the answers sent during start, so the list below holds only these calls' answers.
		Host.forget();
		leaderbords.payDobilling("leaderbords", "show", "", "", "");
		leaderbords.payDobilling("leaderbords", "getrank", "", "", "");
		Host.settle();
		leaderbords.payDobilling("leaderbords", "submit", "120", "", "");
		Host.settle();
		assertEquals(Arrays.asList("1,", "Player,0", "1,", "Player,1"), Host.received());
		Intent board = shadowOf(game.get()).getNextStartedActivityForResult().intent;
		assertEquals("placeholder-leaderboard-id", board.getStringExtra(Cocos2dxActivity.EXTRA_LEADERBOARD_ID));
		Host.forget();
		game.pause().stop();
		leaderbords.payDobilling("leaderbords", "submit", "5", "", "");
		Host.settle();
		// With the activity paused and stopped, a submit is answered "0,0" instead of with a rank.
		assertEquals(Arrays.asList("0,0"), Host.received());
	}

	// the player opens the offer wall, earns coins there and comes back
	private void openWall(ActivityController<AppActivity> game, double coins) {
		// Coins are credited between opening the wall and the pause and resume, which is the point
		// where the test expects them to be asked for.
		sponsor.payDobilling("sponsor", "You got xxx golds", "", "", "");
		Host.settle();
		SPVirtualCurrencyConnector.credit(coins);
		game.pause().resume();
		Host.settle();
	}

	@Test
	public void offerWallCoinsComeBackOnResume() {
		ActivityController<AppActivity> game = Host.start();
		Activity act = game.get();
		Host.forget();
		game.pause().resume(); // no wall opened: nothing asked
		openWall(game, 30);
		assertEquals(5689, shadowOf(act).getNextStartedActivityForResult().requestCode);
		assertEquals("You got 30 golds", ShadowToast.getTextOfLatestToast());
		// started with no security token: the currency server's answer is an error
		sponsor.init("Bubble", "placeholder-sponsorpay-app-id", "");
		openWall(game, 5);
		// Intents that no activity handles now fail to start, so this wall cannot open and its
		// answer is "2,0".
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no offer wall on this device
		openWall(game, 0);
		assertEquals(Arrays.asList("1,30", "1,0", "2,0"), Host.received());
	}
}
