/*
 * Cancels whichever of several possibly null jobs are still active, and turns an empty collection
 * into null, either by direct call or through the extension function below.
 */
package com.sina.mail.core.utils

import kotlinx.coroutines.Job

object JobUtils {
    val LOCK = Any()

    fun cancelActiveJobs(vararg jobs: Job?) {
        for (job in jobs) {
            if (job != null && job.isActive)
                job.cancel()
        }
    }

    fun <T> nullIfEmpty(collection: Collection<T>): Collection<T>? {
        return if (collection.isEmpty()) null else collection
    }
}

/**
 * The collection, or null when it is empty.
 */
fun <T> Collection<T>.nullIfEmpty(): Collection<T>? = JobUtils.nullIfEmpty(this)
