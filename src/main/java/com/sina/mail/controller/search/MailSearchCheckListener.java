package com.sina.mail.controller.search;

import android.widget.RadioGroup;

import com.sina.mail.databinding.FragmentMailSearchBinding;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * On each radio change, hide the bottom bar until the refiltered list scrolls again, then push the checked id into the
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
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.mailSearchBinding.bottomBar.hide();
        // trySend never suspends; if the channel is full or closed, this id is dropped instead of
        // blocking the UI thread.
        this.producerScope.offer(Integer.valueOf(checkedId));
    }
}
