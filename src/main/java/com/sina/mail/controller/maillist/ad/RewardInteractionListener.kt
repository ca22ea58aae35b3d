/*
 * Forwards the Meishu reward ad's close event to the owner's callback, with whether a reward was
 * granted.
 */
package com.sina.mail.controller.maillist.ad

import com.meishu.sdk.core.loader.InteractionListener

class RewardInteractionListener(
    private val owner: MsRewardVideoAdLoader
) : InteractionListener {
    override fun onAdClicked() {

    }

    override fun onAdClosed() {
        owner.callback?.onClosed(owner.rewarded)
    }

    override fun onAdExposure() {

    }
}
