/*
 * MediaStore selection matching JPEG, PNG or WebP images; the three placeholders in selection
 * bind, in order, to the entries of mimeTypes.
 */
package app.imaging.gallery;

import android.provider.MediaStore;

public final class ImageMimeTypes {
    public static final String[] mimeTypes = new String[] { "image/jpeg", "image/png", "image/webp" };
    public static final String selection =
            String.format("%s=? or %s=? or %s=?", MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.MIME_TYPE);
}
