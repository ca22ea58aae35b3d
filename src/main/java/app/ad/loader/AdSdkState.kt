/*
 * Process-wide mutable flag for SDK initialization, starting as false.
 */
package app.ad.loader

object AdSdkState {
    var sdkInitialized = false
}
