/*
 * Handles a tap in a bottom-sheet menu for a single message envelope by switching on the item's
 * string key and calling the matching activity or view-model action. A key with no branch does
 * nothing. The delete, star and read branches close the open swipe row afterwards. The tag,
 * withdraw, send-again and edit branches start screens, dialogs or coroutines tied to the
 * activity's lifecycleScope, so that work is cancelled with the activity.
 */
package com.sina.mail.controller.maillist

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.core.NetworkException
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.newcore.account.hasServiceStatus
import com.sina.mail.newcore.account.isSinaEmail
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.message.MessageTagActivity
import com.sina.mail.newcore.setting.SettingsViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch

internal class MoreActionMenuListener(
    private val activity: MessageListActivity2,
    private val envelope: MessageEnvelopeModel
) : (BaseBottomSheetDialog.KeyedItem) -> Unit {

    override fun invoke(item: BaseBottomSheetDialog.KeyedItem) {

        when (item.key) {

            "1" -> {

                // The delete flags come from allowOptionsHelper for this envelope rather than
                // being fixed.
                activity.doDeleteMails(
                    flags = activity.allowOptionsHelper.menuCodeFor(envelope),
                    list = listOf(envelope)
                )

                activity.messageAdapter?.closeSwipeLayout()
            }

            "2" -> {
                // Flag operation 2 is sent with the inverse of hasStar, so each tap toggles it.
                activity.messageViewModel.opMessageFlagWithoutState(
                    2,
                    listOf(envelope.message),
                    !envelope.hasStar
                )
                activity.messageAdapter?.closeSwipeLayout()
            }

            "3" -> {

                // Of the three branches that act on flags, only the read toggle leaves edit mode
                // first.
                activity.exitEditMode()

                activity.messageViewModel.opMessageFlagWithoutState(
                    1,
                    listOf(envelope.message),
                    !envelope.hasRead
                )

                activity.messageAdapter?.closeSwipeLayout()
            }

            "4" -> {

                activity.popUpFolderListMenu(listOf(envelope))

            }

            "5" -> {

                // The tag screen and withdrawal only handle FMMessage. Any other message type
                // returns silently.
                val message = envelope.message as? FMMessage ?: return

                val condition = activity.currentAction as? MessageListCondition

                // The condition is null when currentAction is not a MessageListCondition.
                val loadKey = MessageLoadKey.Uuid(message.accountEmail, message.uuid, condition)

                Intent(activity, MessageTagActivity::class.java).apply {

                    putExtra("loadKey", loadKey)

                }.let {

                    activity.launchActivity(it, null)
                }
            }

            "6" -> {

                val message = envelope.message as? FMMessage ?: return

                // The analytics event is logged before the account checks, so it is recorded even
                // when the branch then returns.
                MobclickAgent.onEvent(activity, "sinamail_withdraw", "安卓邮件撤回")

                val account = SettingsViewModel.findAccountByEmail(message.accountEmail)

                // Withdrawal needs an FMAccountSetting. A missing or different account ends the
                // branch with no feedback.
                if (account !is FMAccountSetting) return

                with(MessageWithdrawnDialogHelper) {

                    activity.lifecycleScope.launch {

                        // This suspends inside the lifecycle coroutine, and the dialogs below are
                        // shown from its result.
                        val result = activity.messageViewModel.getMessageWithdrawStatus(message)

                        if (result.isSuccess) {

                            // A successful result with a null status ends quietly.
                            val status = result.getOrNull() ?: return@launch

                            if (status.revocable) {

                                showMessageWithdrawnDialog(
                                    activity,
                                    isSinaEmail(message.accountEmail)
                                ) {


                                    // Non-Sina addresses need the "fplus" service status,
                                    // otherwise a VIP dialog is shown. Sina addresses always go on
                                    // to withdraw.
                                    if (!isSinaEmail(message.accountEmail) && !account.hasServiceStatus("fplus")) {

                                        showNeedVipDialog(activity, message.accountEmail)

                                    } else {

                                        // The fragment is shown with false before the withdrawal
                                        // runs in its own coroutine, so the dialog callback
                                        // returns at once.
                                        showMessageWithdrawnFragment(activity, false)

                                        activity.lifecycleScope.launch {

                                            activity.withdrawMessage(message)
                                        }
                                    }

                                }

                            } else {

                                when (status.summary) {
                                    // These summary codes open the withdrawn fragment with true.
                                    // Every other non-revocable summary shows the failure dialog.
                                    10, 11, 15 -> {
                                        showMessageWithdrawnFragment(activity, true)
                                    }

                                    else -> showMessageWithdrawnFailDialog(activity)
                                }
                            }
                        } else {

                            // Only NetworkException and ApiException messages reach the user.
                            // Other failures stay silent.
                            result.exceptionOrNull()?.let { exception ->

                                if (exception is NetworkException || exception is ApiException) {

                                    activity.showMessage(exception.message)
                                }
                            }
                        }
                    }
                }
            }

            "7" -> {

                activity.lifecycleScope.launch {

                    // The send-again and edit branches each run their own coroutine object's
                    // start() inside the lifecycle scope.
                    PopUpMessageSendAgainCoroutine(activity, envelope.message).start()
                }


            }

            "8" -> {

                activity.lifecycleScope.launch {

                    PopUpMessageEditCoroutine(activity, envelope.message).start()
                }

            }
        }
    }
}
