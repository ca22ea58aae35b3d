// Stand-in for the Evvitra ad SDK, which no registry serves: the SDK's server config as it is
// stored: an answer code, the data as JSON, and that data read into its bean.
package cn.evvitra.ad.inland.base.javabean;

public class EvvitraServiceConfig {
    private int code;
    private String data;
    private transient DataBean dataBean;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public static class DataBean {
    }
}
