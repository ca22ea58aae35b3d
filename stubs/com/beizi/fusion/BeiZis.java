// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: global switches.
package com.beizi.fusion;

public class BeiZis {
    private static boolean supportPersonalized = true;

    public static void setSupportPersonalized(boolean support) {
        supportPersonalized = support;
    }

    public static boolean isSupportPersonalized() {
        return supportPersonalized;
    }
}
