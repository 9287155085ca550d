// Stand-in for the Titanium SDK's TiConfig (host): the app's build flags.
package org.appcelerator.kroll.common;

public class TiConfig
{
	public static final boolean LOGD = false;
}
