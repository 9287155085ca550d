/*
 * Answers Titanium's app-info queries from the running application's own package: the id is the
 * package name, the name is the label the package manager loads, and the version is the declared
 * version name.
 */
package sk.taldetix.hakaandroid;

import android.content.pm.PackageManager;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

/*
 * The app's own info: its id, name and version, as its package declares them.
 */
public final class HakaSystemAppInfo implements ITiAppInfo
{
	private final TiApplication app;

	public HakaSystemAppInfo(TiApplication app)
	{
		this.app = app;
	}

	@Override
	public String getId()
	{
		return app.getPackageName();
	}

	@Override
	public String getName()
	{
		return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
	}

	@Override
	public String getVersion()
	{
		try {
			// Flags 0 ask for no extra package data; if the package manager cannot find this
			// package, the version comes back null.
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
