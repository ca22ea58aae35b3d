/*
 * Describes the address roles of a message (sender, from, to, cc, bcc and a primary sender) and
 * adds helpers over them. The companion builds an implementation with no sender, and Collector
 * walks every role of one bundle into a single result list.
 */
package com.sina.mail.core

/**
 * 表示邮箱地址的集合
 */
interface AddressBundle {



    /**
     * 创建默认的 [AddressBundle] 实例
     */
    companion object Defaults {
        /**
         * Builds an SMAddressBundleImpl with sender always null; any list left out is empty.
         */
        @Suppress("unused")
        fun create(from: List<Contact> = emptyList(),
                   to: List<Contact> = emptyList(),
                   cc: List<Contact> = emptyList(),
                   bcc: List<Contact> = emptyList()): SMAddressBundleImpl =
            SMAddressBundleImpl(sender = null, from = from, to = to, cc = cc, bcc = bcc)
    }

    object Collector {
        /**
         * 收集地址
         * @param bundle 包含地址的消息实体
         * @return 不重复的地址列表
         */
        fun collectAddresses(bundle: AddressBundle): ArrayList<Contact> {
            // One uuid set and one result list are shared by a single action, which is handed
            // contacts in order: sender if present, then from, to, cc and bcc.
            val uuids = LinkedHashSet<String>()
            val addresses = ArrayList<Contact>()
            val pickAddress = SMAddressBundlePickNotSimpleEqualsAddressAction(uuids, addresses)
            bundle.sender?.let(pickAddress)
            bundle.from.forEach(pickAddress)
            bundle.to.forEach(pickAddress)
            bundle.cc.forEach(pickAddress)
            bundle.bcc.forEach(pickAddress)
            return addresses
        }
    }
    /**
     * 抄送人
     */
    val cc: List<Contact>

    /**
     * 密送人
     */
    val bcc: List<Contact>

    /**
     * 实际发件人
     */
    val sender: Contact?

    /**
     * 发件人
     */
    val from: List<Contact>

    /**
     * 收件人
     */
    val to: List<Contact>

    /**
     * 首要的发件人
     */
    val primarySender: Contact?
}
