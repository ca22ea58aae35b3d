package com.sina.mail.controller.search;

import android.widget.RadioGroup;

import com.sina.mail.databinding.FragmentMailSearchBinding;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * On each radio change, refresh the search bar's filter state, then push the checked id into the
 * producer's channel.
 */
public final class MailSearchCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final FragmentMailSearchBinding mailSearchBinding;
    public final ProducerScope producerScope;

    public MailSearchCheckListener(FragmentMailSearchBinding binding, ProducerScope producerScope) {
        this.mailSearchBinding = binding;
        this.producerScope = producerScope;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int it) {
        this.mailSearchBinding.searchBar.onFilterChanged();
        // trySend never suspends; if the channel is full or closed, this id is dropped instead of
        // blocking the UI thread.
        this.producerScope.trySend_JP2dKIU(Integer.valueOf(it));
    }
}
