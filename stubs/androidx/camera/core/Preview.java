// Stand-in for CameraX's Preview. No picture is drawn: the stand-in has no renderer.
package androidx.camera.core;

public class Preview extends UseCase
{
	private SurfaceProvider surfaceProvider;

	public interface SurfaceProvider
	{
	}

	public void setSurfaceProvider(SurfaceProvider surfaceProvider)
	{
		this.surfaceProvider = surfaceProvider;
	}

	public static class Builder
	{
		public Builder setTargetAspectRatio(int aspectRatio)
		{
			return this;
		}

		public Preview build()
		{
			return new Preview();
		}
	}
}
