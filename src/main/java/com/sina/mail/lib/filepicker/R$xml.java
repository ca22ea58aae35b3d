/*
 * Holds the integer identifiers of XML resources, such as picker_file_paths, for Android resource
 * lookups; the private constructor keeps the class from being instantiated.
 */
package com.sina.mail.lib.filepicker;

public final class R$xml {
    public static final int network_security_config = 2132082690;
    public static final int picker_file_paths = 2132082691;
    public static final int standalone_badge = 2132082692;
    public static final int standalone_badge_gravity_bottom_end = 2132082693;
    public static final int standalone_badge_gravity_bottom_start = 2132082694;
    public static final int standalone_badge_gravity_top_start = 2132082695;
    public static final int standalone_badge_offset = 2132082696;

    private R$xml() {
    }
}
