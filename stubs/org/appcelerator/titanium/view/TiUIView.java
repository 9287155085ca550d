// Stand-in for the Titanium SDK's TiUIView (host): the native side of a view proxy.
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;

public abstract class TiUIView
{
	protected TiViewProxy proxy;
	private final TiCompositeLayout.LayoutParams layoutParams = new TiCompositeLayout.LayoutParams();
	protected View nativeView;

	public TiUIView(TiViewProxy proxy)
	{
		this.proxy = proxy;
	}

	public TiCompositeLayout.LayoutParams getLayoutParams()
	{
		return layoutParams;
	}

	public View getOuterView()
	{
		return nativeView;
	}

	// The host applies the properties common to all views here; none are stood in.
	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy)
	{
	}

	public void release()
	{
		proxy = null;
	}
}
