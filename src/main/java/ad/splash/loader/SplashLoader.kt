/*
 * One splash ad source; setNext and getNext link sources into a fallback chain.
 */
package ad.splash.loader

interface SplashLoader {

  fun load()
  fun setNext(loader: SplashLoader?)
  fun getNext(): SplashLoader?
  fun onDestroy()
}
