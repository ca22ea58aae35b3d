package com.sina.mail.controller.transfer.download

import androidx.fragment.app.Fragment

class DownloadFragmentViewModelsDefault6(
    private val fragment: Fragment,
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        // Yields the constructor's fragment on every call, with no lookup.
        return fragment
    }

}
