// Stand-in for the AIR runtime's FREFunction: what the game calls by name through the context.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
