/*
 * Click listener whose handler does nothing, so clicks on its view have no effect.
 */
package com.sina.mail.controller.contact;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener() {
    }

    @Override
    public void onClick(View v) {

    }
}
