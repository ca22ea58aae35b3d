// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: its start with the app id, and global
// switches.
package com.beizi.fusion;

public class BeiZis {
    private static boolean supportPersonalized = true;
    private static String appId;

    public static void init(android.content.Context context, String id) {
        appId = id;
    }

    public static void setSupportPersonalized(boolean support) {
        supportPersonalized = support;
    }

    public static boolean isSupportPersonalized() {
        return supportPersonalized;
    }
}
