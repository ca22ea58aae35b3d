/*
 * Searches the server for messages matching a keyword on one page, converts the returned envelopes
 * to list models and streams load states. The flow always emits loading first, then exactly one
 * outcome chosen by how many results came back, or a failure state carrying any thrown error.
 */
package com.sina.mail.newcore.message

import com.sina.mail.fmcore.FMAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import loadstate.AdLoadLoading
import loadstate.AdLoadState
import loadstate.AuthFailure
import loadstate.Content

class SearchMessageFromServerLambda(
    private val fid: Int?,
    private val account: FMAccount,
    private val keyWord: String,
    private val page: Int,
    private val model: MessageViewModel,
) {

    operator fun invoke(): Flow<AdLoadState<*>> = flow {
        try {
            emit(AdLoadState.loading<Any>())
            // A null or negative folder id searches without a folder filter.
            val downMsg = if (fid != null && fid >= 0) {
                account.getMessageFromServer(keyWord, page, fid)
            } else {
                account.getMessageFromServer(keyWord, page, null)
            }

            val len = downMsg.size
            if (len == 0) {
                emit(AdLoadLoading<Any>())
            } else {
                val msgList = ArrayList<MessageServerEnvelopModel>(downMsg.size)
                for (env in downMsg) {
                    msgList.add(MessageServerEnvelopModel.EnvelopeFactory.fromEnvelope(env))
                }

                // For example, with a pageSize of 20, 5 results emit Content with a null second
                // argument, while 20 or more results emit success.
                if (len in 1 until model.pageSize) {
                    emit(Content(msgList, null))
                } else {
                    emit(AdLoadState.success(msgList))
                }
            }
        } catch (e: Throwable) {
            emit(AuthFailure<Any>(null, e))
        }
    }
}
