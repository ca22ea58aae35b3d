// Stand-in for the Sax Mob splash ad SDK, which no registry serves: the request statistics report,
// which goes nowhere here.
package cn.com.galvevio.sax.mob.report;

import android.content.Context;

public class AdStatsReporter {
    public AdStatsReporter(Context context, String adUnitId) {
    }

    public void report() {
    }
}
