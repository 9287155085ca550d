/*
 * Turns camera frames into Android bitmaps and keeps no state between calls. JPEG frames from an
 * ImageProxy are decoded from their first plane, then passed to rotateJPEGImage. YUV Image frames
 * take one of two paths. The RenderScript YUV-to-RGB intrinsic is fed the packed array that
 * generateYUVByteArray builds: Y first, then interleaved chroma. The other path is a per-pixel
 * Kotlin loop that reads planes 0 and 1 directly.
 */
package ti.alprcamera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.media.Image
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type

import androidx.camera.core.ImageProxy
import androidx.core.math.MathUtils

object ImageProcessor {

	@JvmStatic
	fun generateJPEGBitmap(imageProxy: ImageProxy?): Bitmap? {

		if (imageProxy == null || imageProxy.image == null) {
			return null
		}

		val buffer = imageProxy.image!!.planes[0].buffer
		// Reads the whole first plane, up to its capacity, into an array; the bulk get moves the
		// buffer's position forward.
		val bytes = ByteArray(buffer.capacity()).also { buffer[it] }

		val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)

		// If decoding fails the bitmap is null, and rotateJPEGImage then returns null too.
		return rotateJPEGImage(bitmap, imageProxy.imageInfo.rotationDegrees)
	}

	@JvmStatic
	fun generateYUVBitmapIntrinsic(image: Image, context: Context?): Bitmap? {

		val rs = RenderScript.create(context)
		val script = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))

		val frame = generateYUVByteArray(image) ?: return null.also { rs.destroy() }

		// The input is a one-dimensional byte allocation as long as the packed frame, while the
		// output is a two-dimensional RGBA allocation of the image's width and height.
		val yuvType = Type.Builder(rs, Element.U8(rs)).setX(frame.size)
		val inputAllocation = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT)
		val rgbType =
			Type.Builder(rs, Element.RGBA_8888(rs)).setX(image.width).setY(image.height)
		val outputAllocation = Allocation.createTyped(rs, rgbType.create(), Allocation.USAGE_SCRIPT)
		inputAllocation.copyFrom(frame)
		script.setInput(inputAllocation) // set YUV Allocation
		script.forEach(outputAllocation) // fill RGBA Allocation

		val bitmap =
			Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888) // preferred ARGB
		outputAllocation.copyTo(bitmap) // copy RGBA data into Bitmap
		rs.destroy() // frees the context with its script and allocations
		return bitmap
	}

	@JvmStatic
	fun generateYUVBitmapNative(image: Image?): Bitmap? {
		
		try {
			if (image == null) {
				return null;
			}

			val imageWidth = image.width
			val imageHeight = image.height

			// create empty pixel array in ARGB format
			val bmp = IntArray(imageWidth * imageHeight)

			// Get the Y buffer
			var buffer = image.planes[0].buffer
			buffer.position(0)

			// Get the interleaved U and V buffer
			val uBuffer = image.planes[1].buffer
			uBuffer.position(0)

			for (j in 0 until imageHeight - 2) {
				for (i in 0 until imageWidth - 2) {
					val index = j * imageWidth + i

					// Read YUV values
					val y = buffer[index].toInt() and 0xFF
					// Assumes plane 1 holds interleaved chroma pairs in rows as long as the image
					// width, each pair covering a 2x2 pixel block; for j = 3, i = 5 the index is 1
					// * width + 4, and the next byte is the second component.
					val u_index = (j / 2) * imageWidth + 2 * (i / 2) // Calculate the index of U and V values based on the image width
					val u_value = (uBuffer[u_index].toInt() and 0xFF) - 128
					val v_value = (uBuffer[u_index + 1].toInt() and 0xFF) - 128

					// Calculate RGB values and clamp them to fit between 0 and 255
					val r_clamped =
						MathUtils.clamp((y + 1.370705f * v_value).toInt(), 0, 255) and 0xFF
					val g_clamped = MathUtils.clamp(
						(y - 0.698001f * v_value - 0.337633f * u_value).toInt(), 0, 255
					) and 0xFF
					val b_clamped =
						MathUtils.clamp((y + 1.732446f * u_value).toInt(), 0, 255) and 0xFF

					// Each channel is clamped to 0..255 and packed as 0xAARRGGBB with alpha forced
					// opaque, the int layout that ARGB_8888 bitmaps are built from.
					val alphaOpaque = 0xff000000.toInt()
					bmp[index] = alphaOpaque or (r_clamped shl 16) or (g_clamped shl 8) or b_clamped
				}
			}

			// Return bitmap
			return Bitmap.createBitmap(bmp, imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		} catch (e: Exception) {
			// Any exception, such as an index past a plane's limit, yields null instead of a
			// bitmap.
			return null
		}
	}

	/**
	 * Returns null when either argument is null; otherwise returns a new, filtered, rotated bitmap
	 * whose width and height swap for 90 or 270 degrees.
	 */
	@JvmStatic
	fun rotateJPEGImage(sourceBitmap: Bitmap?, rotationDegrees: Int?): Bitmap? {

		if (sourceBitmap == null || rotationDegrees == null) {
			return null
		}

		val matrix = Matrix()
		matrix.postRotate(rotationDegrees.toFloat())

		return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
	}

	/**
	 * Packs the crop region into one array: full-size Y first, then half-size chroma interleaved,
	 * plane 2 at even offsets and plane 1 at odd ones. For a 640x480 crop at 12 bits per pixel the
	 * array is 460800 bytes: Y fills 0..307199, and each 320x240 chroma plane writes 76800 bytes,
	 * two apart, from 307200 or 307201.
	 */
	@JvmStatic
	fun generateYUVByteArray(image: Image): ByteArray {
		val crop = image.cropRect
		val format = image.format
		val cropWidth = crop.width()
		val cropHeight = crop.height()
		val planes = image.planes
		val data =
			ByteArray(cropWidth * cropHeight * ImageFormat.getBitsPerPixel(format) / 8)
		val rowData = ByteArray(planes[0].rowStride)
		var channelOffset = 0
		var outputStride = 1
		for (planeIndex in planes.indices) {
			when (planeIndex) {
				0 -> {
					channelOffset = 0
					outputStride = 1
				}
				1 -> {
					channelOffset = cropWidth * cropHeight + 1
					outputStride = 2
				}
				2 -> {
					channelOffset = cropWidth * cropHeight
					outputStride = 2
				}
			}
			val buffer = planes[planeIndex].buffer
			val rowStride = planes[planeIndex].rowStride
			val pixelStride = planes[planeIndex].pixelStride
			// We have to divide the width and height
			// by 2 if it's not the Y channel plane.
			// Y channel doesn't subsample
			val shift = if (planeIndex == 0) 0 else 1
			val widthShifted = cropWidth shr shift
			val heightShifted = cropHeight shr shift
			// Starts each plane at the crop's top-left corner, with the origin halved for chroma
			// planes.
			buffer.position(
				rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift)
			)
			for (row in 0 until heightShifted) {
				val length: Int

				// Tightly packed rows going to a tightly packed output are copied in one bulk
				// read. Otherwise only the bytes up to the last sample are read, e.g. (320 - 1) *
				// 2 + 1 = 639 for 320 samples at pixel stride 2, and every pixelStride-th byte is
				// copied.
				if (pixelStride == 1 && outputStride == 1) {
					length = widthShifted;
					buffer[data, channelOffset, length];
					channelOffset += length;
				} else {
					length = (widthShifted - 1) * pixelStride + 1;
					buffer[rowData, 0, length];
					for (col in 0 until widthShifted) {
						data[channelOffset] = rowData[col * pixelStride];
						channelOffset += outputStride;
					}
				}
				// Skips row padding to reach the next row; this is skipped after the last row,
				// whose data may end at its final sample, so the position never passes the limit.
				if (row < heightShifted - 1) {
					buffer.position(buffer.position() + rowStride - length);
				}
			}
		}
		return data;
	}

}
