// Stand-in for the Titanium SDK's KrollDict (host, served by no registry): the dictionary that
// the script and the modules pass each other.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object>
{
	public boolean containsKeyAndNotNull(String key)
	{
		return get(key) != null;
	}

	public String optString(String key, String fallback)
	{
		Object value = get(key);
		return value == null ? fallback : value.toString();
	}

	public KrollDict getKrollDict(String key)
	{
		return (KrollDict) get(key);
	}
}
