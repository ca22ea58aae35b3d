/*
 * Converts between the core mail model (drafts, their attachments and calendar entries) and the
 * app.db entity classes, and builds download tasks from stored rows. A draft becomes one
 * LocalDraft row plus a list of LocalDraftAtt rows. It is rebuilt from those rows together with a
 * body passed in separately, so the body never goes through these entities. Each attachment
 * subclass is stored as an integer type code with its cloud fields in cloudAttExt, and reading
 * switches on the same codes, so both directions must change together.
 */
package app.db

import com.google.gson.Gson
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.LocalDraftNetHubAttachment
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.Recipients
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadTask

object EntityMappers {

    /**
     * A single Gson instance shared by all callers, TransferSourceConverter included, and exposed
     * as a static field for Java code.
     */
    @JvmField
    val GSON: Gson = Gson()

    /**
     * The meta becomes one row and each attachment becomes its own row, in list order; the draft
     * body is not stored here.
     */
    @JvmStatic
    fun com.sina.mail.core.LocalDraft.toMailTaskEntity(): LocalDraftWithAtt {
        return LocalDraftWithAtt(
            draft = meta.toTaskEntity(),
            attachments = attachments.map { it.toTaskEntity() }
        )
    }

    /**
     * The inverse of toMailTaskEntity. The caller supplies the body because the entity pair holds
     * none, and any attachment row whose type is not 0, 1 or 2 makes this throw
     * UnsupportedOperationException.
     */
    @JvmStatic
    fun LocalDraftWithAtt.toMailTaskGroup(draftBody: String): com.sina.mail.core.LocalDraft {
        return com.sina.mail.core.LocalDraft(
            meta = draft.toMailTaskHeader(),
            body = draftBody,
            attachments = attachments.map { it.toTransferTask() }
        )
    }

    /**
     * The recipients object is flattened into separate to, cc and bcc lists, with the sender and
     * each recipient converted by toAddress; all other fields copy across unchanged.
     */
    private fun com.sina.mail.core.LocalDraft.Meta.toTaskEntity(): LocalDraft {
        return LocalDraft(
            uuid = uuid,
            date = date,
            account = account,
            from = from.toAddress(),
            to = recipient.to.map { it.toAddress() },
            cc = recipient.cc.map { it.toAddress() },
            bcc = recipient.bcc.map { it.toAddress() },
            separately = separately,
            subject = subject,
            sketch = sketch,
            forWhat = forWhat,
            stateText = stateText,
            state = state,
            remoteDraftUuid = remoteDraftUuid,
            link = link,
            linkedMessageUuid = linkedMessageUuid,
            sendTime = sendTime,
            mailTrack = mailTrack,
            mailTrackNotice = mailTrackNotice,
            netDiskTrack = netDiskTrack
        )
    }

