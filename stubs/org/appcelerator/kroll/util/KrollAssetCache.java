// Stand-in for the Titanium SDK's KrollAssetCache (host). The host warms a cache of the app's
// assets here; this stand-in keeps none, and every read goes to KrollAssetHelper.
package org.appcelerator.kroll.util;

import android.content.Context;

public final class KrollAssetCache
{
	public static void init(Context context)
	{
	}
}
