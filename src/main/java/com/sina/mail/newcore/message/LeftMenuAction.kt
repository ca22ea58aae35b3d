/*
 * Sealed, Parcelable action type, so its actions can travel in bundles and intents.
 */
package com.sina.mail.newcore.message

import android.os.Parcelable

sealed interface LeftMenuAction : Parcelable
