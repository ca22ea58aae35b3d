/*
 * Binds the fragment_mail_search layout, whose root is a ConstraintLayout holding a message list,
 * a bottom bar, a radio group, a spinner and several plain views. inflate creates the tree and
 * bind fills the ten final fields through the constructor. bind then sets two extra mutable
 * fields: filterButton and rbMsgFilterStar. Code that reads those two fields needs a binding
 * produced by bind, because the constructor leaves them unset.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.newcore.message.MessageListView;
import com.sina.mail.view.CustomerSpinner;
import com.sina.mail.view.SearchBottomBar;

public final class FragmentMailSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SearchBottomBar bottomBar;

    @NonNull
    public final View divider;

    @NonNull
    public final MessageListView messageList;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final CustomerSpinner spinner;

    @NonNull
    public final View footerView;

    @NonNull
    public final View shadowView;

    @NonNull
    public final AppCompatTextView textView;
    /**
     * Non-final and not set by the constructor; bind assigns the same object as spinner, so a
     * binding built with the constructor alone leaves this field null.
     */
    @NonNull
    public com.sina.mail.view.CustomerSpinner filterButton;
    /**
     * Filled by bind from R.id.rbMsgFilterStar, separately from the radioButton field, which is
     * looked up by R.id.radioButton.
     */
    @NonNull
    public android.widget.RadioButton rbMsgFilterStar;


    /**
     * The argument order is spinner, divider, messageList, radioGroup, radioButton, bottomBar,
     * shadowView, textView, footerView. Several of these are plain View parameters, so a swapped
     * argument still compiles.
     */
    public FragmentMailSearchBinding(@NonNull final ConstraintLayout rootView, @NonNull final CustomerSpinner spinner,
            @NonNull final View divider, @NonNull final MessageListView messageList,
            @NonNull final RadioGroup radioGroup, @NonNull final RadioButton radioButton,
            @NonNull final SearchBottomBar bottomBar, @NonNull final View shadowView,
            @NonNull final AppCompatTextView textView, @NonNull final View footerView) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.divider = divider;
        this.messageList = messageList;
        this.radioGroup = radioGroup;
        this.radioButton = radioButton;
        this.bottomBar = bottomBar;
        this.shadowView = shadowView;
        this.textView = textView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMailSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMailSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root the parent's layout
        // params; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_mail_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMailSearchBinding bind(@NonNull View rootView) {
        // None of the findViewById results is checked, so an id missing from the layout becomes a
        // null field rather than an exception.
        FragmentMailSearchBinding binding = new FragmentMailSearchBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.spinner),
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.messageList),
                rootView.findViewById(R.id.radioGroup),
                rootView.findViewById(R.id.radioButton),
                rootView.findViewById(R.id.bottomBar),
                rootView.findViewById(R.id.shadowView),
                rootView.findViewById(R.id.textView),
                rootView.findViewById(R.id.footerView));
        // One region spinner: the page sets its options as filterButton and follows its selection as spinner.
        binding.filterButton = binding.spinner;
        // Looked up after construction; if the layout has no view with this id, the field stays
        // null.
        binding.rbMsgFilterStar = rootView.findViewById(R.id.rbMsgFilterStar);
        return binding;
    }
}
