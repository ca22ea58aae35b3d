// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: a native ad of its older native
// API, as the placeholder: the text "Ad", no images, and no app behind it (status 0).
package com.qq.e.ads.nativ;

public class NativeADDataRef {
    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public int getAPPStatus() {
        return 0;
    }
}
