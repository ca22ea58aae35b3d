/*
 * Subclasses FileProvider with no overrides, so all of its behavior is inherited from AndroidX.
 */
package com.sina.mail.util;

import androidx.core.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
