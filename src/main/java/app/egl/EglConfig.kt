/*
 * Data-class wrapper around a non-null android.opengl EGLConfig handle.
 */
package app.egl

import android.opengl.EGLConfig

data class EglConfig(val native: EGLConfig)
