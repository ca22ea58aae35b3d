/*
 * Receives video events from a native advert and forwards some of them to the host's
 * RecyclerAdMediaListener. Start, pause, complete, load and error events are forwarded; progress,
 * continue-play and play-error events are only logged. Each forward is skipped when the listener
 * is null. NativeAdWrapper.bindMediaView creates a new instance on every call.
 */
package cn.alrarix.ad.ms.adapter;

import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

/**
 * 视频播放状态回调，转发给媒体监听
 */
public final class NativeVideoListener implements EvvitraNativesAdVideoListener {
    public final RecyclerAdMediaListener listener;

    public NativeVideoListener(RecyclerAdMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdVideoPlayError(String errorMsg) {
        // The error message is dropped and not forwarded, unlike in onVideoError.
        LogEvvitra.e("MenMsNativeAd onAdVideoPlayError：");
    }

    @Override
    public void onProgressUpdate(int current, int total) {//视频进度回调
        // Only logged; progress values such as current 3000 of total 15000 never reach the host
        // listener.
        LogEvvitra.e("MenMsNativeAd 视频总时长：" + total + "  播放时长 ： " + current);

    }

    @Override
    public void onVideoAdComplete() {
        LogEvvitra.e("MenMsNativeAd VideoCompleted：");
        if (listener != null) {
            listener.onVideoCompleted();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        // Continuing playback is only logged, so the host gets no event when playback resumes.
        LogEvvitra.e("MenMsNativeAd onVideoAdContinuePlay：");
    }


    @Override
    public void onVideoAdPaused() {
        LogEvvitra.e("MenMsNativeAd onVideoAdPaused：");
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoAdStartPlay() {
        LogEvvitra.e("MenMsNativeAd onVideoAdStartPlay：");
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // The error and extra codes are discarded, and the host gets only an onVideoError call
        // with no arguments.
        LogEvvitra.e("MenMsNativeAd onVideoError：");
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    public void onVideoLoad() {
        LogEvvitra.e("MenMsNativeAd onVideoLoad：");
        if (listener != null) {
            listener.onVideoLoaded();
        }
    }
}
