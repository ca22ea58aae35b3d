package com.sina.mail.core.repo

import com.sina.mail.core.database.SMCommonCoreDb

/**
 * This overwrites the sync state text stored under the draft uuid.
 */
private suspend fun updateStateText(draftUuid: String, stateText: String) {
    SMCommonCoreDb.instance.syncDao.run {
        setStateText(draftUuid, stateText)
    }
}
