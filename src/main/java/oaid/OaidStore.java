package oaid;

/**
 * The OAID kept in memory for the process, read by OaidHelper before preferences.
 */
public final class OaidStore {

    public volatile String oaid;

    public static final class Holder {
        public static final OaidStore INSTANCE = new OaidStore();
    }
}
