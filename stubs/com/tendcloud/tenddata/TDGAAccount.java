// Stand-in for TalkingData's game analytics account: each call is recorded as one log line
// (tag TalkingData).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount
{
	private final String accountId;

	private TDGAAccount(String accountId)
	{
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId)
	{
		// Only logs; the real SDK reports the account to TalkingData.
		Log.i("TalkingData", "setAccount[" + accountId + "]");
		return new TDGAAccount(accountId);
	}

	public void setAccountName(String accountName)
	{
		Log.i("TalkingData", "setAccountName[" + accountId + ", " + accountName + "]");
	}
}
