/*
 * Runs the app's whole path in one Robolectric test, printing each result rather than asserting
 * it. It prints the app info and the registered modules, opens the root activity and grants the
 * camera permissions and feature. It then shows an ALPR camera view that emits frames and saves
 * the first frame as a PNG. Finally it recognizes a plate from that file, stores the plates map in
 * Firestore and lists the collection. Each stage waits on its own Script queue, so camera events
 * and module replies never mix.
 */
package sk.taldetix.hakaandroid

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.pm.PackageManager
import android.graphics.Bitmap
import firebase.firestore.TitaniumFirebaseFirestoreModule
import java.io.File
import org.appcelerator.kroll.KrollModule
import org.appcelerator.kroll.KrollRuntime
import org.appcelerator.kroll.runtime.v8.V8Runtime
import org.appcelerator.titanium.TiApplication
import org.appcelerator.titanium.TiBlob
import org.appcelerator.titanium.TiRootActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.taldetix.timlkit.TimlkitModule
import ti.alprcamera.AlprCameraProxy
import ti.alprcamera.TialprcameraModule

/**
 * The start: plays the script of an ALPR app. The camera sees the picture given as
 * -Dcamera.picture; its first frame is read for a plate, which is stored in Firestore.
 *   mvn -q test -Dtest=AlprAppExample -Dcamera.picture=src/test/pictures/sk.png
 */
@RunWith(RobolectricTestRunner::class)
class AlprAppExample {
    @Test
    fun run() {
        val app = TiApplication.getInstance()
        println("app: ${app.appInfo.id}, ${app.appInfo.name} ${app.appInfo.version}")
        println("external modules: ${(KrollRuntime.getInstance() as V8Runtime).externalModules.keys}")
        println("module infos: ${KrollModule.getCustomModuleInfos().map { it.name }}")
        val root = Robolectric.buildActivity(TiRootActivity::class.java).setup().get()
        // These are granted before the view is made, because AlprCameraTest shows that no preview
        // is bound while any of them is missing.
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)

        val ready = Script()
        val frames = Script()
        val camera = TialprcameraModule().createProxy(AlprCameraProxy::class.java, dict("enableFrame" to true))
        camera.addEventListener("cameraready", ready.callback)
        camera.addEventListener("framereceived", frames.callback)
        root.setContentView(camera.orCreateView.outerView)
        println("cameraready: ${ready.next()}")
        // Waits 5 seconds for a frame; the stub ImageAnalysis delivers nothing when camera.picture
        // is unset or names no picture it can decode, so the run ends early here.
        val frame = frames.next(5) ?: return println("no frame: -Dcamera.picture names no picture")
        println("framereceived: $frame")
        val picture = File("target/frame.png")
        // Recognition takes a file path, so the frame's bitmap is written out at full PNG quality
        // first.
        picture.outputStream().use { (frame["media"] as TiBlob).image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Stopping the preview ends frame delivery before recognition starts.
        camera.stopPreview()

        val script = Script()
        script.call(TimlkitModule(), "recognizePlate", dict("filePath" to picture.path, "callback" to script.callback))
        val plate = script.next()!!
        println("recognizePlate: $plate")
        if (plate["success"] != true) return

        val firestore = TitaniumFirebaseFirestoreModule()
        // Only the plates map, holding the plate and its country, becomes the stored document.
        val plates = (plate["result"] as Map<*, *>)["plates"]
        script.call(firestore, "addDocument", dict("collection" to "plates", "data" to plates, "callback" to script.callback))
        println("addDocument: ${script.next()}")
        script.call(firestore, "getDocuments", dict("collection" to "plates", "callback" to script.callback))
        println("getDocuments: ${(script.next()!!["documents"] as Array<*>).toList()}")
    }
}
