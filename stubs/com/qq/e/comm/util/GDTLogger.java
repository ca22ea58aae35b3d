// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: its debug log.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void d(String msg) {
        Log.d("GDTLogger", msg);
    }
}
