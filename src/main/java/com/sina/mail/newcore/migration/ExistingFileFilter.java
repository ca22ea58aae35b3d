/*
 * Accepts a path only when it is an existing regular file, so directories and missing paths are
 * rejected.
 */
package com.sina.mail.newcore.migration;

import java.io.File;
import java.io.FileFilter;

public final class ExistingFileFilter implements FileFilter{
    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.exists();
    }
}
