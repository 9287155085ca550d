/*
 * Backs a camera view created from Titanium. The proxy sets default property values, builds an
 * AlprCameraView that fills its parent, and forwards preview, frame and torch calls to that view
 * when it exists.
 */
package ti.alprcamera

import android.app.Activity
import org.appcelerator.kroll.annotations.Kroll
import org.appcelerator.titanium.proxy.TiViewProxy
import org.appcelerator.titanium.view.TiUIView

@Kroll.proxy( creatableInModule = TialprcameraModule::class )
class AlprCameraProxy : TiViewProxy() {

    /**
     * view is null until createView has run, so each forwarding call does nothing before then.
     */
    private val alprCamera: AlprCameraView?
        get() = view as AlprCameraView?

    init {
        this.defaultValues["processFrame"] = true
        this.defaultValues["zoom"] = 0.0
        this.defaultValues["torch"] = false
    }

    override fun createView( activity: Activity ): TiUIView =
        AlprCameraView( this ).apply {
            layoutParams.apply {
                autoFillsHeight = true
                autoFillsWidth = true
            }
        }

    override fun onResume( activity: Activity? ) {
        alprCamera?.handleTorch()
    }

    @Kroll.method
    fun showCameraPreview() {
        alprCamera?.showCameraPreview()
    }

    @Kroll.method
    fun processNextFrame() {
        alprCamera?.processNextFrame()
    }

    @Kroll.method
    fun stopPreview() {
        alprCamera?.stopPreview()
    }

}
