/*
 * Casts each emitted value to Number, truncates it to Int, and sets it as the application's badge
 * count through BadgeManager.
 */
package com.sina.mail.controller.maillist

import app.badge.BadgeManager
import kotlinx.coroutines.flow.FlowCollector

internal class ProcessLogicFlowCollector<T>(
    private val activity: MessageListActivity2
) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        BadgeManager().setCount(activity.application, (value as Number).toInt())
    }
}
