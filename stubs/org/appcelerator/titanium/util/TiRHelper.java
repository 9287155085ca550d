// Stand-in for the Titanium SDK's TiRHelper (host): finds the app's resource id of "type.name".
package org.appcelerator.titanium.util;

import android.content.Context;
import android.content.res.Resources;

import org.appcelerator.titanium.TiApplication;

public class TiRHelper
{
	public static int getResource(String path)
	{
		Context app = TiApplication.getInstance();
		int dot = path.indexOf('.');
		int id = app.getResources().getIdentifier(path.substring(dot + 1), path.substring(0, dot), app.getPackageName());
		if (id == 0) {
			throw new Resources.NotFoundException(path);
		}
		return id;
	}
}
