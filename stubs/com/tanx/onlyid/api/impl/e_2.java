// Stand-in for a vendor provider of the Tanx OAID SDK (see UnsupportedDevice).
package com.tanx.onlyid.api.impl;

import android.content.Context;

public class e_2 extends UnsupportedDevice {
    public e_2(Context context) {
        super(context);
    }
}
