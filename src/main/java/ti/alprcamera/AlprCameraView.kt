/*
 * Shows a back-camera preview inside a Titanium composite layout and, when enableFrame is on,
 * turns analysed frames into rotated bitmaps that are fired as "framereceived" events. The
 * constructor calls showCameraPreview, which clears earlier state and adds a PreviewView with
 * tap-to-focus. It then waits for the camera provider on the main executor, builds 4:3 Preview and
 * ImageAnalysis use cases, installs the analyzer, binds them to the activity and applies zoom and
 * torch. Each forwarded frame is handed to a new worker thread and stays open until
 * processNextFrame or clearPreview closes it. isProcessing and currentFrameImageProxy are shared
 * with that worker, which converts the frame under a lock on this view.
 */
package ti.alprcamera

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import java.util.concurrent.TimeUnit

import org.appcelerator.kroll.KrollDict
import org.appcelerator.kroll.KrollProxy
import org.appcelerator.titanium.TiBlob
import org.appcelerator.titanium.proxy.TiViewProxy
import org.appcelerator.titanium.util.TiConvert
import org.appcelerator.titanium.view.TiCompositeLayout
import org.appcelerator.titanium.view.TiUIView

@SuppressLint("ClickableViewAccessibility")
class AlprCameraView(proxy: TiViewProxy): TiUIView(proxy)  {
  /**
   * Built again in every provider callback, so it is read only after binding has started.
   */
  private lateinit var cameraSelector: CameraSelector
  /**
   * Null between clearPreview and the next showCameraPreview.
   */
  var cameraView: PreviewView? = null
  /**
   * Becomes the native view; it holds only the PreviewView, since clearPreview removes all
   * children before a new one is added.
   */
  private val rootView: TiCompositeLayout
  var preview: Preview? = null
  /**
   * Set only when bindToLifecycle succeeds; zoom, torch and focus calls do nothing while it is
   * null.
   */
  var camera: Camera? = null
  /**
   * Frame being handled by a worker; it is not closed when the worker finishes.
   */
  private var currentFrameImageProxy: ImageProxy? = null
  var imageAnalysis: ImageAnalysis? = null
  /**
   * Starts true, stopPreview clears it and showCameraPreview sets it again. While cleared,
   * analysed frames are no longer forwarded, and a worker that is already running releases the
   * view instead.
   */
  @Volatile private var isProcessing = true

  companion object {
    const val LCAT = "** AlprCamera **"
  }

  init{
    // Only a warning; construction carries on without it.
    if(!proxy.properties.containsKeyAndNotNull("lifecycleContainer")) {
      Log.d(LCAT, "`lifecycleContainer` property missing, camera-view may not work as intended")
    }
    // Any layout value other than "horizontal" or "vertical" keeps DEFAULT.
    var arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT
    if (proxy.hasProperty("layout")) {
      val layout = TiConvert.toString(proxy.getProperty("layout"))
      if (layout == "horizontal") {
        arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL
      } else if (layout == "vertical") {
        arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL
      }
    }
    rootView = TiCompositeLayout(proxy.activity, arrangement)
    // Binding finishes later on the main executor, so camera is still null when nativeView is
    // assigned.
    showCameraPreview()
    nativeView = rootView
  }

  override fun release() {
    // Unlike stopPreview, this leaves isProcessing as it was.
    clearPreview()
    super.release()
  }

  override fun propertyChanged(key: String, oldValue: Any?, newValue: Any?, krollProxy: KrollProxy) {
    super.propertyChanged(key, oldValue, newValue, krollProxy)
    // Changes made before the outer view exists are skipped here; binding reads the current values
    // from the proxy anyway.
    if (this.outerView == null) return
    handlePropertyChanges(key)
  }

  private fun handlePropertyChanges(key: String) {
    when (key) {
      Constant.ENABLE_FRAME -> {
        handleFraming()
      }
      Constant.ZOOM -> {
        handleZoom()
      }
      Constant.TORCH -> {
        handleTorch()
      }
    }
  }

