/*
 * Describes a platform entry: its name, app credentials and a self-check.
 */
package com.pelravik.mediationsdk.ad.data;

public interface AdPlatform {
    String PLAFORM_ADMOBILE = "admobile";
    String PLAFORM_TIANMU = "tianmu";

    String getPlatform();

    String getAppId();

    String getAppKey();

    boolean check();
}
