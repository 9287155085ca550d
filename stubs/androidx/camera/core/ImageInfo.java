// Stand-in for CameraX's ImageInfo: how a frame lies.
package androidx.camera.core;

public interface ImageInfo
{
	int getRotationDegrees();
}
