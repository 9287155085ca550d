/*
 * Robolectric tests of the ALPR camera view against the stubbed CameraX classes. Before each test,
 * camera.picture points the stub at frame.png, a root activity opens, and the camera permissions
 * and feature are granted. The show helper builds a proxy, gives it an activity, listens for
 * cameraready and framereceived, and puts its view on screen. The tests then read the resulting
 * state: the layout's children, the bound analysis, and the zoom, torch and focus kept by the stub
 * CameraControl.
 */
package ti.alprcamera

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.camera.core.PictureFrame
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.math.abs
import org.appcelerator.titanium.TiBlob
import org.appcelerator.titanium.TiRootActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.taldetix.hakaandroid.Script
import sk.taldetix.hakaandroid.dict

@RunWith(RobolectricTestRunner::class)
class AlprCameraTest {
    private val picture = "src/test/pictures/frame.png"
    private val ready = Script()
    private val frames = Script()
    private lateinit var root: TiRootActivity

    @Before
    fun openApp() {
        // Set before any view is made; the stub ImageAnalysis reads this property each time it
        // delivers a frame.
        System.setProperty("camera.picture", picture)
        root = Robolectric.buildActivity(TiRootActivity::class.java).setup().get()
        shadowOf(root.application).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE)
        shadowOf(root.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
    }

    private fun show(vararg props: Pair<String, Any?>, activity: Activity = root): AlprCameraProxy {
        val proxy = TialprcameraModule().createProxy(AlprCameraProxy::class.java, dict(*props))
        // The activity is set before the view is created, which lets a test swap in a plain
        // Activity.
        proxy.activity = activity
        proxy.addEventListener("cameraready", ready.callback)
        proxy.addEventListener("framereceived", frames.callback)
        root.setContentView(proxy.orCreateView.outerView)
        return proxy
    }

    private val AlprCameraProxy.cameraView get() = orCreateView as AlprCameraView

    private fun AlprCameraProxy.layout() = cameraView.outerView as ViewGroup

    @Test
    fun previewBindsAndReportsReady() {
        val proxy = show()
        assertEquals(mapOf("success" to true, "message" to ""), ready.next())
        assertTrue(proxy.layout().getChildAt(0) is PreviewView)
    }

    @Test
    fun failedBindingReportsTheError() {
        // A plain Activity in place of the Titanium root makes binding fail with a
        // ClassCastException. cameraready reports the failure, and no preview is added.
        val proxy = show(activity = Robolectric.buildActivity(Activity::class.java).setup().get())
        val event = ready.next()!!
        assertEquals(false, event["success"])
        assertTrue(event["message"].toString().contains("ClassCastException"))
        assertEquals(0, proxy.layout().childCount)
    }

