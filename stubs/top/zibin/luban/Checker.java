/*
 * Stand-in for the Luban image compression library (top.zibin.luban), which no registry serves:
 * the members the app calls, written from its callers.
 */
package top.zibin.luban;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** Reads what kind of image a stream holds and how a JPEG is turned. */
public enum Checker {
    SINGLE;

    /** True when the stream starts with the JPEG marker FF D8. */
    public boolean isJPG(InputStream in) throws IOException {
        return in.read() == 0xFF && in.read() == 0xD8;
    }

    /** The clockwise turn (0, 90, 180 or 270) that the JPEG's EXIF orientation asks for. */
    public int getOrientation(InputStream in) throws IOException {
        return new ExifInterface(in).getRotationDegrees();
    }

    /** ".jpg", ".png", ".gif" or ".webp" by the file's first bytes; ".jpg" when unknown. */
    public String extSuffix(InputStreamProvider provider) throws IOException {
        byte[] head = new byte[12];
        int n;
        try (InputStream in = provider.open()) {
            n = in.read(head);
        }
        if (n >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ".png";
        }
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ".gif";
        }
        if (n >= 12 && head[0] == 'R' && head[8] == 'W' && head[9] == 'E' && head[10] == 'B') {
            return ".webp";
        }
        return ".jpg";
    }
}
