// Stand-in for the Titanium SDK's TiCompositeLayout (host): a layout whose children fill it,
// stacked whatever the arrangement.
package org.appcelerator.titanium.view;

import android.content.Context;
import android.widget.FrameLayout;

public class TiCompositeLayout extends FrameLayout
{
	public enum LayoutArrangement { DEFAULT, VERTICAL, HORIZONTAL }

	public TiCompositeLayout(Context context, LayoutArrangement arrangement)
	{
		super(context);
	}

	public static class LayoutParams extends FrameLayout.LayoutParams
	{
		public boolean autoFillsHeight;
		public boolean autoFillsWidth;

		public LayoutParams()
		{
			super(MATCH_PARENT, MATCH_PARENT);
		}
	}
}
