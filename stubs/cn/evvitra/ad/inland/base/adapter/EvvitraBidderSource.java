// Stand-in for the Evvitra ad SDK, which no registry serves: the reasons an ad's price notice gives.
package cn.evvitra.ad.inland.base.adapter;

public enum EvvitraBidderSource {
    OtherReason
}
