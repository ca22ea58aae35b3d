// Stand-in for the AdView ad mediation SDK ("galribex"), which no registry serves: a native ad as
// the SDK hands it to the app: its texts and images, the network's own ad, and the share it came from.
package com.galribex.natives;

import com.galribex.util.obj.Ration;

public class NativeAdInfo {
    private Ration ration;
    private Object origin;
    private String title;
    private String iconUrl;
    private String description;
    private String imageUrl;

    public void setRation(Ration ration) {
        this.ration = ration;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Ration getRation() {
        return ration;
    }

    public Object getOrigin() {
        return origin;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
