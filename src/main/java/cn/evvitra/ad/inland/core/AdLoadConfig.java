/*
 * Mutable holder for ad loading settings. Its fields are public, so callers can read and write
 * them directly as well as through the getters and setters. Default values are a tolerate time of
 * 5, a maximum count of 4 and disabled, and the rest start at zero or null. Only
 * setMaxTolerateTime changes its argument before storing it; assigning the public field directly
 * skips that step.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.util.config.EvvitraTimeConfig;

/**
 * 说明：广告加载相关配置
 */
public final class AdLoadConfig {
    //最大耗时时间（默认5）
    public float maxTolerateTime = 5f;
    //最大请求次数
    public int maxCount = 4;
    //是否启用
    public boolean enabled = false;
    //重试次数
    public int retryCount;
    //最大重试次数
    public int maxRetry;
    //广告位id
    public String slotId;
    //阈值
    public float threshold;
    //比例
    public float ratio;

    /**
     * No-argument constructor; every field keeps its initializer default until it is set.
     */
    public AdLoadConfig() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final float getMaxTolerateTime() {
        return maxTolerateTime;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final float getThreshold() {
        return threshold;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final String getSlotId() {
        return slotId;
    }

    public final int getMaxRetry() {
        return maxRetry;
    }

    /**
     * Stores the flag as given; isEnabled returns false until this or a direct field write sets
     * it.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setMaxTolerateTime(float maxTolerateTime) {
        // The argument goes through EvvitraTimeConfig.getMaxTolerateTime, so the stored value may
        // differ from what was passed in. The field default of 5 never goes through it.
        this.maxTolerateTime = EvvitraTimeConfig.getMaxTolerateTime(maxTolerateTime);
    }

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Stores any int without a range check, including zero or negative values.
     */
    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public final void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

}
