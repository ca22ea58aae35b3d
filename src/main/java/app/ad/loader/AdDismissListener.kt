/*
 * Callback that the interstitial listeners call when a shown ad closes.
 */
package app.ad.loader

interface AdDismissListener {
    fun onAdDismiss()
}
