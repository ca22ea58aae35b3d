/*
 * Reads the current EGL draw surface back into a Bitmap and compresses it into a byte stream. The
 * surface must be current on the calling thread. Its size comes from the inherited cache, or from
 * an EGL query when the cached value is still -1. Pixels are copied with glReadPixels.
 */
package app.egl2

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import app.egl.EglConstants
import app.egl.EglContext
import app.egl.EglSurface
import app.gl.EglCore
import app.gl.GlUtils
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class SurfaceSnapshot constructor(
    eglCore: EglCore,
    eglSurface: EglSurface
) : EglSurfaceInfo(eglCore, eglSurface) {

    fun writeSnapshot(stream: ByteArrayOutputStream, format: Bitmap.CompressFormat) {
        // Confirm that the surface is current.
        val isCurrent = eglCore.eglContext == EglContext(EGL14.eglGetCurrentContext()) &&
                eglSurface == EglSurface(EGL14.eglGetCurrentSurface(EglConstants.EGL_DRAW))
        // Reading pixels while another surface is current would capture the wrong frame, so a
        // mismatch fails fast.
        if (!isCurrent) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }

        // Sizes not cached yet are queried from the surface.
        val width = if (cachedWidth < 0) {
            val value = IntArray(1)
            EGL14.eglQuerySurface(eglCore.eglDisplay.handle, eglSurface.native, EglConstants.EGL_WIDTH, value, 0)
            value[0]
        } else cachedWidth
        val height = if (cachedHeight < 0) {
            val value = IntArray(1)
            EGL14.eglQuerySurface(eglCore.eglDisplay.handle, eglSurface.native, EglConstants.EGL_HEIGHT, value, 0)
            value[0]
        } else cachedHeight
        // Four bytes per RGBA pixel; for example, a 1080x1920 surface needs 8,294,400 bytes.
        val buf = ByteBuffer.allocateDirect(width * height * 4)
        buf.order(ByteOrder.LITTLE_ENDIAN)
        GLES20.glReadPixels(
            0, 0, width, height,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf
        )
        GlUtils.checkGlError("glReadPixels")
        // Rewind so copyPixelsFromBuffer starts at the first pixel.
        buf.rewind()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buf)
        // Quality is 90; PNG ignores this value.
        bitmap.compress(format, 90, stream)
        // Recycled at once, since the bitmap is only needed for compression.
        bitmap.recycle()
    }

}
