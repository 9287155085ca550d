// Stand-in for the Titanium SDK's ITiAppInfo (host): what the app tells of itself.
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getId();

	String getName();

	String getVersion();
}
