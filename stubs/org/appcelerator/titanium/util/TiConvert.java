// Stand-in for the Titanium SDK's TiConvert (host): turns the script's values into Java ones.
package org.appcelerator.titanium.util;

import android.graphics.Color;

public class TiConvert
{
	public static String toString(Object value)
	{
		return value == null ? null : value.toString();
	}

	public static boolean toBoolean(Object value)
	{
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(toString(value));
	}

	public static float toFloat(Object value)
	{
		return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(toString(value));
	}

	public static int toColor(String value)
	{
		return Color.parseColor(value);
	}
}
