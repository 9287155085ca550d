// Stand-in for CameraX's CameraSelector: the stand-in device has one camera, whatever is asked.
package androidx.camera.core;

public class CameraSelector
{
	public static final int LENS_FACING_BACK = 1;

	public static class Builder
	{
		public Builder requireLensFacing(int lensFacing)
		{
			return this;
		}

		public CameraSelector build()
		{
			return new CameraSelector();
		}
	}
}
