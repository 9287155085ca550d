// Stand-in for CameraX's CameraControl: it keeps the zoom, torch and focus that the app sets,
// where a test can read them.
package androidx.camera.core;

public class CameraControl
{
	private float linearZoom;
	private boolean torch;
	private FocusMeteringAction focusMeteringAction;

	public void setLinearZoom(float linearZoom)
	{
		this.linearZoom = linearZoom;
	}

	public void enableTorch(boolean torch)
	{
		this.torch = torch;
	}

	public void startFocusAndMetering(FocusMeteringAction action)
	{
		focusMeteringAction = action;
	}

	public float getLinearZoom()
	{
		return linearZoom;
	}

	public boolean isTorchOn()
	{
		return torch;
	}

	public FocusMeteringAction getFocusMeteringAction()
	{
		return focusMeteringAction;
	}
}
