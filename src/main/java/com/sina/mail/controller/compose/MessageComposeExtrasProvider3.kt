package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MessageComposeExtrasProvider3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A caller-supplied producer takes priority; when it is null, the activity's default extras
     * are used.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
