package com.sina.mail.newcore.message

import android.os.Parcelable

/**
 * Parcelable so an action can travel in a Bundle or Intent.
 */
internal sealed interface LeftMenuAction : Parcelable
