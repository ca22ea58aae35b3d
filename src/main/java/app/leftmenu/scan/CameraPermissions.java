/*
 * Holds a one-element array naming the Android camera permission.
 */
package app.leftmenu.scan;

import android.Manifest;

public final class CameraPermissions {
    public  static  final String[] CAMERA_PERMISSIONS=new  String[]{Manifest.permission.CAMERA};
}
