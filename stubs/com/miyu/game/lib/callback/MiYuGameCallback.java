// Stand-in for the publisher SDK's pay callback (see MiYuGame).
package com.miyu.game.lib.callback;

public interface MiYuGameCallback
{
	void onMiYuGameSucess(String result);

	void onMiYuGameFailure();

	void onMiYuGameCancel();
}
