// Stand-in for the Evvitra ad SDK, which no registry serves: what a shown native ad reports.
package cn.evvitra.ad.inland.base.natives;

public interface EvvitraNativeADEventListener {
    void onClick();

    void onClose();

    void onExposure();
}
