// Stand-in for a vendor provider of the Tanx OAID SDK (see UnsupportedDevice).
package com.tanx.onlyid.api.impl;

import android.content.Context;

public class b_2 extends UnsupportedDevice {
    public b_2(Context context) {
        super(context);
    }
}
