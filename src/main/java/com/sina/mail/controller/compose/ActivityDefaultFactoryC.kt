package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactoryC(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    /**
     * Read on each call, not captured, so the activity's current factory is returned.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // ComponentActivity.getDefaultViewModelProviderFactory()
        val defaultFactory = componentActivity.defaultViewModelProviderFactory
        return defaultFactory
    }
}
