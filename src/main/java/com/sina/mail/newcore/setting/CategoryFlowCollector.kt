/*
 * Hands each emitted category-list model to the activity's adapter. Any other value, including
 * null, throws ClassCastException at the cast.
 */
package com.sina.mail.newcore.setting

import kotlinx.coroutines.flow.FlowCollector

class CategoryFlowCollector(val activity: CategoryManagerActivity) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        value as SettingsViewModel.CategoryManagerListModel

        activity.adapter.updateItems(value)
    }
}
