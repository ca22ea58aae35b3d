/*
 * Exposes an array with the single camera permission as a Java field.
 */
package app.login.animation

import android.Manifest

object CameraPermissionHolder {
    @JvmField
    internal val permissions = arrayOf(Manifest.permission.CAMERA)
}
