/*
 * Binds mail_list_search, a ConstraintLayout root containing two included layouts. inflate
 * inflates with no parent, then finds each included root by id and passes it to that layout's own
 * binding class's bind, so the result nests a keywords history binding and a search bar binding.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class MailListSearchBinding implements ViewBinding {

    public MailListSearchBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull IncSearchKeywordsHistoryBinding keywordsHistoryBinding,
            @NonNull IncSearchBarBinding searchBarBinding) {
        this.rootLayout = rootLayout;
        this.keywordsHistoryBinding = keywordsHistoryBinding;
        this.searchBarBinding = searchBarBinding;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final IncSearchKeywordsHistoryBinding keywordsHistoryBinding;

    @NonNull
    public final IncSearchBarBinding searchBarBinding;

    @NonNull
    public static MailListSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent argument the root is never attached here and its XML layout params are
        // dropped; the caller must add it to a container.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.mail_list_search, null, false);
        return new MailListSearchBinding(root,
                IncSearchKeywordsHistoryBinding.bind(root.findViewById(R.id.keywordsHistoryBinding)),
                IncSearchBarBinding.bind(root.findViewById(R.id.searchBarBinding)));
    }
}
