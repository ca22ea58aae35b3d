/*
 * Adds nothing to ADRFMediationSDK; it inherits all behaviour unchanged.
 */
package com.pelravik.mediationsdk;

public class InnoMediationSDK extends ADRFMediationSDK {


}
