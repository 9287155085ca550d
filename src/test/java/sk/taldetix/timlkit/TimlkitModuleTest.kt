/*
 * Robolectric tests of TimlkitModule: text and plate recognition on pictures under
 * src/test/pictures, and its orientation-lock and example properties. A root activity is opened
 * before each test. The recognize helper turns a picture name into a file path, sends it with
 * Script's callback and waits for the reply, returning null if none comes in time.
 */
package sk.taldetix.timlkit

import android.provider.Settings
import org.appcelerator.titanium.TiRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sk.taldetix.hakaandroid.Script
import sk.taldetix.hakaandroid.dict

@RunWith(RobolectricTestRunner::class)
class TimlkitModuleTest {
    private val script = Script()
    private val module = TimlkitModule()
    private lateinit var root: TiRootActivity

    @Before
    fun openApp() {
        root = Robolectric.buildActivity(TiRootActivity::class.java).setup().get()
    }

    private fun recognize(method: String, picture: String?, seconds: Long = 30): HashMap<*, *>? {
        // A null picture sends a null filePath; the test expects no callback at all in that case,
        // not an error reply.
        script.call(module, method, dict("filePath" to picture?.let { "src/test/pictures/$it.png" }, "callback" to script.callback))
        return script.next(seconds)
    }

    private fun plates(picture: String) = (recognize("recognizePlate", picture)!!["result"] as Map<*, *>)["plates"]

    @Test
    fun recognizePlateReportsTheSlovakPlate() {
        val result = recognize("recognizePlate", "sk")!!
        assertEquals(true, result["success"])
        // Plates come back as one map of plate and country, not as a list.
        assertEquals(mapOf("plate" to "BA123AB", "country" to "sk"), (result["result"] as Map<*, *>)["plates"])
    }

    @Test
    fun recognizeTextGivesTheText() {
        assertEquals(mapOf("success" to true, "result" to "BA 123-AB"), recognize("recognizeText", "sk"))
        assertEquals(false, recognize("recognizeText", "absent")!!["success"])
    }

    @Test
    fun orientationLockFollowsAutoRotate() {
        // Before the setting is written, and whenever it is set to 0, the lock reads true; setting
        // it to 1 turns the lock off.
        assertTrue(module.deviceOrientationLock)
        Settings.System.putInt(root.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        assertFalse(module.deviceOrientationLock)
        Settings.System.putInt(root.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        assertTrue(module.deviceOrientationLock)
        assertEquals("hello world", module.exampleProp)
    }

    @Test
    fun plateRules() {
        // Each picture yields a single plate tagged with a country code: sk, cz for two pictures,
        // then hu.
        assertEquals(mapOf("plate" to "BA123AB", "country" to "sk"), plates("husk"))
        assertEquals(mapOf("plate" to "1A23456", "country" to "cz"), plates("cz1"))
        assertEquals(mapOf("plate" to "3AB4567", "country" to "cz"), plates("cz2"))
        assertEquals(mapOf("plate" to "ABC123", "country" to "hu"), plates("hu"))

        val none = recognize("recognizePlate", "none")!!
        assertEquals(false, none["success"])
        assertEquals("No plate detected", none["error"])
        // When no plate is found, success is false, yet the result still holds an empty plates
        // map.
        assertEquals(emptyMap<String, Any>(), (none["result"] as Map<*, *>)["plates"])

        val absent = recognize("recognizePlate", "absent")!!
        assertEquals(false, absent["success"])
        assertTrue(absent["error"].toString().contains("absent.png"))
        assertNull(recognize("recognizePlate", null, seconds = 1))
        // With no callback in the dict nothing reaches the script, so next gives null once its 3
        // seconds run out.
        script.call(module, "recognizePlate", dict("filePath" to "src/test/pictures/sk.png"))
        assertNull(script.next(3))
    }
}
