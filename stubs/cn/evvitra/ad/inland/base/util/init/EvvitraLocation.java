// Stand-in for the Evvitra ad SDK, which no registry serves: a location the app hands the SDK.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraLocation {
    private final double latitude;
    private final double longitude;
    private final long time;

    public EvvitraLocation(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
