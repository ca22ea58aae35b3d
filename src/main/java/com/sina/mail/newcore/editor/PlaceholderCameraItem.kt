/*
 * Data-free singleton MediaItem, so every use is the same instance.
 */
package com.sina.mail.newcore.editor

internal object PlaceholderCameraItem

    : MediaItem
