/*
 * Holds the role data and mute flag in static fields that every function reads and writes for the
 * life of the process; nothing here resets them, so each value stays until the next write.
 */
package air.ane.sdkbase;

/**
 * 游戏传来的角色数据，由SetBaseDataFunction写入
 *
 */
public class SDKData
{
	public static int MESSAGE_TYPE;
	public static String userID;
	public static String serverID;
	public static String serverName;
	public static String teamID;
	public static String teamName;
	public static String level;
	public static String gem;
	/**
	 * Milliseconds.
	 */
	public static long createTime;
	/**
	 * Set by VideoFunction; VideoActivity mutes the video when it is true.
	 */
	public static boolean isMute;
}
