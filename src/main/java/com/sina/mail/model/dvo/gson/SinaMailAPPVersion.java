package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SinaMailAPPVersion {

    private int minSdk = 0;
    /**
     * 版本号
     */
    @SerializedName("build")
    @Expose
    private int versionCode;

    /**
     * 跳转下载或更新地址
     */
    @SerializedName("download_url")
    @Expose
    private String downloadUrl;

    /**
     * 版本名称
     */
    @SerializedName("id")
    @Expose
    private String versionName;

    /**
     * 更新说明
     */
    @SerializedName("description")
    @Expose
    private String updateDesc;

    /**
     * 文件哈希
     */
    @SerializedName("hash")
    private String hash;

    /**
     * 是否强制更新
     */
    @SerializedName("force")
    private boolean force;


    /**
     *
     * @return
     * The build
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     *
     * @param versionCode
     * The versionCode
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    /**
     *
     * @return
     * The hash
     */
    public String getHash() {
        return hash;
    }


    /**
     *
     * @param hash
     * The hash
     */
    public void setHash(String hash) {
        this.hash = hash;
    }


    /**
     *
     * @return
     * The downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }


    /**
     *
     * @param downloadUrl
     * The download_url
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    /**
     *
     * @return
     * The versionName
     */
    public String getVersionName() {
        return versionName;
    }


    /**
     *
     * @param versionName
     * The id
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    /**
     *
     * @return
     * The updateDesc
     */
    public String getUpdateDesc() {
        return updateDesc;
    }


    /**
     *
     * @param updateDesc
     * The updateDesc
     */
    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }


    /**
     *
     * @return
     * The force
     */
    public boolean isForce() {
        return force;
    }


    /**
     *
     * @param force
     * The force
     */
    public void setForce(boolean force) {
        this.force = force;
    }

    /**
     * 获取最低的sdk版本
     * @return min sdk version
     */
    public int getMinSdk() {
        if (versionCode > 614) {
            return 21;
        } else {
            return 17;
        }

    }

    /**
     * 设置最低sdk版本
     * @param minSdk min sdk version
     */
    public void setMinSdk(int minSdk) {
        this.minSdk = minSdk;
    }

}
