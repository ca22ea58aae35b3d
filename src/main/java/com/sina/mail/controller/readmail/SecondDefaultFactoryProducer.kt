/*
 * Returns the activity's default view-model factory on each call, the same result that
 * DefaultFactoryProducer gives.
 */
package com.sina.mail.controller.readmail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SecondDefaultFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
