/*
 * Supplies the activity's default ViewModel factory each time it is invoked, so the factory is
 * read when needed rather than when this object is built.
 */
package com.sina.mail.controller.attachment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
