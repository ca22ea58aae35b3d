// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: one unified feed ad. Its texts
// are plain placeholders; bindAdToView puts the placeholder ad into the container (exposure) and
// makes the given views call clicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.List;

public class NativeUnifiedADData {
    private NativeADEventListener listener;
    private View placeholder;

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getImgUrl() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }

    /** 1: an image ad (2 would be a video). */
    public int getAdPatternType() {
        return 1;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        if (placeholder == null) {
            placeholder = AdPlaceholder.create(context);
        }
        if (placeholder.getParent() != container) {
            if (placeholder.getParent() != null) {
                ((android.view.ViewGroup) placeholder.getParent()).removeView(placeholder);
            }
            container.addView(placeholder, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onADExposed();
            }
        }
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, Object mediaListener) {
    }

    public void destroy() {
        listener = null;
    }
}
