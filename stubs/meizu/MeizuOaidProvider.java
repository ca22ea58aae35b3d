// Stand-in for the Meizu provider of the Tanx OAID SDK (see com.tanx.onlyid.api.impl.UnsupportedDevice).
package meizu;

import android.content.Context;

import com.tanx.onlyid.api.impl.UnsupportedDevice;

public class MeizuOaidProvider extends UnsupportedDevice {
    public MeizuOaidProvider(Context context) {
        super(context);
    }
}
