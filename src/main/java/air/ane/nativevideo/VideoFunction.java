/*
 * Saves the game's mute argument to the shared SDKData.isMute before it starts VideoActivity for a
 * result, with request code 0, from the game's activity, so the flag is already set when
 * VideoActivity runs; returns nothing to the game.
 */
package air.ane.nativevideo;

import air.ane.sdkbase.SDKData;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 播放开场闪屏和视频。参数：是否静音
 *
 */
public class VideoFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		SDKData.isMute = args[0].getAsBool();
		Activity activity = context.getActivity();
		activity.startActivityForResult(new Intent(activity, VideoActivity.class), 0);
		return null;
	}
}
