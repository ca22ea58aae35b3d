package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactoryB(private val fragment: Fragment): Function0<ViewModelProvider.Factory> {

    /**
     * Reads the activity's default factory anew each call; needs an attached fragment.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory

}
