// Stand-in for the Qumeng ad SDK, which no registry serves: a location the app may hand to the SDK.
package com.qumeng.advlib.core;

public interface IQLocation {
    double getLatitude();

    double getLongitude();
}
