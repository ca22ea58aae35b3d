package com.sina.mail.controller.search;

import android.view.View;

import com.sina.mail.databinding.FragmentContactSearchBinding;

/**
 * Runnable whose only effect is making the binding's emptyView visible; nothing is hidden or
 * reset.
 */
public final class ContactSearchShower implements Runnable {
    public final FragmentContactSearchBinding contactSearchBinding;

    public ContactSearchShower(FragmentContactSearchBinding binding) {
        this.contactSearchBinding = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.contactSearchBinding.emptyView.setVisibility(View.VISIBLE);
    }
}
