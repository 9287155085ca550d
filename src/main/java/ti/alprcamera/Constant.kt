/*
 * Holds the proxy property keys and defaults that AlprCameraView reads for zoom, frame delivery
 * and torch.
 */
package ti.alprcamera

object Constant {
  const val ZOOM = "zoom"
  const val DEFAULT_ZOOM = 0.0
  const val PROCESS_FRAME = "processFrame"
  const val PROCESS_FRAME_DEFAULT = true
  const val ENABLE_FRAME = "enableFrame"
  const val ENABLE_FRAME_DEFAULT = false
  const val TORCH = "torch"
  const val DEFAULT_TORCH = false
}
