// Stand-in for CameraX's Preview. No picture is drawn: the stand-in has no renderer.
package androidx.camera.core;

public class Preview extends UseCase
{
	public interface SurfaceProvider
	{
	}

	// Nothing is drawn to the provider's surface.
	public void setSurfaceProvider(SurfaceProvider surfaceProvider)
	{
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
