/*
 * Function object that returns the activity's ViewModelStore, read from the activity at each call.
 */
package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(
    val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
