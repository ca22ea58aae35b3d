// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the base of its ad
// click listeners; a click it is asked to perform goes to the view.
package com.pelravik.mediationsdk.internal.listener;

import android.view.View;

public abstract class BaseClickListener {
    public void performClick(View v) {
        if (v != null) v.performClick();
    }
}
