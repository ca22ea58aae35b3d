package com.sina.mail.controller.search;

import android.view.View;

import com.sina.mail.databinding.FragmentFileSearchBinding;

/**
 * Runnable whose only effect is making the binding's emptyView visible; nothing is hidden or
 * reset.
 */
public final class FileSearchShower implements Runnable {
    public final FragmentFileSearchBinding fileSearchBinding;

    public FileSearchShower(FragmentFileSearchBinding binding) {
        this.fileSearchBinding = binding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fileSearchBinding.emptyView.setVisibility(View.VISIBLE);
    }
}
