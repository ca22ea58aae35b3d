/*
 * Searches the server for keyword-matching envelopes, emitting loading first, then an empty, page
 * or content state, or an error event on any exception.
 */
package com.sina.mail.newcore.message

import com.sina.mail.fmcore.FMAccount
import kotlinx.coroutines.flow.FlowCollector
import state.ContentState
import state.EmptyState
import state.ErrorEvent
import state.MessageEvent

internal suspend fun FlowCollector<MessageEvent<List<MessageServerEnvelopModel>>>.searchMessageFromServer(
    fid: Int?, account: FMAccount, keyWord: String, page: Int, viewModel: MessageViewModel
) {
    try {
        emit(MessageEvent.loading())
        // A null or negative folder id searches without a folder filter.
        val messages = if (fid != null && fid >= 0) {
            account.searchEnvelopes(keyWord, page, fid)
        } else {
            account.searchEnvelopes(keyWord, page, null)
        }.orEmpty()
        // A page as large as the view model's page size, e.g. 20 of 20, takes the wrapState
        // branch; a shorter non-empty page becomes ContentState.
        val hasMore = messages.size >= viewModel.pageSize
        when {
            messages.isEmpty() -> emit(EmptyState())
            hasMore -> emit(MessageEvent.wrapState(messages.map {
                MessageServerEnvelopModel.fromDto(it)
            }))

            else -> emit(
                ContentState(
                    messages.map { MessageServerEnvelopModel.fromDto(it) }, null
                )
            )
        }
    } catch (e: Throwable) {
        emit(ErrorEvent(e, null))
    }
}
