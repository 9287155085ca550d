package sk.taldetix.hakaandroid

import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.appcelerator.kroll.KrollDict
import org.appcelerator.kroll.KrollFunction
import org.appcelerator.kroll.annotations.Kroll
import org.robolectric.Shadows.shadowOf

/**
 * Plays the app script's part: calls a module's Kroll methods by reflection, as the engine's
 * binding does, and collects what reaches its callback.
 */
class Script {
    private val calls = LinkedBlockingQueue<HashMap<*, *>>()
    val callback = KrollFunction { _, args -> calls.add(args) }

    fun call(target: Any, method: String, vararg args: Any) {
        target.javaClass.declaredMethods
            .first { it.name == method && it.isAnnotationPresent(Kroll.method::class.java) }
            .apply { isAccessible = true }
            .invoke(target, *args)
    }

    /** The next call of the callback, the main looper running meanwhile; null if none comes in time. */
    fun next(seconds: Long = 30): HashMap<*, *>? {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            calls.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }
}

fun dict(vararg entries: Pair<String, Any?>) = KrollDict().apply { putAll(entries) }
