// Stand-in for the Titanium SDK's KrollRuntime (host): the app's script runtime. No script
// engine runs here; init only makes the runtime the app's one.
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime
{
	private static KrollRuntime instance;

	public static void init(Context context, KrollRuntime runtime)
	{
		instance = runtime;
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}
}
