// Stand-in for the Evvitra ad SDK, which no registry serves: what a native video ad's player reports (the placeholder ad has no video, so nothing calls it).
package cn.evvitra.ad.inland.base.natives;

public interface EvvitraNativesAdVideoListener {
    void onAdVideoPlayError(String errorMsg);

    void onProgressUpdate(int current, int total);

    void onVideoAdComplete();

    void onVideoAdContinuePlay();

    void onVideoAdPaused();

    void onVideoAdStartPlay();

    void onVideoError(int errorCode, int extraCode);

    default void onVideoLoad() {
    }
}
