// Stand-in for CameraX's AspectRatio (the camera device is not on this machine).
package androidx.camera.core;

public final class AspectRatio
{
	public static final int RATIO_4_3 = 0;
}
