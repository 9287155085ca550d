// Stand-in for CameraX's CameraInfo: the stand-in camera has a flash.
package androidx.camera.core;

public class CameraInfo
{
	public boolean hasFlashUnit()
	{
		return true;
	}
}
