/*
 * Copies nine positional game arguments into SDKData's shared fields, one field per index, and
 * returns nothing to the game; with fewer than nine arguments it stops with an index error, after
 * the earlier fields were already written.
 */
package air.ane.sdkbase.functions;

import air.ane.sdkbase.SDKData;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 保存游戏传来的角色数据。参数：消息类型、userID、serverID、serverName、teamID、teamName、level、gem、createTime(毫秒)
 *
 */
public class SetBaseDataFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		SDKData.MESSAGE_TYPE = args[0].getAsInt();
		SDKData.userID = args[1].getAsString();
		SDKData.serverID = args[2].getAsString();
		SDKData.serverName = args[3].getAsString();
		SDKData.teamID = args[4].getAsString();
		SDKData.teamName = args[5].getAsString();
		SDKData.level = args[6].getAsString();
		SDKData.gem = args[7].getAsString();
		// The game's number is read as a double and the cast drops any fraction, so
		// 1700000000000.9 is stored as 1700000000000.
		SDKData.createTime = (long) args[8].getAsDouble();
		return null;
	}
}
