// Stand-in for CameraX's ImageProxy: a frame that the analyzer holds until it closes it.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable
{
	Image getImage();

	ImageInfo getImageInfo();

	@Override
	void close();
}
