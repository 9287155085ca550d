// Stand-in for the Titanium SDK's TiViewProxy (host): the proxy of a view. Property changes reach
// the view once it exists.
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

public abstract class TiViewProxy extends KrollProxy
{
	protected TiUIView view;

	public abstract TiUIView createView(Activity activity);

	// The host makes the view when the proxy is first shown in a window.
	public TiUIView getOrCreateView()
	{
		if (view == null) {
			view = createView(getActivity());
		}
		return view;
	}

	public void onResume(Activity activity)
	{
	}

	@Override
	protected void onPropertyChanged(String name, Object oldValue, Object newValue)
	{
		if (view != null) {
			view.propertyChanged(name, oldValue, newValue, this);
		}
	}
}
