// Stand-in for the AIR runtime's FREContext. The host sets activity (the game's) and host (where
// status events go to the game).
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	public Activity activity;
	public BiConsumer<String, String> host;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level)
	{
		// Runs host at once; AIR dispatches the event asynchronously.
		host.accept(code, level);
	}
}
