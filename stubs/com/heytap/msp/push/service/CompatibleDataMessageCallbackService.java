// Stand-in for the OPPO (HeyTap) push SDK (not served): the service that takes data messages
// from older push service versions.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
