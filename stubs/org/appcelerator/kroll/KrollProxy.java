// Stand-in for the Titanium SDK's KrollProxy (host): a native object that the script holds, with
// its properties and events. Events fired on a proxy reach the listeners that the script's part adds.
package org.appcelerator.kroll;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.appcelerator.titanium.TiApplication;

public class KrollProxy
{
	protected KrollObject krollObject = new KrollObject();
	protected KrollDict defaultValues = new KrollDict();
	private final KrollDict properties = new KrollDict();
	private final Map<String, List<KrollFunction>> listeners = new HashMap<>();
	private Activity activity;

	// The engine hands a new proxy the script's creation dictionary, over the proxy's defaults.
	public void handleCreationDict(KrollDict dict)
	{
		properties.putAll(defaultValues);
		properties.putAll(dict);
	}

	public KrollDict getProperties()
	{
		return properties;
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public boolean hasPropertyAndNotNull(String name)
	{
		return properties.containsKeyAndNotNull(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	// A property that the script sets.
	public void setProperty(String name, Object value)
	{
		onPropertyChanged(name, properties.put(name, value), value);
	}

	protected void onPropertyChanged(String name, Object oldValue, Object newValue)
	{
	}

	public synchronized void addEventListener(String event, KrollFunction listener)
	{
		listeners.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(listener);
	}

	public boolean fireEvent(String event, Object data)
	{
		List<KrollFunction> called;
		synchronized (this) {
			called = listeners.get(event);
		}
		if (called == null) {
			return false;
		}
		for (KrollFunction listener : called) {
			listener.callAsync(krollObject, (HashMap) data);
		}
		return true;
	}

	public Activity getActivity()
	{
		return activity != null ? activity : TiApplication.getAppRootOrCurrentActivity();
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}
}
