/*
 * Window-backed snapshot surface built on a SurfaceTexture. The companion creates the EGL window
 * surface before the superclass constructor runs, because the parent takes the surface as a
 * constructor argument.
 */
package app.egl2

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import app.egl.EglConstants
import app.egl.EglSurface
import app.gl.EglCore
import app.gl.GlUtils

class WindowSurface constructor(
    eglCore: EglCore,
    surfaceTexture: SurfaceTexture

) : SurfaceSnapshot(eglCore, createSurface(eglCore, surfaceTexture)) {

    companion object {

        private fun createSurface(
            eglCore: EglCore,
            surface: SurfaceTexture
        ): EglSurface {

            // Create a window surface, and attach it to the Surface we received.
            val surfaceAttribs = intArrayOf(
                EglConstants.EGL_NONE
            )
            val eglSurface = EglSurface(
                EGL14.eglCreateWindowSurface(
                    eglCore.eglDisplay.handle, eglCore.eglConfig!!.handle, surface,
                    surfaceAttribs, 0
                )
            )

            // The EGL error check runs before the no-surface test, so an EGL error code is
            // reported first.
            GlUtils.checkEglError("eglCreateWindowSurface")
            if (eglSurface === EglConstants.EGL_NO_SURFACE)
                throw RuntimeException("surface was null")

            return eglSurface
        }
    }

}
