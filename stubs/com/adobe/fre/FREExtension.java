// Stand-in for the AIR runtime's FREExtension (no registry serves it): the class that the
// extension descriptor's initializer names.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
