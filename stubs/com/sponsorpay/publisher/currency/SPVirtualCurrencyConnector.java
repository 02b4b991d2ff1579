// Stand-in for the SponsorPay offer-wall SDK (com.sponsorpay), which cannot be had here: the user's coin
// transactions on the currency server, kept in memory. The offer wall credits nothing by itself: only a
// test's own call to credit does.
package com.sponsorpay.publisher.currency;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPVirtualCurrencyConnector {
	// the coins of each transaction; a transaction's id is its place, from 1
	private static final List<Double> transactions = new ArrayList<Double>();
	// by credentials token, the id of the latest transaction answered
	private static final Map<String, Integer> latest = new HashMap<String, Integer>();

	/** The user earns coins on the offer wall: a new transaction. */
	public static synchronized void credit(double coins) {
		transactions.add(coins);
	}

	/** The latest transaction id answered for these credentials, "NONE" before any. */
	public static synchronized String fetchLatestTransactionId(Context context, String credentialsToken) {
		Integer id = latest.get(credentialsToken);
		return id == null ? "NONE" : String.valueOf(id);
	}

	/** The coins of the transactions since the latest answered, which then are answered. */
	public static synchronized double takeNewCoins(String credentialsToken) {
		Integer from = latest.get(credentialsToken);
		double coins = 0;
		for (int i = from == null ? 0 : from; i < transactions.size(); i++) {
			coins += transactions.get(i);
		}
		latest.put(credentialsToken, transactions.size());
		return coins;
	}
}
