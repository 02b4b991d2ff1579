// Stand-in for the SponsorPay offer-wall SDK (com.sponsorpay), which cannot be had here: the app id, user
// id and security token that SponsorPay.start was given.
package com.sponsorpay.credentials;

public class SPCredentials {
	private final String appId;
	private final String userId;
	private final String securityToken;

	public SPCredentials(String appId, String userId, String securityToken) {
		this.appId = appId;
		this.userId = userId;
		this.securityToken = securityToken;
	}

	/** Names these credentials: the app and the user. */
	public String getCredentialsToken() {
		return appId + "/" + userId;
	}

	public String getSecurityToken() {
		return securityToken;
	}
}
