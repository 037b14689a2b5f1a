/*
 * Each test starts from a new context whose host collects status event codes, and checks the
 * functions' effects through the stubs' log lines: tag MiYuGame for the publisher SDK, TalkingData
 * for analytics, and ANE for the line an unknown message type writes. SDKData is static, so every
 * test stores its role with setData before it calls pay or analytics, and payAnswer is reset after
 * each test.
 */
package air.ane.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.app.yjy.game.MiYuGame;
import com.miyu.game.lib.callback.MiYuGameCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The functions as the AIR runtime reaches them: SDKExtension.createContext(...).getFunctions(). */
@RunWith(RobolectricTestRunner.class)
public class SDKExtensionTest
{
	/**
	 * Status event codes sent to the game, in order; the levels are dropped.
	 */
	private final List<String> events = new ArrayList<>();
	private FREContext context;

	@Before
	public void start()
	{
		context = new SDKExtension().createContext("");
		context.activity = Robolectric.setupActivity(Activity.class);
		// SDKExtension keeps the newest context in a static field, so messages that callback sends
		// during this test land here.
		context.host = (code, level) -> events.add(code);
	}

	@After
	public void unpaid()
	{
		// payAnswer is static and outlives a test, so the failure answer is restored after tests
		// that change it.
		MiYuGame.payAnswer = MiYuGameCallback::onMiYuGameFailure;
	}

	private void call(String name, String... args)
	{
		// Clearing first means records shows only what this one call logged.
		ShadowLog.clear();
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
		{
			// Every argument is passed as text, so numbers reach the functions through the
			// getters' parsing.
			objects[i] = new FREObject(args[i]);
		}
		context.getFunctions().get(name).call(context, objects);
	}

