/*
 * Holds a one-entry permission array asking for external storage write access, shared as a public
 * static array.
 */
package attachment;

public final class StoragePermissions {
    public static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
}
