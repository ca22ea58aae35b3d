/*
 * Singleton usable wherever a no-argument function returning Unit is expected.
 */
package com.sina.mail.controller.search

internal object SaveToNetDiskAction: () -> Unit {
    override fun invoke() {
    }
}
