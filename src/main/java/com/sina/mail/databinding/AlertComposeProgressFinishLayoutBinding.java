/*
 * A ViewBinding that declares no view fields. getRoot returns null, so no layout comes from this
 * binding.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * alert_compose_progress_finish_layout
 */
public final class AlertComposeProgressFinishLayoutBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
