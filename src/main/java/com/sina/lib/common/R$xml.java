/*
 * Maps XML resource names to int IDs for lookups such as Resources.getXml; like the string IDs,
 * these are compile-time constants inlined into every caller.
 */
package com.sina.lib.common;

public final class R$xml {
    private R$xml() {
    }
    public static final int network_security_config = 2132082695;
    public static final int standalone_badge = 2132082697;
    public static final int standalone_badge_gravity_bottom_end = 2132082698;
    public static final int standalone_badge_gravity_bottom_start = 2132082699;
    public static final int standalone_badge_gravity_top_start = 2132082700;
    public static final int standalone_badge_offset = 2132082701;
    public static final int wbsdk_filepaths = 2132082703;
}
