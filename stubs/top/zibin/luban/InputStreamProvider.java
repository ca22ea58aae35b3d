/*
 * Stand-in for the Luban image compression library (top.zibin.luban), which no registry serves:
 * the members the app calls, written from its callers.
 */
package top.zibin.luban;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Opens the image at a path, a new stream each time. */
public class InputStreamProvider {
    private final String path;

    public InputStreamProvider(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public InputStream open() throws IOException {
        return new FileInputStream(path);
    }
}
