/*
 * Stateless Parcelable singleton action, so parcelling it carries no field data.
 */
package com.sina.mail.newcore.message

import kotlinx.android.parcel.Parcelize

@Parcelize
object LeftMenuActionLocalDraft

    : LeftMenuAction
