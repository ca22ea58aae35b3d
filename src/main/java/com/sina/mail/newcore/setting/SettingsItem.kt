/*
 * Defines the set of row models a settings list can show, with each subtype carrying only the
 * fields its row needs. A holder such as NormalItemHolder2 checks the subtype in bind and returns
 * early on a mismatch, so the subtype decides which layout is filled. The account rows share
 * AccountItemBase. Each of them takes its title from the setting's email, and the base derives a
 * membership badge drawable from the setting.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.core.AccountSetting
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAccountSetting
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.account.isVipDomainEmail

sealed interface SettingsItem {
    val title: String

    data class Editor(
        override val title: String,
        val editText: String,
        val key: Any,
        val security: Boolean = false,
        val showDividerLine: Boolean,
    ) : SettingsItem {

        /**
         * Lets positional callers pass the divider flag without naming security. Security is then
         * false.
         */
        constructor(title: String, editText: String, key: Any, showDividerLine: Boolean) :
                this(title, editText, key, false, showDividerLine)
    }

    data class InfoSwitch(
        override val title: String,
        val checked: Boolean,
        val iconLeftRes: Int?,
        val subtitle: String = "",
        val showDividerLine: Boolean = false,
    ) : SettingsItem

    // Stateless item: all instances are equal, while title and hashCode are unsupported.
    class Switch : SettingsItem {
        override val title: String
            get() = throw NullPointerException()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Switch) return false

            return true
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        override fun toString(): String {
            return "Switch(title=null, checked=false, iconLeftRes=null, subtitle=null, showDividerLine=false)"
        }
    }

    data class Space(
        val height: Int,
    ) : SettingsItem {
        /**
         * A spacer row has no text, so it returns an empty title to satisfy the interface.
         */
        override val title: String
            get() = ""
    }

    data class Normal(
        override val title: String,
        val iconLeftRes: Int? = null,
        var subtitle: String = "",
        val showIconEnd: Boolean = true,
        val showDividerLine: Boolean = true,
    ) : SettingsItem

    data class Normal2(
        override val title: String,
        val subtitle: String,
        val textEnd: String,
        val data: Any?,
        val showIconEnd: Boolean = true,
        val showDividerLine: Boolean = true,
    ) : SettingsItem

    data class Label(
        override val title: String,
    ) : SettingsItem

    data class JMAccountDetail(
        override val setting: JMAccountSetting,
    ) : AccountItemBase<JMAccountSetting>() {
        /**
         * Read once when the item is built, not recomputed from the setting afterwards.
         */
        override val title: String = setting.email
    }

    data class FMAccountDetail(
        override val setting: FMAccountSetting,
        val paidUpMemberEndTimeText: String,
        val userSpaceUsedText: String,
        val userSpaceTotalText: String,
    ) : AccountItemBase<FMAccountSetting>() {
        override val title: String = setting.email
    }

    data class ButtonAppend(
        override val title: String,
    ) : SettingsItem

    data class Button(
        override val title: String,
        val enable: Boolean = true,
    ) : SettingsItem

    /**
     * A generic base, so each account row exposes its setting with a concrete type while sharing
     * one badge rule.
     */
    abstract class AccountItemBase<T : AccountSetting> : SettingsItem {

        abstract val setting: T

        // Badge drawable for the account's membership service, or null when none applies.
        val badgeRes: Int?
            get() {
                // Copied to a local so the `is` check can smart-cast the abstract property.
                val s = setting
                return if (s is FMAccountSetting) {

                    // An active "fplus" service takes priority, so an FM account that has it gets
                    // the fplus badge even on a VIP domain.
                    if (s.isServiceActive("fplus")) {
                        R.drawable.ic_badge_fplus
                    } else if (s.email.isVipDomainEmail()) {
                        val vipId = s.vipServiceId
                        // An empty service id gives the default VIP badge without any activity
                        // check.
                        if (vipId.isEmpty()) {
                            R.drawable.ic_badge_vip_default
                        } else if (!s.isServiceActive(vipId)) {
                            R.drawable.ic_badge_vip_expired
                        } else {
                            // Active ids map to their own drawables. An active id such as "zhizun"
                            // yields ic_badge_vip_zhizun, while an active id outside this list
                            // falls back to the default VIP badge.
                            when (vipId) {
                                "yinxiang" ->
                                    R.drawable.ic_badge_vip_yinxiang

                                "zhizun" ->
                                    R.drawable.ic_badge_vip_zhizun

                                "qiancheng" ->
                                    R.drawable.ic_badge_vip_qiancheng

                                "shangyi" ->
                                    R.drawable.ic_badge_vip_shangyi

                                "changxiang" ->
                                    R.drawable.ic_badge_vip_changxiang

                                else ->
                                    R.drawable.ic_badge_vip_default
                            }
                        }
                    } else {
                        // An FM account that neither has fplus active nor uses a VIP-domain email
                        // gets no badge.
                        null
                    }

                } else {
                    // A setting that is not an FMAccountSetting never gets a badge.
                    null
                }
            }
    }

    data class AccountSimple(
        override val setting: AccountSetting,
        val showDividerLine: Boolean = true,
    ) : AccountItemBase<AccountSetting>() {
        /**
         * Because the setting is typed as the base AccountSetting, the badge here depends on the
         * setting's runtime type.
         */
        override val title: String = setting.email
    }

}
