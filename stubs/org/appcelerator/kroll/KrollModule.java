// Stand-in for the Titanium SDK's KrollModule (host): a module that the script requires.
package org.appcelerator.kroll;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.annotations.Kroll;

public class KrollModule extends KrollProxy
{
	private static final Map<String, KrollModuleInfo> customModuleInfos = new LinkedHashMap<>();

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfos.put(info.getId(), info);
	}

	public static Collection<KrollModuleInfo> getCustomModuleInfos()
	{
		return customModuleInfos.values();
	}

	// The engine's binding gives a module create<Name>(dict) for each proxy creatable in it.
	public <T extends KrollProxy> T createProxy(Class<T> type, KrollDict dict) throws ReflectiveOperationException
	{
		Kroll.proxy annotation = type.getAnnotation(Kroll.proxy.class);
		if (annotation == null || annotation.creatableInModule() != getClass()) {
			throw new IllegalArgumentException(type.getName() + " is not creatable in " + getClass().getName());
		}
		T proxy = type.getDeclaredConstructor().newInstance();
		proxy.handleCreationDict(dict);
		return proxy;
	}

	// A path without a scheme is one of the app's resources.
	public String resolveUrl(String scheme, String path)
	{
		return path.contains("://") ? path : (scheme == null ? "app" : scheme) + "://" + path;
	}
}
