// Stand-in for CameraX's PreviewView: the view that the preview would be drawn in. It draws only
// its background; the stand-in has no renderer.
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout
{
	public enum ImplementationMode { PERFORMANCE, COMPATIBLE }

	public enum ScaleType { FILL_CENTER, FIT_CENTER }

	private final MeteringPointFactory meteringPointFactory = new MeteringPointFactory();
	private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {};
	private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;
	private ScaleType scaleType = ScaleType.FILL_CENTER;

	public PreviewView(Context context)
	{
		super(context);
	}

	public ImplementationMode getImplementationMode()
	{
		return implementationMode;
	}

	public void setImplementationMode(ImplementationMode implementationMode)
	{
		this.implementationMode = implementationMode;
	}

	public ScaleType getScaleType()
	{
		return scaleType;
	}

	public void setScaleType(ScaleType scaleType)
	{
		this.scaleType = scaleType;
	}

	public MeteringPointFactory getMeteringPointFactory()
	{
		return meteringPointFactory;
	}

	public Preview.SurfaceProvider getSurfaceProvider()
	{
		return surfaceProvider;
	}
}
