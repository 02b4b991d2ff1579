// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which cannot be had here: an
// Activity that brings up the engine's GL view, with the engine's Play Games part below.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.example.games.basegameutils.leaderbords_interface;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxActivity extends Activity {
	// Play Games: the player signed in on this device, and the best score per leaderboard (no other players here)
	private static final String PLAYER_NAME = "Player";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
	private static final int RC_LEADERBOARD = 5001;
	private static final Map<String, Integer> bestScores = new HashMap<String, Integer>();
	private boolean signedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxGLSurfaceView.getInstance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		signedIn = true;
	}

	@Override
	protected void onStop() {
		signedIn = false;
		super.onStop();
	}

	public boolean is_login() {
		return signedIn;
	}

	public void show_leaderboards(String leaderboardId) {
		startActivityForResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId), RC_LEADERBOARD);
	}

	public void submit_sore(int score, String leaderboardId) {
		synchronized (bestScores) {
			Integer best = bestScores.get(leaderboardId);
			if (best == null || score > best) {
				bestScores.put(leaderboardId, score);
			}
		}
	}

	/** Answers the player's name and rank on the leaderboard: 1 with a score (the only player), 0 without. */
	public void get_rank(String leaderboardId, final leaderbords_interface listener) {
		final int rank;
		synchronized (bestScores) {
			rank = bestScores.containsKey(leaderboardId) ? 1 : 0;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetRank(PLAYER_NAME, rank);
			}
		});
	}
}
