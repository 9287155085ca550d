// Part of the CameraX stand-in, with no CameraX counterpart: a frame of the stand-in camera, both
// the ImageProxy that an analyzer gets and its Image. yuv() makes a YUV_420_888 frame of a picture:
// the Y plane, then U and V interleaved (pixel stride 2, row stride = width), upright.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class PictureFrame extends Image implements ImageProxy, ImageInfo
{
	private final int format, width, height, rotationDegrees;
	private final Runnable onClose;
	private final Plane[] planes;

	public PictureFrame(int format, int width, int height, int rotationDegrees, Runnable onClose, Plane... planes)
	{
		this.format = format;
		this.width = width;
		this.height = height;
		this.rotationDegrees = rotationDegrees;
		this.onClose = onClose;
		this.planes = planes;
		mIsImageValid = true;
	}

	public static Plane plane(ByteBuffer buffer, int rowStride, int pixelStride)
	{
		return new Plane() {
			@Override
			public int getRowStride()
			{
				return rowStride;
			}

			@Override
			public int getPixelStride()
			{
				return pixelStride;
			}

			@Override
			public ByteBuffer getBuffer()
			{
				return buffer;
			}
		};
	}

	public static PictureFrame yuv(Bitmap picture, Runnable onClose)
	{
		int width = picture.getWidth() & ~1, height = picture.getHeight() & ~1;
		int[] argb = new int[width * height];
		picture.getPixels(argb, 0, width, 0, 0, width, height);
		byte[] y = new byte[width * height], uv = new byte[width * height / 2];
		for (int index = 0; index < argb.length; index++) {
			int r = (argb[index] >> 16) & 0xff, g = (argb[index] >> 8) & 0xff, b = argb[index] & 0xff;
			y[index] = (byte) (0.299f * r + 0.587f * g + 0.114f * b);
			int row = index / width, column = index % width;
			// Each 2x2 block takes the chroma of its top-left pixel.
			if (row % 2 == 0 && column % 2 == 0) {
				int chroma = row / 2 * width + column;
				uv[chroma] = (byte) (-0.168736f * r - 0.331264f * g + 0.5f * b + 128);
				uv[chroma + 1] = (byte) (0.5f * r - 0.418688f * g - 0.081312f * b + 128);
			}
		}
		return yuv(width, height, y, uv, onClose);
	}

	// A YUV_420_888 frame of the Y bytes and the interleaved U and V bytes.
	public static PictureFrame yuv(int width, int height, byte[] y, byte[] uv, Runnable onClose)
	{
		return new PictureFrame(ImageFormat.YUV_420_888, width, height, 0, onClose,
			plane(ByteBuffer.wrap(y), width, 1), plane(ByteBuffer.wrap(uv), width, 2),
			plane(ByteBuffer.wrap(uv, 1, uv.length - 1).slice(), width, 2));
	}

	@Override
	public Image getImage()
	{
		return this;
	}

	@Override
	public ImageInfo getImageInfo()
	{
		return this;
	}

	@Override
	public int getRotationDegrees()
	{
		return rotationDegrees;
	}

	@Override
	public int getFormat()
	{
		return format;
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public long getTimestamp()
	{
		return 0;
	}

	@Override
	public int getTransform()
	{
		return 0;
	}

	@Override
	public int getScalingMode()
	{
		return 0;
	}

	@Override
	public Plane[] getPlanes()
	{
		return planes;
	}

	@Override
	public synchronized void close()
	{
		if (mIsImageValid) {
			mIsImageValid = false;
			onClose.run();
		}
	}
}
