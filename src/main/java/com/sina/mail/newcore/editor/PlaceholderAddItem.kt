/*
 * Singleton MediaItem with no data, compared by its one shared instance.
 */
package com.sina.mail.newcore.editor

internal object PlaceholderAddItem

    : MediaItem