	private List<String> records(String tag)
	{
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private void setData(String type)
	{
		// Type is the message type; the rest is a fixed role with user u1, server s1, team t1,
		// level 12, gem 300 and createTime 1700000000000 ms.
		call("setData", type, "u1", "s1", "Server1", "t1", "Team1", "12", "300", "1700000000000");
	}

	@Test
	public void setDataKeepsTheRoleAndReportsIt()
	{
		setData("0");
		assertEquals("u1 s1 Server1 t1 Team1 12 300 1700000000000", String.join(" ", SDKData.userID, SDKData.serverID, SDKData.serverName, SDKData.teamID, SDKData.teamName, SDKData.level, SDKData.gem, "" + SDKData.createTime));
		// The SDK gets teamID and teamName as role ID and role name, and createTime in seconds,
		// 1700000000000 ms becoming 1700000000; message type 0 passes 2 as the SDK's type.
		assertEquals(List.of("createRole[u1, s1, Server1, t1, Team1, 12, , 冠军中超OL, , 0, 300, , 2, 1700000000, 1700000000]"), records("MiYuGame"));
	}

	@Test
	public void eachMessageTypeReachesItsCallAndOthersNone()
	{
		String[] calls = {"createRole[", "enterGame[", "levelChange[", "exitGame["};
		// Types 0 to 3 map in order to createRole, enterGame, levelChange and exitGame, with
		// exactly one SDK call each.
		for (int type = 0; type < 4; type++)
		{
			setData("" + type);
			assertEquals(1, records("MiYuGame").size());
			assertTrue(records("MiYuGame").get(0).startsWith(calls[type]));
		}
		setData("4");
		// Type 4 makes no SDK call and writes one line under tag ANE instead.
		assertEquals(List.of(), records("MiYuGame"));
		assertEquals(1, records("ANE").size());
	}

	@Test
	public void payCallsTheSdkAndAnswersTheGame()
	{
		setData("1");
		call("pay", "A1", "60", "0");
		// Amount 60 reaches the SDK as 600 and TalkingData as 6.0, and product type 0 names it as
		// the amount plus "宝石"; with the default failure answer the game gets pay_fail, then {|},
		// then the order ID.
		assertEquals(List.of("pay[u1, A1, 600, 60宝石, 60宝石, 60宝石, 宝石, 0, 12, , t1, Team1, s1, Server1, , 300, 冠军中超OL]"), records("MiYuGame"));
		assertEquals(List.of("onChargeRequest[A1, Android, 6.0, CNY, 0.0, ]"), records("TalkingData"));
		assertEquals(List.of("pay_fail{|}A1"), events);
	}

	@Test
	public void payNamesEachProductType()
	{
		setData("1");
		// Product types 1 and 3 share one name, and 4 has none, so the text null appears; type 0
		// gives "5宝石" for an amount of 5, which the SDK gets as 50.
		String[][] names = {{"0", "5宝石"}, {"1", "月卡"}, {"2", "成长基金"}, {"3", "月卡"}, {"5", "神秘礼包"}, {"4", "null"}};
		for (String[] name : names)
		{
			call("pay", "A1", "5", name[0]);
			assertTrue(records("MiYuGame").get(0).startsWith("pay[u1, A1, 50, " + name[1] + ", " + name[1] + ", " + name[1] + ","));
		}
	}

	@Test
	public void payAnswersSuccessAndCancel()
	{
		setData("1");
		// Each answer maps to its own code, success to pay_success and cancel to pay_cancel, each
		// followed by {|} and the order ID.
		MiYuGame.payAnswer = callback -> callback.onMiYuGameSucess("");
		call("pay", "A1", "60", "0");
		MiYuGame.payAnswer = MiYuGameCallback::onMiYuGameCancel;
		call("pay", "A2", "60", "0");
		assertEquals(List.of("pay_success{|}A1", "pay_cancel{|}A2"), events);
	}

	@Test
	public void payWithANonNumericTypeSkipsThePayButRecordsTheRequest()
	{
		setData("1");
		// A product type that is not an integer stops the pay before the SDK call and sends no
		// event, yet the charge request is already in TalkingData's log.
		call("pay", "A1", "60", "gem");
		assertEquals(List.of(), records("MiYuGame"));
		assertEquals(List.of("onChargeRequest[A1, Android, 6.0, CNY, 0.0, ]"), records("TalkingData"));
		assertEquals(List.of(), events);
	}

	@Test
	public void analyticsRecordsEachEvent()
	{
		// Type 4 stores the role without any SDK call, so the logs below come only from analytics.
		setData("4");
		call("analytics", "register", "u1");
		assertEquals(List.of("setAccount[u1]"), records("TalkingData"));
		assertEquals(List.of(), records("MiYuGame"));
		call("analytics", "createRole", "Hero");
		assertEquals(List.of("setAccount[u1]", "setAccountName[u1, Hero]"), records("TalkingData"));
		// createRole also reaches the publisher SDK, with the new name Hero where the team name
		// was and SDKData's other fields unchanged, type 2 again.
		assertEquals(List.of("createRole[u1, s1, Server1, t1, Hero, 12, , 冠军中超OL, , 0, 300, , 2, 1700000000, 1700000000]"), records("MiYuGame"));
		// now is taken before login so that enterGame's last argument, a time in seconds, can be
		// checked to be no earlier; login passes type 3.
		long now = System.currentTimeMillis() / 1000;
		call("analytics", "login", "u1");
		assertEquals(List.of("setAccount[u1]"), records("TalkingData"));
		assertEquals(1, records("MiYuGame").size());
		String enterGame = records("MiYuGame").get(0);
		assertTrue(enterGame.startsWith("enterGame[u1, s1, Server1, t1, Team1, 12, , 冠军中超OL, , 0, 300, , 3, 1700000000, "));
		assertTrue(Long.parseLong(enterGame.substring(enterGame.lastIndexOf(' ') + 1, enterGame.length() - 1)) >= now);
		call("analytics", "pay", "u1", "A1", "6", "CNY", "alipay");
		// A pay event logs only the charge success for its order ID and makes no publisher SDK
		// call.
		assertEquals(List.of("onChargeSuccess[A1]"), records("TalkingData"));
		assertEquals(List.of(), records("MiYuGame"));
	}
}
