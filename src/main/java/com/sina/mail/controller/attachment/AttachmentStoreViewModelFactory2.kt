package com.sina.mail.controller.attachment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Same as AttachmentStoreViewModelFactory1: hands back the activity's default factory.
 */
private class AttachmentStoreViewModelFactory2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
