/*
 * Downloads a message's calendar attachment that is not yet cached and parses a meeting from it.
 * execute loads the message by key and picks the first matching attachment. It asks the protocol's
 * AttachmentController to make that attachment available and then waits for an
 * "attachmentDownloadCompleteEvent" on EventBus. onAttachmentEvent reloads the body part and, on
 * success, parses it on the IO dispatcher before completing. missionCompleted cancels the
 * MainScope and unregisters from the bus.
 */
package com.sina.mail.command

import app.event.IdEvent
import app.account.AttachmentController
import app.account.ImapSmtpMailProxy
import app.mission.Mission
import com.sina.mail.MailApp
import com.sina.mail.controller.meeting.MeetingLoader
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RequestIcsAttCommand(val messageKey: Long) : Mission(true, messageKey.toString()) {

    /**
     * Set in execute before the download starts; the parse in onAttachmentEvent reads it.
     */
    private lateinit var message: GDMessage
    private var icsPart: GDBodyPart? = null
    /**
     * After missionCompleted cancels this scope, it can no longer start new work.
     */
    private val scope: CoroutineScope = MainScope()

    override fun execute(): Boolean {
        if (!super.execute()) return false

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // load message
        val loaded = ImapSmtpMailProxy.getInstance().messageDao.load(messageKey)
        // An unknown message key ends the mission as failed.
        if (loaded == null) {
            missionCompleted(false)
            return false
        }
        message = loaded
        // find the ics attachment that is not cached yet
        message.bodyParts.firstOrNull { bodyPart ->
            bodyPart.type == "attachmentBodyPart" && bodyPart.mimeType == "text/calendar" && !bodyPart.isCached
        }?.let { bodyPart ->
            var protocol: String? = bodyPart.message?.folder?.protocol
            // When the folder gives no protocol, a part with a download link uses
            // "protocalFreeMailAPI"; a part without one falls to "protocalImap" below.
            if (protocol.isNullOrEmpty() && !bodyPart.downloadLink.isNullOrEmpty()) {
                protocol = "protocalFreeMailAPI"
            }
            if (protocol.isNullOrEmpty()) {
                protocol = "protocalImap"
            }
            AttachmentController.forProtocol(protocol).checkAttachmentAvailable(bodyPart, true, false)
            icsPart = bodyPart
        } ?: run {
            missionCompleted(false)
        }
        // execute returns false on every path, including the one that starts a download.
        return false
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        scope.cancel()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttachmentEvent(event: IdEvent) {
        if ("attachmentDownloadCompleteEvent" == event.eventName) {
            // Events for other parts are ignored once a part is chosen; while icsPart is null, any
            // part's event passes.
            if (icsPart != null && icsPart?.pkey != event.folderId) return
            // The event's folderId field is used as the body part's key here.
            val icsPartNew = MailApp.getInstance2().daoSession.gdBodyPartDao.load(event.folderId)
            if (event.success) {
                icsPartNew.resetDownload()
                // attachment downloaded, parse the meeting from it
                if (icsPartNew.mimeType == "text/calendar") {
                    scope.launch(Dispatchers.IO) {
                        MeetingLoader().parseIcsBodyPart2Message(message, icsPartNew, null)
                        // Completion is reported from the IO coroutine after parsing, and it
                        // cancels the same scope that runs this coroutine.
                        missionCompleted(true)
                    }
                }
            } else {
                // A failed download ends the mission as failed, without a retry.
                missionCompleted(false)
            }
        }
    }
}
