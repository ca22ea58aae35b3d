/*
 * Copies the three flags chosen in a dialog onto the compose activity and sets the bottom picker's
 * read-trace and send-time states.
 */
package com.sina.mail.controller.compose

class ReadTraceDialogCallback(
    private val activity: MessageComposeActivity
) : Function3<Boolean, Boolean, Boolean, Unit> {

    override fun invoke(isSendTimeInvalid: Boolean, encryptEnabled: Boolean, isNotificationOn: Boolean) {
        activity.isSendTimeInvalid = isSendTimeInvalid
        activity.encryptEnabled = encryptEnabled
        activity.isNotificationOn = isNotificationOn

        // Only the send-time flag picks the picker states; the other two flags are stored but
        // change nothing here.
        if (isSendTimeInvalid) {
            activity.bottomAttPicker.setReadTraceState(1)
            activity.bottomAttPicker.setSendTimeState(3)
        } else {
            activity.bottomAttPicker.setReadTraceState(2)
            activity.bottomAttPicker.setSendTimeState(2)
        }
    }
}
