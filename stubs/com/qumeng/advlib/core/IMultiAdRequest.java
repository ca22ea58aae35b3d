// Stand-in for the Qumeng ad SDK, which no registry serves: sends an ad request.
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
