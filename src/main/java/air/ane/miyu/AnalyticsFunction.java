/*
 * Forwards registration, role-creation, login and payment events to TalkingDataFunction. For role
 * creation and login it also reports the player's SDKData fields to MiYuGame, filling the other
 * arguments with fixed literals.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKData;
import air.ane.talkingdata.TalkingDataFunction;

import com.app.yjy.game.MiYuGame;

/**
 * 数据统计函数，扩展自TalkingDataFunction。在TalkingDataFunction的基础上添加其它数据统计代码
 *
 */
public class AnalyticsFunction extends TalkingDataFunction
{
	@Override
	protected void onRegister(String userId)
	{
		super.onRegister(userId);
	}
	
	@Override
	protected void onCreateRole(String roleName)
	{
		super.onCreateRole(roleName);
		// Passes roleName where SetDataFunction passes SDKData.teamName; type code 2 matches its
		// createRole case.
		MiYuGame.createRole(activity, SDKData.userID,SDKData.serverID, SDKData.serverName, SDKData.teamID, roleName, SDKData.level, "", "冠军中超OL","", "0", SDKData.gem, "", 2, SDKData.createTime/1000,SDKData.createTime/1000);
	}
	
	@Override
	protected void onLogin(String userId)
	{
		super.onLogin(userId);
		// Type code 3 and the current time in whole seconds match the enterGame case in
		// SetDataFunction.
		MiYuGame.enterGame(activity, SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, "", "冠军中超OL","", "0", SDKData.gem, "", 3, SDKData.createTime/1000,System.currentTimeMillis()/1000);
	}
	
	@Override
	protected void onPay(String userId, String orderId, int amount, String currency, String payType)
	{
		super.onPay(userId, orderId, amount, currency, payType);
	}
	
}
