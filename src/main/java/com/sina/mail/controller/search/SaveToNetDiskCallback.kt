/*
 * No-op callback given as completion to the net-disk attachment upload.
 */
package com.sina.mail.controller.search

internal object SaveToNetDiskCallback : () -> Unit {
    override fun invoke() = Unit
}
