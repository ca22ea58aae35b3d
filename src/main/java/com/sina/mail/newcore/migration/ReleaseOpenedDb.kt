/*
 * Closes the shared old-database connection under the companion lock and clears it, ignoring close
 * errors.
 */
package com.sina.mail.newcore.migration

internal suspend fun releaseOpenedDb() {
    synchronized(MigrationViewModel) {
        try { MigrationViewModel.openDb?.close() } catch (_: Throwable) {}
        MigrationViewModel.openDb = null
    }
}
