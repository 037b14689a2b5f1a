/*
 * Maps each name the game calls to its function: setData, pay and analytics to the miyu package,
 * and playVideo to VideoFunction. Every getFunctions call builds a new map with new function
 * objects, and dispose has nothing to release.
 */
package air.ane.sdkbase;

import air.ane.miyu.AnalyticsFunction;
import air.ane.miyu.PayFunction;
import air.ane.miyu.SetDataFunction;
import air.ane.nativevideo.VideoFunction;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏按名字调用的函数
 *
 */
public class SDKContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("setData", new SetDataFunction());
		functions.put("pay", new PayFunction());
		functions.put("analytics", new AnalyticsFunction());
		functions.put("playVideo", new VideoFunction());
		return functions;
	}

	@Override
	public void dispose()
	{
	}
}
