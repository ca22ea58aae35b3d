/*
 * Collects the view model's load-more flow for the filter, letting LoadMoreFlowCollector update
 * the activity.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.newcore.message.MessageListCondition

internal suspend fun MessageListActivity2.requestLoadMore(listFilter: MessageListCondition) =

    messageViewModel.loadMore(listFilter).collect(LoadMoreFlowCollector(this))
