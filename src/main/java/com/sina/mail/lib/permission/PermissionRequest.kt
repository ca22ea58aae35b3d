package com.sina.mail.lib.permission

/**
 * One permission to ask for (PermissionContract), with the icon, title and text that explain it;
 * the contract asks for it as a one-element [MultiPermissionsRequest].
 */
data class PermissionRequest(
    val permission: String,
    val iconRes: Int,
    val title: String,
    val content: String
)
