/*
 * Lazily supplies the activity's default view-model factory, reading it on each call instead of
 * capturing it at construction.
 */
package com.sina.mail.controller.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class LoginActivityViewModelFactory(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
