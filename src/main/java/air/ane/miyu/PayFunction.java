/*
 * Starts a purchase from the AIR caller's arguments, which are an order serial, a count and a
 * product type. It builds a product name from the type and calls MiYuGame.pay. The outcome comes
 * back through SDKExtension.callback as a status, then {|}, then the serial, and a TalkingData
 * pay-start event is recorded afterwards.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;
import air.ane.talkingdata.TalkingDataFunction;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;

public class PayFunction implements FREFunction
{
	private FREContext context;
	/**
	 * Static, so the callbacks below read whatever serial the most recent call stored when they
	 * fire, not the serial current when pay was called.
	 */
	public static String orderSerial;
	private int count;
	@Override
	public FREObject call(FREContext context, FREObject[] params)
	{
		this.context = context;
		try
		{
			orderSerial = params[0].getAsString();
			count = params[1].getAsInt();
			
			// 订单名称
			String name = null;
			// cp商品id
			int typeId = Integer.parseInt(params[2].getAsString());
			
			// For typeId values other than 0, 1, 2, 3 and 5, name stays null and is passed to pay
			// as is; for 0 it is count followed by a fixed suffix.
			if (typeId == 0)// 宝石
			{
				name = count + "宝石";
			}
			else if (typeId == 1|| typeId ==3)// 月卡
			{
				name = "月卡";
			}
			else if (typeId == 2)// 成长基金
			{
				name = "成长基金";
			}else if (typeId == 5) //神秘礼包
			{
				name = "神秘礼包";
			}
			
			// The amount sent is count times 10; for count 60 that is 600.
			MiYuGame.pay(context.getActivity(),SDKData.userID, orderSerial, count*10, name, name, name, "宝石", "0", Integer.parseInt(SDKData.level), "", SDKData.teamID, SDKData.teamName,SDKData.serverID, SDKData.serverName, "", SDKData.gem, "冠军中超OL", new MiYuGameCallback() {

				@Override
				public void onMiYuGameSucess(String arg0) {
					SDKExtension.callback("pay_success{|}" + orderSerial);
				}

				@Override
				public void onMiYuGameFailure() {

					SDKExtension.callback("pay_fail{|}" + orderSerial);
				}

				@Override
				public void onMiYuGameCancel() {

					SDKExtension.callback("pay_cancel{|}" + orderSerial);
				}
			});
			
		}
		catch (Exception e)
		{
			Log.e("ANE", e.toString());
		}
		// Runs even after an exception, using the last stored serial and count; integer division
		// turns count 65 into 6.
		TalkingDataFunction.onPayStart(orderSerial, "Android", "CNY", count/10);
		return null;
	}
	
}
