/*
 * Adds an extension that lets any View find its NavController directly.
 */
package androidx.navigation

import android.view.View

fun View.findNavController(): NavController = Navigation.findNavController(this)
