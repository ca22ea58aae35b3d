/*
 * Pairs a download task with a current progress value.
 */
package com.sina.mail.core.transfer.download

data class DownloadTaskWithProgress(val task: DownloadTask, val progress: Long)
