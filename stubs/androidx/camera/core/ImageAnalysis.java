// Stand-in for CameraX's ImageAnalysis. Once bound and given an analyzer, the stand-in camera
// sees the picture named by the system property camera.picture and hands it to the analyzer on
// its executor as a YUV_420_888 frame, one at a time: the next only after the held one is closed,
// and a frame time (33 ms) after the one before.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ImageAnalysis extends UseCase
{
	public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

	private Executor executor;
	private Analyzer analyzer;
	private boolean bound;
	private PictureFrame held;

	public interface Analyzer
	{
		void analyze(ImageProxy image);
	}

	public synchronized void setAnalyzer(Executor executor, Analyzer analyzer)
	{
		this.executor = executor;
		this.analyzer = analyzer;
		deliver();
	}

	public synchronized void clearAnalyzer()
	{
		analyzer = null;
	}

	public synchronized void setBound(boolean bound)
	{
		this.bound = bound;
		deliver();
	}

	private synchronized void deliver()
	{
		if (!bound || analyzer == null || held != null) {
			return;
		}
		String path = System.getProperty("camera.picture");
		Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
		if (picture == null) {
			return;
		}
		Analyzer to = analyzer;
		PictureFrame frame = PictureFrame.yuv(picture, this::closed);
		held = frame;
		CompletableFuture.delayedExecutor(33, TimeUnit.MILLISECONDS, executor).execute(() -> to.analyze(frame));
	}

	private synchronized void closed()
	{
		held = null;
		deliver();
	}

	public static class Builder
	{
		public Builder setBackpressureStrategy(int strategy)
		{
			return this;
		}

		public Builder setTargetAspectRatio(int aspectRatio)
		{
			return this;
		}

		public ImageAnalysis build()
		{
			return new ImageAnalysis();
		}
	}
}
