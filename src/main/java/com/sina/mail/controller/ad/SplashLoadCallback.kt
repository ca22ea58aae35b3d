/*
 * Told by the splash listener once an ad is ready to show.
 */
package com.sina.mail.controller.ad

interface SplashLoadCallback {
    fun onLoaded()
}
