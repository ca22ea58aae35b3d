/*
 * Binds a RelativeLayout root holding one RecyclerView; the single inflate builds
 * layout_message_filter_pop detached and calls the constructor directly, with no bind method.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class LayoutMessageFilterPopBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView listView;

    public LayoutMessageFilterPopBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMessageFilterPopBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes give no LayoutParams; a
        // non-RelativeLayout root throws ClassCastException, and an absent R.id.listView leaves
        // listView null.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.layout_message_filter_pop, null, false);
        return new LayoutMessageFilterPopBinding(root, root.findViewById(R.id.listView));
    }
}
