// Stand-in for TalkingData's game analytics charges: each call is recorded as one log line
// (tag TalkingData).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency
{
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType)
	{
		// Only logs; the real SDK reports the charge to TalkingData.
		Log.i("TalkingData", "onChargeRequest[" + orderId + ", " + iapId + ", " + currencyAmount + ", " + currencyType + ", " + virtualCurrencyAmount + ", " + paymentType + "]");
	}

	public static void onChargeSuccess(String orderId)
	{
		Log.i("TalkingData", "onChargeSuccess[" + orderId + "]");
	}
}
