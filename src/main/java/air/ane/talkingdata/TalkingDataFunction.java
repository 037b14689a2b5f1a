/*
 * Dispatches on the event name in the first argument. register and login set the TalkingData
 * account to the given ID, createRole sets the account from SDKData.userID and names it, and pay
 * reports an order's charge as successful. A name that matches no case does nothing, and every
 * call returns null to the game. onPayStart is static and outside this dispatch, and it reports
 * the request that comes before a charge.
 */
package air.ane.talkingdata;

import air.ane.sdkbase.SDKData;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

/**
 * TalkingData数据统计函数。第一个参数是事件名：register(userId)、createRole(roleName)、login(userId)、
 * pay(userId, orderId, amount, currency, payType)
 *
 */
public class TalkingDataFunction implements FREFunction
{
	protected Activity activity;

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		activity = context.getActivity();
		switch (args[0].getAsString())
		{
			case "register":
				onRegister(args[1].getAsString());
				break;
			case "createRole":
				onCreateRole(args[1].getAsString());
				break;
			case "login":
				onLogin(args[1].getAsString());
				break;
			case "pay":
				onPay(args[1].getAsString(), args[2].getAsString(), args[3].getAsInt(), args[4].getAsString(), args[5].getAsString());
				break;
		}
		return null;
	}

	protected void onRegister(String userId)
	{
		TDGAAccount.setAccount(userId);
	}

	protected void onCreateRole(String roleName)
	{
		// The account ID comes from the userID last stored by setData, not from an argument, so
		// setData must run first or the account is null.
		TDGAAccount.setAccount(SDKData.userID).setAccountName(roleName);
	}

	protected void onLogin(String userId)
	{
		TDGAAccount.setAccount(userId);
	}

	protected void onPay(String userId, String orderId, int amount, String currency, String payType)
	{
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	/**
	 * 充值请求
	 */
	public static void onPayStart(String orderId, String iapId, String currency, double amount)
	{
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, amount, currency, 0, "");
	}
}
