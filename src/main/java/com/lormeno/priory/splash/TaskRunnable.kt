/*
 * Defers one of two calls until run: a splash ad error handed to its handler, or a list of
 * attachments forwarded by the mail reading screen.
 */
package com.lormeno.priory.splash

import com.sina.mail.controller.readmail.ReadMailActivity
import com.lormeno.priory.config.AdError
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * Runnable that performs one of several deferred tasks, chosen by [kind].
 */
class TaskRunnable(val target: Any?, val argument: Any?, val kind: Int) :
  Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        val handler = target as SplashAdHandler
        val adError = argument as AdError
        SplashAdHandler.handleError(handler, adError)
      }
      else -> {
        val activity = target as ReadMailActivity
        @Suppress("UNCHECKED_CAST")
        val msgs = argument as List<AttachmentModel>
        activity.forwardAttachments(msgs)
      }
    }
  }
}
