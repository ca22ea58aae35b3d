/*
 * Holds the camera and external-storage write permission names as one shared array.
 */
package app.ui.setting.listeners;

public final class PermissionConstants {
    public static final String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
