/*
 * Immutable value that pairs a key with a completion time and a file length.
 */
package e.q.b.i.download

data class DownloadSuccessBean(val key: String, val completeTime: Long, val fileLength: Long)
