/*
 * Holds the camera runtime permission in an array exposed as a static Java field.
 */
package app.login.animation

import android.Manifest

object CameraPermission {
    @JvmField
    internal val permissions = arrayOf(Manifest.permission.CAMERA)
}
