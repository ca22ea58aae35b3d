/*
 * Resolves a device identifier and keeps it in the static oaid field. getOaid first checks that
 * field, then OaidStore.Holder.INSTANCE, then preferences under "KEY_OAID". Only if all are empty
 * and a request is allowed does it choose a provider from Build fields and system properties. It
 * caches that provider in PushUtils.sharedInstance and calls requestOaid with a CallbackWrapper,
 * which writes the result back into oaid. The method returns the value known at return time, which
 * can be "", and also passes that value to the caller's callback.
 */
package oaid;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.push2.PushUtils;
import com.sina.lib.common.util.SMLogger;
import com.sina.mail.controller.maillist.ad.RecyclerAdListenerAdapter;
import com.tanx.onlyid.api.impl.HonorImpl;
import com.tanx.onlyid.api.impl.b_2;
import com.tanx.onlyid.api.impl.d_2;
import com.tanx.onlyid.api.impl.e_2;
import com.tanx.onlyid.api.impl.g_2;
import com.tanx.onlyid.api.impl.i_2;
import com.tanx.onlyid.api.impl.n_2;
import com.tanx.onlyid.api.impl.p_2;
import com.tanx.onlyid.api.impl.r_2;
import com.tanx.onlyid.api.impl.s_2;
import com.tanx.onlyid.api.impl.v_2;
import com.tanx.onlyid.api.impl.x_2;
import com.tanx.onlyid.api.impl.y_2;
import com.tanx.onlyid.api.impl.z_2;
import fallback.UnsupportedOaidProvider;
import meizu.MeizuOaidProvider;

public final class OaidHelper {

    /**
     * Created lazily by getInstance; volatile so that a thread reading a non-null reference sees a
     * fully constructed object.
     */
    public volatile static OaidHelper instance;

    public volatile static boolean initialized = false;
    /**
     * Shared between getOaid and CallbackWrapper, which providers may call on other threads; an
     * empty value makes the next getOaid call look the identifier up again.
     */
    public volatile static String oaid;
    public volatile static String alternateId;

    /**
     * Passed to PrefsStore.getInstance for the preferences lookup; it is not assigned anywhere in
     * this class.
     */
    public Application application;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stores each provider result in the static oaid before forwarding it, so a later getOaid call
     * returns the value without another request; the wrapped callback may be null.
     */
    public final static class CallbackWrapper implements OaidCallback {

        public final OaidCallback callback;

        public CallbackWrapper(OaidCallback callback) {
            this.callback = callback;
        }

        @Override
        public void oaidSucc(String id) {
            oaid = id;
            if (callback != null)
                callback.oaidSucc(oaid);
        }

        @Override
        public void oaidError(Exception e) {
            // Clearing to "" rather than keeping an old value means the next getOaid call with
            // skipRequest false starts a new request.
            oaid = "";
            if (callback != null)
                callback.oaidError(e);
        }
    }

