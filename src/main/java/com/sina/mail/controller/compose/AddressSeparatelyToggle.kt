/*
 * Switch callback that does nothing on false and, on true, flips the activity's address-separately
 * setting to the opposite of its current checked value.
 */
package com.sina.mail.controller.compose

class AddressSeparatelyToggle(private val activity: MessageComposeActivity): Function1<Boolean, Unit> {

    override operator fun invoke(newState: Boolean) {
        if (!newState) return
        activity.setAddressSeparately(!activity.isAddressSeparatelyChecked())
    }

}
