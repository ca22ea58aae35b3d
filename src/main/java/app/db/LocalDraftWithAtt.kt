package app.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A draft row with its attachment rows, read in one transaction by LocalDraftDao.
 */
data class LocalDraftWithAtt(
    @Embedded
    val draft: LocalDraft,
    @Relation(parentColumn = "uuid", entityColumn = "local_draft_uuid")
    val attachments: List<LocalDraftAtt>
)
