package com.sina.mail.controller.maillist.ad

import com.sina.lib.common.dialog.BaseAlertDialog

/**
 * Cancelling the ad-close dialog: the list's feed ads are loaded again, since the closed one stays
 * closed only for accounts that paid.
 */
class PureAdCancelListener(private val helper: FeedAdHelper?) : Function1<BaseAlertDialog, Unit> {
    override fun invoke(dialog: BaseAlertDialog) {
        helper?.refreshAds()
    }
}
