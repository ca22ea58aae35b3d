/*
 * Returns the same fragment on every call, as a fragment producer function.
 */
package com.sina.mail.controller.transfer.download

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(val fragment: Fragment): ()->Fragment {
    override fun invoke() = fragment
}
