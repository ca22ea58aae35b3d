// Stand-in for the last provider of the Tanx OAID SDK, the one for devices that have none: it
// reports the id as unsupported (see com.tanx.onlyid.api.impl.UnsupportedDevice).
package fallback;

import com.tanx.onlyid.api.impl.UnsupportedDevice;

public class UnsupportedOaidProvider extends UnsupportedDevice {
    public UnsupportedOaidProvider() {
        super(null);
    }
}
