package com.sina.mail.controller.transfer.download

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment on every call, for use as an owner producer.
 */
class OwnerFragmentProvider2(val f: Fragment): ()->Fragment {
    override fun invoke() = f
}
