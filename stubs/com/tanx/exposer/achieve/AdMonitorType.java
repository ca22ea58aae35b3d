// Stand-in for the Tanx ad SDK, which no registry serves: the kind of an ad monitor report, as the
// app's AdMonitorCallback passes it on; the app names no kind itself.
package com.tanx.exposer.achieve;

public enum AdMonitorType {
}
