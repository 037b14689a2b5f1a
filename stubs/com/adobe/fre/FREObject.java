// Stand-in for the AIR runtime's FREObject: one argument from the game, kept as its text.
// A getter throws when the value does not fit its type.
package com.adobe.fre;

public class FREObject
{
	private final String value;

	public FREObject(String value)
	{
		this.value = value;
	}

	public String getAsString()
	{
		return value;
	}

	public int getAsInt()
	{
		return Integer.parseInt(value);
	}

	public double getAsDouble()
	{
		return Double.parseDouble(value);
	}

	public boolean getAsBool()
	{
		if (!value.equals("true") && !value.equals("false"))
		{
			// Throws IllegalStateException; AIR's getAsBool throws FRETypeMismatchException
			// instead.
			throw new IllegalStateException("not a Boolean: " + value);
		}
		return value.equals("true");
	}
}
