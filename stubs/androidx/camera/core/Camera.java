// Stand-in for CameraX's Camera: the bound camera of the stand-in device.
package androidx.camera.core;

public class Camera
{
	private final CameraControl cameraControl = new CameraControl();
	private final CameraInfo cameraInfo = new CameraInfo();

	public CameraControl getCameraControl()
	{
		return cameraControl;
	}

	public CameraInfo getCameraInfo()
	{
		return cameraInfo;
	}
}
