/*
 * Writes a draft's state text; the DAO takes the text before the uuid.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.database.SMCommonCoreDb

internal suspend fun updateStateText(draftUuid: String, stateText: String) {
    SMCommonCoreDb.instance.syncDao.run {
        updateStateText(stateText, draftUuid)
    }
}