  fun stopPreview() {
    // Cleared first so that a worker still running sees it and skips its work.
    isProcessing = false
    clearPreview()
  }

  fun handleZoom() {
    // CameraX linear zoom runs from 0.0 (widest) to 1.0 (most zoomed).
    camera?.cameraControl?.setLinearZoom(
      Utils.getFloat(proxy, Constant.ZOOM, Constant.DEFAULT_ZOOM)
    )
  }

  fun handleTorch() {
    val camera = this.camera
    // On a camera without a flash unit the torch property is ignored.
    if (camera != null && camera.cameraInfo.hasFlashUnit()) {
      this.camera?.cameraControl?.enableTorch(
        Utils.getBoolean(
          proxy,
          Constant.TORCH,
          Constant.DEFAULT_TORCH
        )
      )
    }
  }

  fun handleFraming() {
    // Clearing first means that when enableFrame is false no analyzer is left and no frames are
    // delivered.
    imageAnalysis?.clearAnalyzer()
    if (Utils.getBoolean(proxy, Constant.ENABLE_FRAME, Constant.ENABLE_FRAME_DEFAULT)) {
      imageAnalysis?.setAnalyzer(
        ContextCompat.getMainExecutor(proxy.activity),
        object : ImageAnalysis.Analyzer {
          override fun analyze(imageProxy: ImageProxy) {
            try {
              // processFrame is read on every frame, so it can be switched without rebinding.
              if (isProcessing && Utils.getBoolean(
                  proxy,
                  Constant.PROCESS_FRAME,
                  Constant.PROCESS_FRAME_DEFAULT
                )
              ) {
                // With STRATEGY_KEEP_ONLY_LATEST the next frame comes only after this one is
                // closed, so frames pause until processNextFrame is called.
                currentFrameImageProxy = imageProxy
                performTaskInBackground(currentFrameImageProxy)
              } else {
                // A frame that is not forwarded is closed at once, so the next one can arrive.
                imageProxy.close()
              }
            } catch (e: Exception) {
              Log.e(LCAT, "error in frame-processing: ${e.localizedMessage}")
            }
          }
        }
      )
    }
  }

