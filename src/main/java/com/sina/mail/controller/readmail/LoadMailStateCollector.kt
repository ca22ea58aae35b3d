/*
 * Turns message load states into screen updates. The shared ref keeps the previously handled state
 * between emissions, so each new state can be compared with it. The loading dialog is recognised
 * by its tag. That lets this collector open it once and close only its own dialog, leaving dialogs
 * opened elsewhere untouched. Intermediate states render what is already available. AllReady also
 * marks the message, shows meeting, tip and bar views, and loads tags.
 */
package com.sina.mail.controller.readmail

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.media.RoundedBackground
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.core.utils.orDefault
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageViewModel
import meetinginfo.MeetingInfo
import meetinginfo.MeetingInfoParser
import app.meeting.invite.MeetingDetailView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [MessageViewModel.MessageState] updates for the read-mail screen:
 * - shows the loading dialog while loading and dismisses it on failure or refresh
 * - reports load errors
 * - renders the header and the content of the message
 * - shows meeting info, the tip view, the sent/received bars and the tags of a refreshed message
 */

class LoadMailStateCollector(
    private val ref:Ref.ObjectRef<MessageViewModel.MessageState?>,
    private val activity: ReadMailActivity
) : FlowCollector<MessageViewModel.MessageState> {
    /**
     * oldState must be read before the when, because ref is overwritten only at the end. A null
     * data payload returns early, so ref keeps the older state and the next comparison sees that
     * one.
     */
    override suspend fun emit(value: MessageViewModel.MessageState) {
        val oldState = ref.element

        when (value) {

            is MessageViewModel.MessageState.Running -> {
                activity.progressDialog.let {
                    // Repeated Running emissions reuse the open load dialog instead of stacking
                    // new ones.
                    if (it == null || it.tag != LOAD_MAIL_DIALOG_TAG) {
                        activity.progressDialog =
                            activity.dialogHelper.getHelper(LottieProgressDialog.Launcher::class.java)
                                .show(
                                    activity,
                                    LottieProgressDialog.Builder(
                                        LOAD_MAIL_DIALOG_TAG
                                    )
                                )
                    }
                }
            }

            is MessageViewModel.MessageState.Failed -> {
                // A dialog carrying another tag is left open; only the load dialog is closed as
                // failed and released.
                activity.progressDialog?.run {
                    if (this.tag == LOAD_MAIL_DIALOG_TAG) {
                        this.setResult(false)
                        this@LoadMailStateCollector.activity.progressDialog = null
                    }
                }
                // The error is reported only when the load key has an email.
                activity.messageLoadKey?.email?.let { email ->
                    activity.handleLoadError(email, value.state.error)
                }
            }

            is MessageViewModel.MessageState.WaitingDetail ->
                with(value.state.data ?: return) {
                    activity.renderMessageHeader(this)
                    activity.renderWebContent(this, false)

                    activity.currentMessage = this
                }

            is MessageViewModel.MessageState.WaitingInlineAtt ->
                with(value.state.data ?: return) {
                    activity.renderMessageHeader(this)
                    activity.renderWebContent(this, false)

                    activity.currentMessage = this
                }

            is MessageViewModel.MessageState.AllReady ->
                with(value.state.data ?: return) {

                    activity.progressDialog?.run {
                        if (this.tag == LOAD_MAIL_DIALOG_TAG) {
                            this.setResult(true)
                            this@LoadMailStateCollector.activity.progressDialog = null
                        }
                    }


                    activity.renderMessageHeader(this)
                    // The scroll location is restored only on the first arrival at AllReady.
                    // WaitingInlineAtt followed by AllReady passes true, while AllReady followed
                    // by AllReady passes false.
                    activity.renderWebContent(this,
                        scrollLocation = oldState !is MessageViewModel.MessageState.AllReady
                    )

                    // Flag 1 is set at most once per shown message: when AllReady is first reached
                    // or the uuid changes, and only if the message lacks it.
                    if (oldState !is MessageViewModel.MessageState.AllReady ||
                        oldState.state.data?.uuid != this.uuid) {
                        if (!this.message.hasFlag(1)) {
                            activity.messageViewModel.opMessageFlagWithoutState(
                                1,
                                listOf(this.message),
                                true
                            )
                        }
                    }

                    val iCal = this.icalTasks
                    // Meeting info exists only when icalTasks is non-null and the parser yields a
                    // result; otherwise the meeting panel is hidden.
                    val meetingStatus: MeetingInfo? =
                        iCal?.let {
                            MeetingInfoParser.parse(
                                it,
                                message.account
                            )
                        }

                    if (meetingStatus == null) {
                        activity.binding.incMeeting.root.visibility = View.GONE
                    } else {
                        MeetingDetailView.updateReplyState(
                            activity,
                            meetingStatus.fromOthers,
                            meetingStatus.partStat,
                            activity.binding.incMeeting.root,
                            activity.binding.incMeeting.incMeetingStatus.meetingStatusAskGroup,
                            activity.binding.incMeeting.incMeetingStatus.meetingStatusResult,
                            activity.binding.incMeeting.incMeetingStatus.meetingStatusAskAccept,
                            activity.binding.incMeeting.incMeetingStatus.meetingStatusAskTentative,
                            activity.binding.incMeeting.incMeetingStatus.meetingStatusAskDecline
                        )

                        activity.binding.incMeeting.meetingTitle.text =
                            meetingStatus.title
                        // A missing summary falls back to the default meeting subject string.
                        activity.binding.incMeeting.meetingSubject.text =
                            iCal?.data?.summary.orDefault(activity.getString(R.string.meeting_default_subject))

                    }

                    // The screen's current message is updated before the tip and bar views are
                    // set.
                    activity.currentMessage = this
                    // The tip view is only changed for FMMessage; for other message types its
                    // visibility is left as it was.
                    if (message is FMMessage) {
                        (message as FMMessage).let {
                            if (it.hasTip) {
                                activity.binding.tipView.visibility = View.VISIBLE
                                activity.binding.tipView.background =
                                    RoundedBackground.create(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.all_message_tip_bg
                                        ), 8f
                                    )
                            } else
                                activity.binding.tipView.visibility = View.GONE

                        }
                    }

                    // Only the "sent" folder type shows the sent bar. Recall and resend buttons
                    // appear there only for FMMessage.
                    if (folderType == "sent") {

                        activity.binding.sentBar.visibility = View.VISIBLE
                        activity.binding.receivedBar.visibility = View.GONE
                        activity.binding.recallButton.visibility = if (message is FMMessage) View.VISIBLE else View.GONE
                        activity.binding.resendButton.visibility = if (message is FMMessage) View.VISIBLE else View.GONE

                    } else {
                        activity.binding.sentBar.visibility = View.GONE
                        activity.binding.receivedBar.visibility = View.VISIBLE
                    }

                    // 获取所有标签
                    activity.lifecycleScope.launchWhenCreated {
                        // Launched separately, so emit returns without waiting for the tags to
                        // load; this@with is the ready detail model.
                        activity.showTagsTask(this@with)
                    }
                }

            // Idle and Empty show nothing new.
            else -> {}
        }
        // Recorded last, so the next emission compares against this state.
        ref.element = value
    }

}

/**
 * Shared by the Running, Failed and AllReady branches to tell the load dialog apart from other
 * progress dialogs.
 */
private const val LOAD_MAIL_DIALOG_TAG = "LoadMailDialog"
