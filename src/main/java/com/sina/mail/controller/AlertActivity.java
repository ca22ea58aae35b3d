/*
 * Shows an AlertModel, passed under the "model" extra, as a MaterialDialog inside an otherwise
 * empty activity. onCreate only reads the model, and onResume builds and shows the dialog with a
 * fixed positive button and an optional negative one. Both the positive button and any dismissal
 * call onBackPressed, so closing the dialog also closes the activity.
 */
package com.sina.mail.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.AlertModel;

public class AlertActivity extends Activity {

    public AlertModel model;

    private MaterialDialog alertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = getIntent().getParcelableExtra("model");
        setContentView(R.layout.activity_alert);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a model there is nothing to show, so the activity closes at once.
        if(model == null) {
            onBackPressed();
            return;
        }

        // onResume runs again after every pause. This check stops a second dialog from being
        // stacked on top of one that is still showing.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.positiveText("确定");
        builder.title(model.getTitle());
        builder.content(model.getContent());

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                AlertActivity.this.onBackPressed();
            }
        });
        if (model.getNegative() != null) {
            builder.negativeText(model.getNegative());
        }
        MaterialDialog dialog = builder.build();
        alertDialog = dialog;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AlertActivity.this.onBackPressed();
            }
        });
        dialog.show();

    }
}
