package com.google.example.games.basegameutils;

/** Hears the signed-in player's name and rank on a leaderboard. */
public interface leaderbords_interface {
	void onGetRank(String my_name, int my_rank);
}
