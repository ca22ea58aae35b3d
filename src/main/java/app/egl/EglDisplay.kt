/*
 * Data-class wrapper around an android.opengl EGLDisplay handle, which may be null.
 */
package app.egl

import android.opengl.EGLDisplay

data class EglDisplay(val native: EGLDisplay?)
