/*
 * Data-class wrapper around an android.opengl EGLSurface handle, which may be null.
 */
package app.egl

import android.opengl.EGLSurface

data class EglSurface(val native: EGLSurface?)
