/*
 * Merges the message flow, the ad flow and the experience flow through ObListingCombiner. The
 * combiner runs on the Default dispatcher, and the results are delivered to ObListingCollector.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.message.MessageListCondition
import app.ad.feed.FeedAdModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

internal class ObListingJob(
        private val messageFlow: Flow<List<MessageEnvelopeModel>>,
        private val adLiveData: Flow<List<FeedAdModel>>,
        private val activity: MessageListActivity2,
        private val leftMenuAction: LeftMenuAction
) {
    suspend fun start() {
        // The cast throws if leftMenuAction is not a MessageListCondition. combine first emits
        // once every source has a value. While the collector is busy or waiting, conflate keeps
        // only the latest result.
        combine(messageFlow, adLiveData, activity.experienceViewModel.showExperienceModelFlow(leftMenuAction as MessageListCondition), ObListingCombiner(leftMenuAction, activity))
                .flowOn(Dispatchers.Default)
                .conflate()
                .collect(ObListingCollector(activity))
    }

}
