// Stand-in for the Evvitra ad SDK, which no registry serves: the time limits of an ad load. A
// tolerated load time that is not positive falls back to the default of five seconds.
package cn.evvitra.ad.inland.base.util.config;

public final class EvvitraTimeConfig {
    private static final float DEFAULT_MAX_TOLERATE_TIME = 5f;

    private EvvitraTimeConfig() {
    }

    public static float getMaxTolerateTime(float seconds) {
        return seconds > 0 ? seconds : DEFAULT_MAX_TOLERATE_TIME;
    }
}