    @JvmStatic
    fun TransferAttachment.toTaskEntity(): LocalDraftAtt {
        // Every attachment handled here must be an SMDraftAttachment. Any other kind fails this
        // cast with ClassCastException before a row is built.
        this as SMDraftAttachment
        // Type codes are normal 0, LocalDraftAttachment 1 and net hub 2. A normal attachment
        // stores LocalDraftAtt.EMPTY for its cloud fields. Type 1 stores an expireTime of -1
        // because that class supplies none, and type 2 keeps its own expireTime. copyState is
        // stored as its int value.
        return LocalDraftAtt(
            uuid = uuid,
            type = when (this) {
                is LocalDraftNormalAttachment -> 0
                is LocalDraftAttachment -> 1
                is LocalDraftNetHubAttachment -> 2
                else -> throw NoWhenBranchMatchedException()
            },
            filename = filename,
            mimeType = mimeType,
            fileLength = fileLength,
            inline = inline,
            contentId = contentId,
            refFileSource = refFileSource,
            copyState = copyState.value,
            copyProgress = copyProgress,
            localDraftUuid = localDraftUuid,
            cloudAttExt = when (this) {
                is LocalDraftNormalAttachment -> LocalDraftAtt.EMPTY
                is LocalDraftAttachment -> LocalDraftAtt.CloudAttExt(
                    expireTime = -1,
                    needPickCode = this.needPickCode,
                    sha1 = sha1,
                    shareStatus = this.sharedStatus,
                    downloadPageUrl = this.downloadPageUrl
                )
                is LocalDraftNetHubAttachment -> LocalDraftAtt.CloudAttExt(
                    expireTime = expireTime,
                    needPickCode = this.needPickCode,
                    sha1 = sha1,
                    shareStatus = this.sharedStatus,
                    downloadPageUrl = this.downloadPageUrl
                )
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }

    /**
     * A null stateText becomes "" and a null sendTime becomes 0L, so a round trip does not keep
     * nulls.
     */
    @JvmStatic
    fun LocalDraft.toMailTaskHeader(): com.sina.mail.core.LocalDraft.Meta {
        return com.sina.mail.core.LocalDraft.Meta(
            uuid = uuid,
            date = date,
            account = account,
            from = from,
            recipient = Recipients(
                to = to,
                cc = cc,
                bcc = bcc
            ),
            separately = separately,
            subject = subject,
            sketch = sketch,
            forWhat = forWhat,
            stateText = stateText ?: "",
            state = state,
            remoteDraftUuid = remoteDraftUuid,
            link = link,
            linkedMessageUuid = linkedMessageUuid,
            sendTime = sendTime ?: 0L,
            mailTrack = mailTrack,
            mailTrackNotice = mailTrackNotice,
            netDiskTrack = netDiskTrack
        )
    }

    /**
     * Picks the attachment class from the stored type code and turns copyState back into a
     * TaskState. Type 0 ignores cloudAttExt, type 1 drops expireTime, so the -1 written on save is
     * never read, and type 2 restores it. For example, a row with type 2 and expireTime 5000 gives
     * a LocalDraftNetHubAttachment with expireTime 5000.
     */
    @JvmStatic
    fun LocalDraftAtt.toTransferTask(): TransferAttachment = when (this.type) {
        0 -> LocalDraftNormalAttachment(
            uuid = uuid,
            filename = filename,
            mimeType = mimeType,
            fileLength = fileLength,
            inline = inline,
            contentId = contentId,
            refFileSource = refFileSource,

            copyState = TaskState.fromValue(copyState),
            copyProgress = copyProgress,
            localDraftUuid = localDraftUuid
        )
        1 -> LocalDraftAttachment(
            uuid = uuid,
            filename = filename,
            mimeType = mimeType,
            fileLength = fileLength,
            inline = inline,
            contentId = contentId,
            refFileSource = refFileSource,
            copyState = TaskState.fromValue(copyState),
            copyProgress = copyProgress,
            localDraftUuid = localDraftUuid,
            needPickCode = cloudAttExt.needPickCode,
            sharedStatus = cloudAttExt.shareStatus,
            downloadPageUrl = cloudAttExt.downloadPageUrl,
            sha1 = cloudAttExt.sha1
        )
        2 -> LocalDraftNetHubAttachment(
            uuid = uuid,
            filename = filename,
            mimeType = mimeType,
            fileLength = fileLength,
            inline = inline,
            contentId = contentId,
            refFileSource = refFileSource,
            copyState = TaskState.fromValue(copyState),
            copyProgress = copyProgress,
            localDraftUuid = localDraftUuid,
            needPickCode = cloudAttExt.needPickCode,
            sharedStatus = cloudAttExt.shareStatus,
            downloadPageUrl = cloudAttExt.downloadPageUrl,
            sha1 = cloudAttExt.sha1,
            expireTime = cloudAttExt.expireTime
        )
        else -> throw UnsupportedOperationException()
    }


    /**
     * The task key combines refType, refId, account, the target file path and extInfo.
     */
    @JvmStatic
    fun DownloadTaskEntity.toDownloadTask(): DownloadTask {
        return DownloadTask(
            DownloadTask.Key2(refType, refId, account, targetFilePath, extInfo),
            remoteFileLength,
            TaskState.fromValue(state),
            createTime,
            completeTime,
            if (errorMsg.isNullOrEmpty()) null else errorMsg,
        )
    }

    /**
     * Copies the entry's own uuid, message, attachment and account fields, plus every field of its
     * event data, into one CalendarEntity.
     */
    @JvmStatic
    fun CalendarEventEntry.toMailTaskEntity(): CalendarEntity {
        val calendarEvent = this.data
        return CalendarEntity(
            null,
            uuid = this.uuid,
            uid = calendarEvent.uid,
            method = calendarEvent.method,
            organizerName = calendarEvent.organizerName,
            organizerEmail = calendarEvent.organizerEmail,
            senderByEmail = calendarEvent.senderByEmail,
            startTime = calendarEvent.startTime,
            endTime = calendarEvent.endTime,
            location = calendarEvent.location,
            summary = calendarEvent.summary,
            description = calendarEvent.description,
            messageUuid = this.messageUuid,
            attUuid = this.attUuid,
            accountEmail = this.accountEmail,
            attendeeList = calendarEvent.attendeeList
        )
    }
}
