// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: an ad with a scene id.
package com.pelravik.mediationsdk.ad.scene;

public interface SceneAd {
    void setSceneId(String sceneId);

    String getSceneId();
}
