/*
 * Stand-in for the Luban image compression library (top.zibin.luban), which no registry serves:
 * the members the app calls, written from its callers.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Shrinks a photo to a JPEG of about 1280 pixels on its short side, upright, in a target folder. */
public class Luban {

    /** The folder the compressed files go to. */
    public String targetDir;

    public Luban(Builder builder) {
        targetDir = builder.targetDir;
    }

    public static class Builder {
        public final Context context;
        public String targetDir;

        public Builder(Context context) {
            this.context = context;
        }

        /** Compresses the image at path into targetDir (the app's cache when unset); returns the new file. */
        public File get(String path) throws IOException {
            String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
            InputStreamProvider provider = new InputStreamProvider(path);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(provider, bounds);
            int shortSide = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, shortSide / 1280);
            Bitmap bitmap = decode(provider, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            int orientation = 0;
            try (InputStream in = provider.open()) {
                if (Checker.SINGLE.isJPG(in)) {
                    try (InputStream again = provider.open()) {
                        orientation = Checker.SINGLE.getOrientation(again);
                    }
                }
            }
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            bitmap.recycle();
            return out;
        }

        private static Bitmap decode(InputStreamProvider provider, BitmapFactory.Options options) throws IOException {
            try (InputStream in = provider.open()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
