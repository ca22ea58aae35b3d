/*
 * Names a consumer of Android View objects so that callers can accept views through one type.
 */
package com.sina.lib.common.util;

import android.view.View;

import androidx.core.util.Consumer;

public interface ViewConsumer extends Consumer<View> {

}
