/*
 * Sealed marker type, so a when over its cases can be exhaustive.
 */
package com.sina.mail.newcore.editor

internal sealed interface MediaItem
