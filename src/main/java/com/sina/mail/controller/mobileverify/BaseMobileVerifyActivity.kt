/*
 * Abstract host activity that lazily inflates a layout holding a fragment container, and exposes
 * it as the root view and as the container id that verification fragments are placed in. The
 * fragment-switch and back hooks are final no-ops, so subclasses cannot change them.
 */
package com.sina.mail.controller.mobileverify

import android.os.Bundle
import android.view.View
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityBaseVerifyMobileBinding

abstract class BaseMobileVerifyActivity: SMBaseActivity(), MobileVerifyProxy {

    /**
     * Inflated once on first use, whether through rootView or getFragmentContainerId, with no
     * parent and without attaching.
     */
    private val binding: ActivityBaseVerifyMobileBinding by lazy {
        ActivityBaseVerifyMobileBinding.inflate(
            layoutInflater,
            null,
            false
        )
    }

    final override val rootView: View get() = binding.root

    override fun initActivity(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState)
    }

    final override fun onBeforeFragmentSwitch() {
    }

    final override fun getFragmentContainerId(): Int {
        return binding.fragmentContainer.id
    }

    final override fun onVerifyBackHook() {
        //do nothing
    }
}
