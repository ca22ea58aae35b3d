/*
 * Supplies the activity's ViewModel store when invoked, for code that takes a store-producing
 * function.
 */
package com.sina.mail.controller.attachment

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
