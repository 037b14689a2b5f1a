// Stand-in for the publisher's sign-in and billing SDK: each call is recorded as one log line
// (tag MiYuGame) with its arguments, the activity aside. pay answers unpaid (failure) unless a
// test sets payAnswer.
package com.app.yjy.game;

import android.app.Activity;
import android.util.Log;

import com.miyu.game.lib.callback.MiYuGameCallback;

import java.util.Arrays;
import java.util.function.Consumer;

public class MiYuGame
{
	public static Consumer<MiYuGameCallback> payAnswer = MiYuGameCallback::onMiYuGameFailure;

	public static void createRole(Activity activity, String userId, String serverId, String serverName, String roleId, String roleName, String level, String a, String gameName, String b, String c, String gem, String d, int type, long createTime, long time)
	{
		record("createRole", userId, serverId, serverName, roleId, roleName, level, a, gameName, b, c, gem, d, type, createTime, time);
	}

	public static void enterGame(Activity activity, String userId, String serverId, String serverName, String roleId, String roleName, String level, String a, String gameName, String b, String c, String gem, String d, int type, long createTime, long time)
	{
		record("enterGame", userId, serverId, serverName, roleId, roleName, level, a, gameName, b, c, gem, d, type, createTime, time);
	}

	public static void levelChange(Activity activity, String userId, String serverId, String serverName, String roleId, String roleName, String level, String a, String gameName, String b, String c, String gem, String d, int type, long createTime, long time)
	{
		record("levelChange", userId, serverId, serverName, roleId, roleName, level, a, gameName, b, c, gem, d, type, createTime, time);
	}

	public static void exitGame(Activity activity, String userId, String serverId, String serverName, String roleId, String roleName, String level, String a, String gameName, String b, String c, String gem, String d, int type, long createTime, long time)
	{
		record("exitGame", userId, serverId, serverName, roleId, roleName, level, a, gameName, b, c, gem, d, type, createTime, time);
	}

	public static void pay(Activity activity, String userId, String orderId, int amount, String productName, String productDesc, String productTitle, String currency, String a, int level, String b, String roleId, String roleName, String serverId, String serverName, String c, String gem, String gameName, MiYuGameCallback callback)
	{
		record("pay", userId, orderId, amount, productName, productDesc, productTitle, currency, a, level, b, roleId, roleName, serverId, serverName, c, gem, gameName);
		payAnswer.accept(callback);
	}

	private static void record(String call, Object... args)
	{
		Log.i("MiYuGame", call + Arrays.toString(args));
	}
}
