/*
 * Holds stateless helpers for the camera view, using TiApplication's root or current activity as
 * context. They fire the cameraready and framereceived events on a view proxy. They also check
 * camera support and runtime permissions, resolve string resources by name, and read typed proxy
 * properties with defaults.
 */
package ti.alprcamera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import org.appcelerator.kroll.KrollDict
import org.appcelerator.titanium.TiApplication
import org.appcelerator.titanium.proxy.TiViewProxy
import org.appcelerator.titanium.util.TiConvert
import org.appcelerator.titanium.util.TiRHelper

object Utils {

	/**
	 * Nothing is fired when proxy is null; with neither a message id nor a message, the message is
	 * empty.
	 */
	@JvmStatic
	fun fireCameraReadyEvent(proxy: TiViewProxy?, isSuccess: Boolean, messageId: String? = null, message: String = "")
	{
		val event = KrollDict()
		event.put(CameraReady.PROPERTY_SUCCESS, isSuccess)
		// a message id is resolved to its string resource and takes precedence over the plain message
		event.put(CameraReady.PROPERTY_MESSAGE, messageId?.let { getString(it) } ?: message)
		proxy?.fireEvent(CameraReady.NAME, event)
	}

	@JvmStatic
	fun fireFrameEvent(proxy: TiViewProxy?, success: Boolean, media: Any? = null)
	{
		val event = KrollDict()
		event.put("success", success)
		event.put("media", media)
		// The media value may be null, for example when success is false.
		proxy?.fireEvent("framereceived", event)
	}

	object CameraReady
	{
		@JvmField
		val NAME = "cameraready"
		@JvmField
		val PROPERTY_SUCCESS = "success"
		@JvmField
		val PROPERTY_MESSAGE = "message"
	}

	@JvmStatic
	fun hasStoragePermission(): Boolean
	{
		// Below API 23 the check always succeeds; from API 23 on, the activity's runtime grant
		// decides.
		return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			true
		} else if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			true
		} else {
			false
		}
	}

	@JvmStatic
	fun hasCameraPermission(): Boolean
	{
		return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			true
		} else if (getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			true
		} else {
			false
		}
	}

	@JvmStatic
	fun getContext(): Context
	{
		return TiApplication.getInstance().rootOrCurrentActivity
	}

	@JvmStatic
	fun getString(key: String): String
	{
		try {
			// Looks up the resource named string.<key>; any failure returns the key itself, so
			// callers always get some text.
			return getContext().resources.getString(TiRHelper.getResource("string.$key"))
		} catch (e: Exception) {
			return key;
		}
	}

	@JvmStatic
	fun isCameraSupported(): Boolean {
		return TiApplication.getInstance().rootOrCurrentActivity.packageManager.hasSystemFeature(
			PackageManager.FEATURE_CAMERA
		);
	}

	@JvmStatic
	fun getBoolean(proxy: TiViewProxy?, key: String, defaultValue: Any): Boolean {
		// The proxy value is used only when the property exists and is not null; otherwise the
		// default is converted instead.
		return if (proxy != null && proxy.hasPropertyAndNotNull(key)) {
			TiConvert.toBoolean(proxy.getProperty(key))
		} else {
			TiConvert.toBoolean(defaultValue)
		}
	}

	@JvmStatic
	fun getFloat(proxy: TiViewProxy?, key: String, defaultValue: Any): Float {
		return if (proxy != null && proxy.hasPropertyAndNotNull(key)) {
			TiConvert.toFloat(proxy.getProperty(key))
		} else {
			TiConvert.toFloat(defaultValue)
		}
	}

	@JvmStatic
	fun getColor(proxy: TiViewProxy?, key: String): Int {
		return if (proxy != null && proxy.hasPropertyAndNotNull(key)) {
			// The property is cast to String before parsing; a missing or null property gives
			// white.
			TiConvert.toColor(proxy.getProperty(key) as String)
		} else {
			TiConvert.toColor("white")
		}
	}
}
