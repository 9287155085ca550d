/*
 * Checks what application start leaves behind. The app info must match the package, and every
 * native module bootstrap must be registered with the V8 runtime and matched by a custom module
 * info. TimlkitModule's app-create hook must have logged, and once built the root activity becomes
 * the current one. A second test checks that module CommonJS sources are read through the app's
 * asset hook.
 */
package sk.taldetix.hakaandroid

import org.appcelerator.kroll.KrollModule
import org.appcelerator.kroll.KrollRuntime
import org.appcelerator.kroll.runtime.v8.V8Runtime
import org.appcelerator.titanium.TiApplication
import org.appcelerator.titanium.TiRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startRegistersTheModulesAndOpensTheRootActivity() {
        val app = RuntimeEnvironment.getApplication() as HakaSystemApplication
        assertEquals("sk.taldetix.hakaandroid", app.appInfo.id)
        assertEquals("1.0", app.appInfo.version)
        val modules = (KrollRuntime.getInstance() as V8Runtime).externalModules
        // 15 external modules, each mapped from its module id to that id's TiModuleBootstrap
        // class, as with firebase.firestore.TiModuleBootstrap.
        assertEquals(15, modules.size)
        modules.forEach { (id, bootstrap) -> assertEquals("$id.TiModuleBootstrap", bootstrap.name) }
        assertEquals(modules.keys, KrollModule.getCustomModuleInfos().map { it.id }.toSet())
        assertTrue(ShadowLog.getLogsForTag("TimlkitModule").any { it.msg == "inside onAppCreate" })

        val root = Robolectric.buildActivity(TiRootActivity::class.java).setup().get()
        assertSame(root, TiApplication.getAppRootOrCurrentActivity())
    }

    @Test
    fun moduleScriptsAreReadThroughTheAppsAssetCrypt() {
        val camera = ti.alprcamera.CommonJsSourceProvider()
        // The bare source and a lookup of the module's own path give the same text.
        assertEquals("exports.name = 'tialprcamera';\n", camera.sourceCode)
        assertEquals(camera.sourceCode, camera.getSourceCode("ti.alprcamera/ti.alprcamera"))
        // An unknown path gives null, matching AssetCryptImpl's null when an asset cannot be
        // opened.
        assertNull(camera.getSourceCode("absent"))
        val timlkit = sk.taldetix.timlkit.CommonJsSourceProvider()
        assertEquals("exports.name = 'timlkit';\n", timlkit.getSourceCode("sk.taldetix.timlkit/sk.taldetix.timlkit"))
    }
}
