// Stand-in for the Evvitra ad SDK, which no registry serves: the texts of the placeholder native ad: an image ad (type 1) with no images and no price.
package cn.evvitra.ad.inland.base.natives;

import java.util.Collections;
import java.util.List;

public class EvvitraNativeAdData {
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad";
    }

    public String getBrandUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public int getEvvitraNativeType() {
        return 1;
    }

    public int getInteractionType() {
        return 1;
    }

    public double getPrice() {
        return 0;
    }
}
