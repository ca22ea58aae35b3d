/*
 * Selects either an explicit set of Long keys or every key.
 */
package com.sina.mail.vdiskuploader

sealed class VUKey{
    data class Key(val keys:Set<Long>):VUKey()
    object AllKeys : VUKey()
}
