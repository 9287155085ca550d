// Stand-in for CameraX's ProcessCameraProvider: binds use cases to the stand-in camera device.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public class ProcessCameraProvider
{
	private static final ProcessCameraProvider instance = new ProcessCameraProvider();
	private final List<UseCase> bound = new ArrayList<>();

	public static ListenableFuture<ProcessCameraProvider> getInstance(Context context)
	{
		return Futures.immediateFuture(instance);
	}

	public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases)
	{
		for (UseCase useCase : useCases) {
			bound.add(useCase);
			if (useCase instanceof ImageAnalysis) {
				((ImageAnalysis) useCase).setBound(true);
			}
		}
		return new Camera();
	}

	public synchronized boolean isBound(UseCase useCase)
	{
		return bound.contains(useCase);
	}

	public synchronized void unbindAll()
	{
		for (UseCase useCase : bound) {
			if (useCase instanceof ImageAnalysis) {
				((ImageAnalysis) useCase).setBound(false);
			}
		}
		bound.clear();
	}
}
