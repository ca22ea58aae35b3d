// Stand-in for the Evvitra ad SDK, which no registry serves: an ad error, a code and its description.
package cn.evvitra.ad.inland.core.config;

public class EvvitraAdError {
    private final String code;
    private final String desc;

    public EvvitraAdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
