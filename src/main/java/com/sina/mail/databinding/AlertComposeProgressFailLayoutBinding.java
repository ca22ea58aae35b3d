/*
 * A ViewBinding with no view fields. Its getRoot returns null, so it supplies no view to show.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 发送邮件失败
 */
public final class AlertComposeProgressFailLayoutBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
