/*
 * Wraps an activity so that each call returns the activity's default view-model factory, ready for
 * lazy view-model lookup.
 */
package com.sina.mail.controller.readmail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
