/*
 * Sets a fresh AdLoadLoading value on the given LiveData through a helper callable from any
 * thread.
 */
package com.sina.mail.controller.maillist.ad;

import androidx.lifecycle.MutableLiveData;

import com.sina.lib.common.ext.LiveDataHelpersKtKt;

import loadstate.AdLoadLoading;

public final class LiveDataUtils {
    public static void observeWithDefault(MutableLiveData state) {
        LiveDataHelpersKtKt.setValueOnAnyThread(state, new AdLoadLoading<>());
    }
}
