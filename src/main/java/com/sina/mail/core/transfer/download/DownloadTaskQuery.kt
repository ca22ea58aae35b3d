package com.sina.mail.core.transfer.download

/**
 * Which download tasks DownloadManager.observeTasks watches: all of them, those of one account, or
 * those with the given refIds.
 */
sealed class DownloadTaskQuery {
    object AllQuery : DownloadTaskQuery()

    data class ByAccountQuery(val account: String) : DownloadTaskQuery()

    data class TaskIdsQuery(val ids: Set<String>) : DownloadTaskQuery()
}
