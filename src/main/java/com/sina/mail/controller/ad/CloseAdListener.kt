/*
 * Lets a splash loader report that its ad flow has ended.
 */
package com.sina.mail.controller.ad

interface CloseAdListener {
    fun onClose()
}
