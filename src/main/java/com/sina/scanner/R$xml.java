/*
 * Holds the int IDs of the app's XML resources, all prefixed 0x7f15, in a final class that cannot
 * be instantiated.
 */
package com.sina.scanner;

public final class R$xml {
        public static final int network_security_config = 0x7f150007;
        public static final int picker_file_paths = 0x7f150008;
        public static final int standalone_badge = 0x7f150009;
        public static final int standalone_badge_gravity_bottom_end = 0x7f15000a;
        public static final int standalone_badge_gravity_bottom_start = 0x7f15000b;
        public static final int standalone_badge_gravity_top_start = 0x7f15000c;
        public static final int standalone_badge_offset = 0x7f15000d;
        /**
         * Entry 0x0f follows 0x0d, and index 0x0e has no field here.
         */
        public static final int wbsdk_filepaths = 0x7f15000f;

        private R$xml() {
        }
}
