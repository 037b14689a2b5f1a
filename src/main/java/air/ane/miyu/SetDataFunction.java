/*
 * After the base class handles the call, remembers the calling Activity and sends one MiYuGame
 * event chosen by SDKData.MESSAGE_TYPE, then logs the values used. submitMessage is static and
 * reads the stored activity, so until call has run it passes a null activity.
 */
package air.ane.miyu;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.functions.SetBaseDataFunction;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;

public class SetDataFunction extends SetBaseDataFunction
{

	private static Activity activity;

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		super.call(context, args);
		activity = context.getActivity();
		submitMessage();
		return null;
	}

	public static void submitMessage()
	{
		// Types 0 to 3 map to createRole, enterGame, levelChange and exitGame with type codes 2 to
		// 5; any other value sends nothing but is still logged.
		switch (SDKData.MESSAGE_TYPE)
		{
			case 0:
				// Role creation reuses createTime for both timestamps; the other cases send the
				// current time in whole seconds (currentTimeMillis / 1000), with createTime scaled
				// the same way.
				MiYuGame.createRole(activity, SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, "","冠军中超OL", "", "0", SDKData.gem, "", 2,SDKData.createTime / 1000, SDKData.createTime / 1000);
				break;
			case 1:
				MiYuGame.enterGame(activity, SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, "","冠军中超OL", "", "0", SDKData.gem, "", 3,SDKData.createTime / 1000, System.currentTimeMillis() / 1000);
				break;
			case 2:
				MiYuGame.levelChange(activity, SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, "","冠军中超OL", "", "0", SDKData.gem, "", 4,SDKData.createTime / 1000, System.currentTimeMillis() / 1000);
				break;
			case 3:
				MiYuGame.exitGame(activity, SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, "","冠军中超OL", "", "0", SDKData.gem, "", 5,SDKData.createTime / 1000, System.currentTimeMillis() / 1000);
				break;
		}
		// The log prints a fixed 4 in the type-code position whatever case ran.
		Log.e("ANE",SDKData.MESSAGE_TYPE+">>>>>"+SDKData.userID+"--"+SDKData.serverID+"--"+SDKData.serverName+"--"+SDKData.teamID+"--"+SDKData.teamName+"--"+SDKData.level+"--"+""+"--"+"冠军中超OL"+"--"+""+"--"+"0"+"--"+SDKData.gem+"--"+""+"--"+4+"--"+SDKData.createTime / 1000+"--"+System.currentTimeMillis() / 1000);
	}

}
