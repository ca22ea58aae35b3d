/*
 * Declares a single worker-thread operation that updates a calendar event entry.
 */
package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.CalendarEventEntry

interface RecordUpdater {

    @WorkerThread
    fun update(entry: CalendarEventEntry)

}