    @Test
    fun noPreviewWithoutTheCameraOrItsPermissions() {
        // Each missing requirement in turn, first the camera feature and then each permission,
        // leaves the layout empty and sends no cameraready.
        shadowOf(root.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, false)
        assertEquals(0, show().layout().childCount)
        shadowOf(root.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        for (permission in listOf(CAMERA, WRITE_EXTERNAL_STORAGE)) {
            shadowOf(root.application).denyPermissions(permission)
            assertEquals(0, show().layout().childCount)
            shadowOf(root.application).grantPermissions(permission)
        }
        assertNull(ready.next(1))
    }

    @Test
    fun framesComeUprightOneAtATime() {
        val proxy = show("enableFrame" to true)
        val frame = frames.next()!!
        assertEquals(true, frame["success"])
        val image = (frame["media"] as TiBlob).image
        val expected = BitmapFactory.decodeFile(picture)
        assertEquals(expected.width to expected.height, image.width to image.height)
        // Compares every pixel except the last two columns and rows, channel by channel within 7
        // levels. The stub's round trip through YUV loses a little, and its chroma is shared over
        // 2x2 blocks.
        for (x in 0 until image.width - 2) for (y in 0 until image.height - 2) {
            val a = image.getPixel(x, y)
            val b = expected.getPixel(x, y)
            for (shift in listOf(0, 8, 16)) assertTrue(abs((a shr shift and 0xff) - (b shr shift and 0xff)) < 8)
        }
        // The stub delivers the next frame only after the held one is closed, so nothing more
        // comes until processNextFrame.
        assertNull(frames.next(1))
        proxy.processNextFrame()
        assertEquals(true, frames.next()!!["success"])
    }

    @Test
    fun framesAreWithheldOrStopped() {
        // With processFrame false, no frames arrive even though ready succeeds; setting it to true
        // releases one.
        val proxy = show("enableFrame" to true, "processFrame" to false)
        assertEquals(true, ready.next()!!["success"])
        assertNull(frames.next(1))
        proxy.setProperty("processFrame", true)
        frames.next()!!

        // The analysis is kept before stopping so that the test can check afterwards that the
        // provider no longer binds it.
        val analysis = proxy.cameraView.imageAnalysis!!
        proxy.stopPreview()
        proxy.processNextFrame()
        assertNull(frames.next(1))
        assertEquals(0, proxy.layout().childCount)
        assertFalse(ProcessCameraProvider.getInstance(root).get().isBound(analysis))
        proxy.showCameraPreview()
        assertEquals(true, frames.next()!!["success"])
    }

    @Test
    fun cameraControlsFollowTheProperties() {
        val proxy = show("zoom" to 0.5, "torch" to true)
        ready.next()
        val control = proxy.cameraView.camera!!.cameraControl
        assertEquals(0.5f, control.linearZoom)
        assertTrue(control.isTorchOn)
        proxy.setProperty("zoom", 0.25)
        assertEquals(0.25f, control.linearZoom)
        proxy.setProperty("torch", false)
        assertFalse(control.isTorchOn)
        proxy.setProperty("torch", true)
        // The torch is turned off behind the proxy's back; onResume applies the torch property
        // again.
        control.enableTorch(false)
        proxy.onResume(root)
        assertTrue(control.isTorchOn)

        // Frames stay off until enableFrame is set at run time.
        assertNull(frames.next(1))
        proxy.setProperty("enableFrame", true)
        assertEquals(true, frames.next()!!["success"])

        val preview = proxy.layout().getChildAt(0)
        // A touch at (10, 20) starts focus and metering at that same point, cancelled
        // automatically after 5000 ms.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        val action = control.focusMeteringAction
        assertEquals(5000, action.autoCancelDurationInMillis)
        assertEquals(10f to 20f, action.meteringPoint.x to action.meteringPoint.y)
    }

    @Test
    fun imageProcessorConversions() {
        // Grey, then red: U 85, V 255.
        val uv = byteArrayOf(128.toByte(), 128.toByte(), 85, 255.toByte(), 0, 0) + ByteArray(6)
        // Pixel (2, 1) lies in the second 2x2 block of the first chroma row, at bytes 2 and 3 with
        // pixel stride 2. With Y at 128, that block's large V pushes red past 255, where it
        // clamps.
        val bitmap = ImageProcessor.generateYUVBitmapNative(PictureFrame.yuv(6, 4, ByteArray(24) { 128.toByte() }, uv) {})!!
        assertEquals(Color.rgb(128, 128, 128), bitmap.getPixel(0, 0))
        assertEquals(Color.rgb(255, 53, 53), bitmap.getPixel(2, 1))

        // The U and V planes share one interleaved buffer, so NV21 comes out as the Y bytes
        // followed by V, U pairs: 20, 30 becomes 30, 20.
        val nv21 = ImageProcessor.generateYUVByteArray(PictureFrame.yuv(4, 2, byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8), byteArrayOf(20, 30, 21, 31)) {})
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 30, 20, 31, 21), nv21)

        val picture = BitmapFactory.decodeFile(picture)
        // A 90-degree rotation swaps width and height; a null bitmap gives null.
        val rotated = ImageProcessor.rotateJPEGImage(picture, 90)!!
        assertEquals(picture.height to picture.width, rotated.width to rotated.height)
        assertNull(ImageProcessor.rotateJPEGImage(null, 90))

        val jpeg = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // A JPEG frame tagged with 270 degrees is turned upright, so the decoded size comes back
        // with width and height swapped.
        val frame = PictureFrame(ImageFormat.JPEG, picture.width, picture.height, 270, {}, PictureFrame.plane(ByteBuffer.wrap(jpeg), 0, 0))
        val upright = ImageProcessor.generateJPEGBitmap(frame)!!
        assertEquals(picture.height to picture.width, upright.width to upright.height)
        assertTrue(abs(Color.red(upright.getPixel(5, 35)) - 200) < 16)
    }
}
