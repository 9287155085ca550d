// Stand-in for the Titanium SDK's TiApplication (host): the app's base class. It knows the app's
// info and its root activity, the one activity of this app.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

import org.appcelerator.kroll.common.Log;

public abstract class TiApplication extends Application
{
	private static TiApplication instance;
	protected ITiAppInfo appInfo;
	private Activity rootActivity;

	public TiApplication()
	{
		instance = this;
	}

	public static TiApplication getInstance()
	{
		return instance;
	}

	public static Activity getAppRootOrCurrentActivity()
	{
		return instance.getRootOrCurrentActivity();
	}

	public Activity getRootOrCurrentActivity()
	{
		return rootActivity;
	}

	void setRootActivity(Activity activity)
	{
		rootActivity = activity;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	protected void postAppInfo()
	{
		Log.i("TiApplication", "app " + appInfo.getId() + ", " + appInfo.getName() + " " + appInfo.getVersion());
	}

	// The host starts its own services here; none are stood in.
	protected void postOnCreate()
	{
	}

	public void verifyCustomModules(TiRootActivity root)
	{
	}
}
