/*
 * Shows a positioned dialog listing labels for the new-mail button. Tapping a row sends that
 * label's key and position to the listener stored in NewMailButtonConfig, then dismisses the
 * dialog. Window gravity and x/y offsets come from the "gravity", "offsetX" and "offsetY"
 * arguments. The host must implement OnDismissListener: this is the parent fragment if there is
 * one, otherwise the activity. The host is told on each dismissal, and the reference is dropped on
 * detach. Each row reads its item from NewMailButtonConfig's label list by adapter position.
 */
package com.sina.mail.controller.maillist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.free.R;

@Deprecated
public class FabLabelDialogFragment extends AppCompatDialogFragment {


    public interface OnDismissListener {
        void onDismiss();
    }

    public OnDismissListener dismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes precedence over the activity. The cast throws ClassCastException
        // if the chosen host does not implement OnDismissListener.
        Fragment parent = getParentFragment();
        if (parent != null) {
            dismissListener = (OnDismissListener) parent;
        } else {
            dismissListener = (OnDismissListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.fab_label_dialog);
        // A tap outside the dialog closes it, which also passes through onDismiss and so notifies
        // the host.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fab_label_dialog, container, false);
    }

    @Override
    public void onDetach() {
        // Cleared before detaching, so a dismissal arriving after detach finds null in onDismiss
        // and does not call the old host.
        dismissListener = null;
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The arguments bundle must be present. A missing key reads as 0 through getInt.
        Bundle arguments = getArguments();

        RecyclerView recyclerView = view.findViewById(R.id.rv_fab_label_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CellDecoration(getContext()));
        labelAdapter = new LabelAdapter();
        recyclerView.setAdapter(labelAdapter);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // x and y are offsets relative to the gravity edge. For example, gravity TOP|END with
            // offsetX 16 places the dialog 16 px in from the right edge.
            attributes.gravity = arguments.getInt("gravity");
            attributes.x = arguments.getInt("offsetX");
            attributes.y = arguments.getInt("offsetY");
            window.setAttributes(attributes);
        }

    }

    public LabelAdapter labelAdapter;

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        public LabelViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_fab_label_item, parent, false));
            TextView tvLabel = itemView.findViewById(R.id.fab_label_text);
            ImageView labelIcon = itemView.findViewById(R.id.fab_label_icon);

            // The listener is set once per holder and reads the position at click time, so a
            // recycled holder reports its current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewMailButtonConfig.OnLabelClickListener listener = NewMailButtonConfig.INSTANCE.getOnLabelClickListener();
                    if (listener != null) {
                        int position = getAdapterPosition();
                        BaseBottomSheetDialog.GridItem item = NewMailButtonConfig.INSTANCE.getLabelList().get(position);
                        // The listener gets the item's key, not its display text, along with the
                        // row position.
                        listener.onLabelClick(item.getKey(), position);
                        // The dialog is dismissed only when a listener is set. With no listener, a
                        // tap does nothing.
                        dismiss();
                    }
                }
            });
        }
    }


    public class LabelAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LabelViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LabelViewHolder labelViewHolder = ((LabelViewHolder) holder);
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

}
