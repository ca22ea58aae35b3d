/*
 * Data-class wrapper around an android.opengl EGLContext handle, which may be null.
 */
package app.egl

import android.opengl.EGLContext

data class EglContext(val native: EGLContext?)
