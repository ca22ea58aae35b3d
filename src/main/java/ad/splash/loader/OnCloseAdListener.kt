/*
 * Callback a loader invokes to end the splash sequence.
 */
package ad.splash.loader

interface OnCloseAdListener {

  fun close()

}