    /**
     * With skipRequest true only the in-memory value and the two stores are consulted and no
     * provider is created or called.
     */
    public String getOaid(Context context, boolean skipRequest, OaidCallback callback) {

        if (TextUtils.isEmpty(oaid)) {
            String cachedOaid = OaidStore.Holder.INSTANCE.oaid;
            // A null from the holder is turned into "" so the emptiness checks below behave the
            // same for null and empty.
            oaid = cachedOaid == null ? "" : cachedOaid;
            if (TextUtils.isEmpty(oaid)) {
                oaid = PrefsStore.getInstance(application).getString("KEY_OAID");
            }

            // A request is started only when every cache came up empty; a value found in any store
            // short-circuits provider detection.
            if (TextUtils.isEmpty(oaid) && !skipRequest) {
                CallbackWrapper wrapper = new CallbackWrapper(callback);
                // 只使用 Application Context
                if (context != null && !(context instanceof Application)) {
                    // The provider is kept in the static PushUtils.sharedInstance and outlives
                    // this call, so it receives the application context rather than, say, an
                    // Activity.
                    context = context.getApplicationContext();
                }
                // A provider chosen on an earlier call is reused, so the device detection below
                // runs only while PushUtils.sharedInstance is null.
                OaidProvider provider = PushUtils.sharedInstance;
                if (provider == null) {

                    String manufacturer = Build.MANUFACTURER;

                    boolean lenovo = Build.MANUFACTURER.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("LENOVO") || Build.BRAND.equalsIgnoreCase("ZUK");
                    boolean moto = Build.MANUFACTURER.equalsIgnoreCase("MOTOLORA") || Build.BRAND.equalsIgnoreCase("MOTOLORA");
                    // Meizu is also recognised by "FLYME" anywhere in the upper-cased
                    // Build.DISPLAY, even when manufacturer and brand say otherwise.
                    boolean meizu = Build.MANUFACTURER.equalsIgnoreCase("MEIZU") || Build.BRAND.equalsIgnoreCase("MEIZU") || Build.DISPLAY.toUpperCase().contains("FLYME");
                    boolean nubia = Build.MANUFACTURER.equalsIgnoreCase("NUBIA") || Build.BRAND.equalsIgnoreCase("NUBIA");

                    // Xiaomi
                    String brand = Build.BRAND;
                    // An absent property comes back as the "" default, which the emptiness checks
                    // treat as not present.
                    String mIUIVersionName = RecyclerAdListenerAdapter.getSystemProperty("ro.miui.ui.version.name", "");
                    boolean xiaomi = Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("REDMI");

                    // BlackShark
                    boolean blackshark = Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK") || Build.BRAND.equalsIgnoreCase("BLACKSHARK");

                    // Samsung
                    boolean samsung = Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG") || Build.BRAND.equalsIgnoreCase("SAMSUNG");

                    // Vivo
                    boolean vivo = Build.MANUFACTURER.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("VIVO") || !TextUtils.isEmpty(RecyclerAdListenerAdapter.getSystemProperty("ro.vivo.os.version", ""));

                    // Asus 华硕
                    boolean asus = Build.MANUFACTURER.equalsIgnoreCase("ASUS") || Build.BRAND.equalsIgnoreCase("ASUS");

                    // The first matching branch wins, so order matters: a device reporting
                    // manufacturer XIAOMI and also a vivo OS version gets z_2, because the Xiaomi
                    // test comes before the vivo test.
                    if (lenovo || moto) {
                        provider = new p_2(context);
                    } else if (meizu) {
                        provider = new MeizuOaidProvider(context);
                    } else if (nubia) {
                        provider = new s_2(context);
                    } else if (xiaomi || !TextUtils.isEmpty(mIUIVersionName) || blackshark) {
                        provider = new z_2(context);
                    } else if (samsung) {
                        provider = new x_2(context);
                    } else if (vivo) {
                        provider = new y_2(context);
                    } else if (asus) {
                        provider = new b_2(context);
                    } else {
                        // Holds Build.BRAND unchanged, not upper-cased; every comparison against
                        // it ignores case.
                        String brandUpper = Build.BRAND;
                        String emui = RecyclerAdListenerAdapter.getSystemProperty("ro.build.version.emui", "");
                        String opporom = RecyclerAdListenerAdapter.getSystemProperty("ro.build.version.opporom", "");
                        String freeme = RecyclerAdListenerAdapter.getSystemProperty("ro.build.freeme.label", "");
                        String brands = RecyclerAdListenerAdapter.getSystemProperty("ro.odm.manufacturer", "");

                        // HonorImpl is used only if it reports supported(); otherwise provider
                        // stays null and, because huaWei also matches HONOR, the device falls
                        // through to n_2.
                        if (brandUpper.equalsIgnoreCase("HONOR")) {
                            HonorImpl honor = new HonorImpl(context);
                            if (honor.supported()) {
                                provider = honor;
                            }
                        }

                        if (provider == null) {
                            boolean huaWei = manufacturer.equalsIgnoreCase("HUAWEI") || brandUpper.equalsIgnoreCase("HUAWEI") || brandUpper.equalsIgnoreCase("HONOR");
                            if (huaWei || !TextUtils.isEmpty(emui)) {
                                provider = new n_2(context);
                            } else {
                                boolean oppo = manufacturer.equalsIgnoreCase("OPPO") || brandUpper.equalsIgnoreCase("OPPO") || brandUpper.equalsIgnoreCase("REALME") || !TextUtils.isEmpty(opporom);

                                // OPPO, Realme, OnePlus, or any device with an opporom build
                                // property share v_2.
                                if (oppo || manufacturer.equalsIgnoreCase("ONEPLUS") || brandUpper.equalsIgnoreCase("ONEPLUS")) {
                                    provider = new v_2(context);
                                } else {
                                    // Coolpad
                                    boolean coolPad = false;
                                    // Coolpad is detected by whether this package is installed;
                                    // getPackageInfo throws when it is absent, and the empty catch
                                    // leaves coolPad false.
                                    try {
                                        context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
                                        coolPad = true;
                                    } catch (Exception e) {
                                    }

                                    // If none of these match, provider stays null and the generic
                                    // chain below decides.
                                    if (coolPad) {
                                        provider = new d_2(context);
                                    } else if (brands.equalsIgnoreCase("PRIZE")) {
                                        provider = new e_2(context);
                                    } else if (!TextUtils.isEmpty(freeme)) {
                                        provider = new g_2(context);
                                    }
                                }
                            }
                        }
                    }


                    // Stored even when null or unsupported; in that case the fallback branch
                    // overwrites it with the provider it settles on.
                    PushUtils.sharedInstance = provider;
                    // Fallback order: the vendor provider if supported, else r_2, else i_2, else
                    // UnsupportedOaidProvider, whichever supported() accepts first.
                    if (provider != null && provider.supported()) {
                        SMLogger.getInstance().logDebug("OaidHelper", "Manufacturer interface has been found: " + PushUtils.sharedInstance.getClass().getName());
                        provider = PushUtils.sharedInstance;
                    } else {
                        provider = new r_2(context);
                        if (provider.supported()) {
                            SMLogger.getInstance().logDebug("OaidHelper", "Mobile Security Alliance has been found: " + r_2.class.getName());
                        } else {
                            provider = new i_2(context);
                            if (provider.supported()) {
                                SMLogger.getInstance().logDebug("OaidHelper", "Google Play Service has been found: " + i_2.class.getName());
                            } else {
                                provider = new UnsupportedOaidProvider();
                                SMLogger.getInstance().logDebug("OaidHelper", "OAID/AAID was not supported: " + UnsupportedOaidProvider.class.getName());
                            }
                        }
                        // Caching the chosen fallback means later calls skip both detection and
                        // the supported() probes.
                        PushUtils.sharedInstance = provider;
                    }
                }
                // The result reaches the caller through the wrapper, which first updates oaid;
                // whether that happens before this method returns depends on the provider.
                provider.requestOaid(wrapper);
            }
        }
        // A store lookup can leave null here; it is normalised so the return value and the
        // callback argument are not null.
        if (oaid == null) {
            oaid = "";
        }
        // The callback gets the current value at once, which is "" while a request started above
        // is still pending; the wrapper may later call the same callback again with the result.
        if (callback != null) {
            callback.oaidSucc(oaid);
        }
        return oaid;
    }
}