  fun clearPreview() {
    try {
      imageAnalysis?.clearAnalyzer()
      // Closes the held frame before the reference is dropped, so the analysis pipeline is not
      // left waiting on it. The lock waits for a worker that is still reading the frame.
      synchronized(this) { currentFrameImageProxy?.close() }
      // Unbinding stops the camera; the use cases are bound while camera is set.
      if (camera != null) ProcessCameraProvider.getInstance(proxy.activity).get().unbindAll()
      // Resetting these lets showCameraPreview build everything again from scratch.
      camera = null
      imageAnalysis = null
      preview = null

      currentFrameImageProxy = null
      rootView.removeAllViews()
      cameraView = null
    } catch (e: Exception) {
      // Errors are logged and not rethrown, so release and stopPreview always continue.
      Log.e(LCAT, "error in clearing preview: ${e.localizedMessage}")
    }
  }
  fun showCameraPreview() {
    // When any check fails, the view stays empty and no camera-ready event is fired.
    if (!Utils.isCameraSupported() || !Utils.hasCameraPermission() || !Utils.hasStoragePermission()) {
      return
    }
    // Unbinds use cases from an earlier call before new ones are built.
    clearPreview()
    isProcessing = true
    val layoutParams = TiCompositeLayout.LayoutParams()
    layoutParams.autoFillsHeight = true
    layoutParams.autoFillsWidth = true

    cameraView = PreviewView(proxy.activity)
    cameraView?.implementationMode = PreviewView.ImplementationMode.PERFORMANCE
    cameraView?.setBackgroundColor(Utils.getColor(proxy, "backgroundColor"))
    cameraView?.scaleType = PreviewView.ScaleType.FILL_CENTER
    cameraView?.setOnTouchListener(object : View.OnTouchListener {
      @SuppressLint("ClickableViewAccessibility")
      override fun onTouch(v: View, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN starts focusing, and every event is consumed by returning true.
        if (event?.action == MotionEvent.ACTION_DOWN) {
          val factory = cameraView?.meteringPointFactory

          val point: MeteringPoint? = if (cameraView != null && factory != null) {
            // Maps the touch position in view coordinates to a metering point for the sensor.
            factory.createPoint(event.x, event.y)
          } else {
            null
          }
          val builder = FocusMeteringAction.Builder(
            point as MeteringPoint
          )
          // The focus and metering region is dropped after 5 seconds.
          val action = builder.setAutoCancelDuration(5, TimeUnit.SECONDS).build()
          camera?.cameraControl?.startFocusAndMetering(action)
        }
        return true
      }
    })
    rootView.addView(cameraView, layoutParams)


    val cameraProviderFuture = ProcessCameraProvider.getInstance(proxy.activity)
    // Runs on the main thread once the provider is ready; until then, camera stays null.
    cameraProviderFuture.addListener(object : Runnable {
      override fun run() {
        try {
          val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
          cameraProvider.unbindAll()

          cameraSelector =
            CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

          // Preview and analysis share the 4:3 ratio, so analysed frames match what is shown.
          preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build()

          imageAnalysis =
            ImageAnalysis.Builder()
              .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
              .setTargetAspectRatio(AspectRatio.RATIO_4_3).build()


          // The analyzer is set before binding, so the first frames are already analysed.
          handleFraming()

          // The activity cast to LifecycleOwner throws if the cast fails, which ends in the catch
          // below.
          camera = cameraProvider.bindToLifecycle(
            proxy.activity as LifecycleOwner, cameraSelector, imageAnalysis as UseCase, preview as UseCase,
          )
          handleZoom()
          handleTorch()

          preview?.setSurfaceProvider(cameraView?.surfaceProvider)
          Utils.fireCameraReadyEvent(proxy, true)
        } catch (e: Exception) {
          Log.e(LCAT, "Use case binding failed", e)
          // On failure the state is reset and a camera-ready event reports false with the error
          // text.
          clearPreview()
          Utils.fireCameraReadyEvent(
            proxy,
            false,
            null,
            e.toString()
          )
        }
      }


    }, ContextCompat.getMainExecutor(proxy.activity))
  }

  fun processNextFrame() {
    // Called by the consumer after handling a framereceived event; closing the frame lets the next
    // one arrive.
    currentFrameImageProxy?.close()
    currentFrameImageProxy = null
  }

  private fun performTaskInBackground(imageProxy: ImageProxy?) {
    // A new thread is started for each forwarded frame.
    val t = Thread {
      try {
        if(isProcessing){
          // fail-safe in case the view gets released while this thread is still running
          if (proxy == null) return@Thread
          // clearPreview closes the frame under the same lock, so it is read only while open.
          val bitmap = synchronized(this) {
            if (!isProcessing) return@Thread
            // Conversion happens under the lock that clearPreview also takes, so the frame cannot
            // be closed while it is being read.
            ImageProcessor.generateYUVBitmapNative(imageProxy?.image)
          }
          if (proxy == null) return@Thread
          // Turned by the frame's rotationDegrees.
          val rotatedBitmap = ImageProcessor.rotateJPEGImage(bitmap, imageProxy?.imageInfo?.rotationDegrees)
          if (proxy == null) return@Thread
          val eventData = KrollDict()
          // When rotation returns null, success is false and media is null.
          eventData.put("success", rotatedBitmap != null)
          eventData.put(
            "media",  rotatedBitmap?.let {
              TiBlob.blobFromImage(it)
            })
          // Fired from the worker thread; the frame is still open until processNextFrame.
          proxy?.fireEvent("framereceived", eventData)
        }
        else{
          // Views are released on the UI thread.
          proxy?.activity?.runOnUiThread { release() }
        }
      }catch (e: Exception){
        Log.e(LCAT, "exception in handling thread: ${e.localizedMessage}")
      }
    }
    t.start()
  }

}
