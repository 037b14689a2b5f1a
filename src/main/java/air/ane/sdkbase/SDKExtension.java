/*
 * Is the class the AIR runtime instantiates. createContext builds an SDKContext and keeps the
 * newest one in a static field, and callback sends status events to the game through that field,
 * so callback needs a context to have been created first.
 */
package air.ane.sdkbase;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * 扩展入口，extension.xml的initializer
 *
 */
public class SDKExtension implements FREExtension
{
	private static FREContext context;

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext(String type)
	{
		context = new SDKContext();
		return context;
	}

	@Override
	public void dispose()
	{
	}

	/**
	 * 把消息作为状态事件发给游戏
	 */
	public static void callback(String message)
	{
		context.dispatchStatusEventAsync(message, "status");
	}
}
