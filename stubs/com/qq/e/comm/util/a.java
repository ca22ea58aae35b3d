// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: the verifier of a cloud
// setting's signature, under the name the callers use. The SDK's signing key is not here, so no
// signature verifies: a stored or fetched setting is never taken as genuine.
package com.qq.e.comm.util;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public boolean a(String signature, String md5) {
        return false;
    }
}
