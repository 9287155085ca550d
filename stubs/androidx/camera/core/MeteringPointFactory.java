// Stand-in for CameraX's MeteringPointFactory: makes a metering point at a place on the preview.
package androidx.camera.core;

public class MeteringPointFactory
{
	public MeteringPoint createPoint(float x, float y)
	{
		return new MeteringPoint(x, y);
	}
}
