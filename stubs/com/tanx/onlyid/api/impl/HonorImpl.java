// Stand-in for a vendor provider of the Tanx OAID SDK (see UnsupportedDevice).
package com.tanx.onlyid.api.impl;

import android.content.Context;

public class HonorImpl extends UnsupportedDevice {
    public HonorImpl(Context context) {
        super(context);
    }
}
