/*
 * Pairs an EGL surface with its core; a size of -1 means not yet known.
 */
package app.egl2

import app.egl.EglSurface
import app.gl.EglCore

open class EglSurfaceInfo constructor(
    val eglCore: EglCore,
    var eglSurface: EglSurface
) {

    var cachedWidth = -1
    var cachedHeight = -1

}
