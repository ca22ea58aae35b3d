/*
 * Decides whether a received message's calendar attachment concerns the signed-in account and,
 * when it does, rewrites that attachment as a REQUEST invite whose attendees are adjusted against
 * the message's To recipients. hasCalendarInvite picks the attachment. handleMeetingPart parses it
 * through ICalendarParser and works out which addresses to add or drop. writeInviteFile creates a
 * new .ics file in the message cache and copies it over the attachment, and buildInviteCalendar
 * assembles that file from the old event plus the parsed data. For a message with no stored
 * calendar record, saveICalendar then inserts a GDICalendar and links it to the message.
 */
package app.meeting.invite

import android.text.TextUtils
import app.util.MediaFileUtils
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.meeting.AttendeeData
import com.sina.mail.controller.meeting.ICalendarData
import com.sina.mail.model.dao.GDAddress
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDICalendar
import com.sina.mail.model.dao.GDMessage
import java.io.File
import java.io.FileOutputStream
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Component
import net.fortuna.ical4j.model.ParameterList
import net.fortuna.ical4j.data.CalendarOutputter
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.parameter.Role
import net.fortuna.ical4j.model.parameter.Rsvp
import net.fortuna.ical4j.model.parameter.SentBy
import net.fortuna.ical4j.model.property.Action
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.CalScale
import net.fortuna.ical4j.model.property.Clazz
import net.fortuna.ical4j.model.property.Description
import net.fortuna.ical4j.model.property.DtEnd
import net.fortuna.ical4j.model.property.DtStart
import net.fortuna.ical4j.model.property.Location
import net.fortuna.ical4j.model.property.Method
import net.fortuna.ical4j.model.property.Organizer
import net.fortuna.ical4j.model.property.ProdId
import net.fortuna.ical4j.model.property.Sequence
import net.fortuna.ical4j.model.property.Summary
import net.fortuna.ical4j.model.property.Trigger
import net.fortuna.ical4j.model.property.Uid
import net.fortuna.ical4j.model.property.Version

/**
 *  核心，生成会议邀请文件的类
 *
 * 核心工具类
 * 1、收到邮件时
 *      hasCalendarInvite: 判断是否需要处理ics附件，并生成GDICalendar对象
 * 2、工具类
 *      buildInviteCalendar:构建invite的ics文件
 *
 */
object MeetingInviteGenerator{

    /**
     * Runs on first access of the object, before any method here parses or validates a calendar.
     */
    init {
        // 做宽松验证
        System.setProperty("ical4j.validation.relaxed", "true")
    }

    /**
     *  判断邮件中，ICS附件和当前用户的关联性:1、处理解析文件结果；2、生成文件和附件绑定
     *
     */
    fun hasCalendarInvite(message: GDMessage): Boolean {
        var bodyPart: GDBodyPart

        // A message without body parts yields false at once.
        val bodyList = message.bodyParts ?: return false  //防止空指针

        val bodyPartArrayList = arrayListOf<GDBodyPart>()

        // Collects every attachment part with MIME type text/calendar; an empty result means there
        // is nothing to handle.
        for (i in bodyList.indices) {
            bodyPart = bodyList[i]
            if(bodyPart.type == "attachmentBodyPart" && bodyPart.mimeType == "text/calendar"){
                bodyPartArrayList.add(bodyPart)
            }
        }

        if (bodyPartArrayList.isEmpty()) return false


        // When the stored calendar record points at one of these attachments, that attachment is
        // reprocessed instead of the first one found.
        val gdICalendar = message.iCalendar

        // 如果对象中已存的附件是其中某一个
        if (gdICalendar?.bodyPart != null && bodyPartArrayList.contains(gdICalendar.bodyPart)) {      //非空原则
            return handleMeetingPart(message, gdICalendar.bodyPart)
        }


        // Otherwise only messages flagged as meeting forwards, or messages that have a source
        // mail, go on to the first calendar attachment; any other message returns false.
        if(message.hasFlag(GDMessage.MessageMeetingForward)){
            return handleFirstCalendarPart(message, bodyList)
        } else {
            // 本地转发，需要再进行判断
            val sourceMsg = message.sourceMail
            return if (sourceMsg != null) {
                handleFirstCalendarPart(message, bodyList)
            } else {
                false
            }
        }

    }

    /**
     * 处理附件中的第一个icalendar 先解析文件，查看文件内容，判断文件有效性，并创建GDICalendar对象
     * @param arrayList
     */
    private fun handleFirstCalendarPart(
        innerMsg: GDMessage,
        arrayList: List<GDBodyPart>
    ): Boolean {
        // Scans in list order and handles only the first matching attachment, returning its
        // result; false when none matches.
        for (bodyPart in arrayList) {
            if (bodyPart.type == "attachmentBodyPart" &&
                bodyPart.mimeType == "text/calendar")
                return handleMeetingPart(innerMsg, bodyPart)
        }
        return false
    }

    /**
     * 处理邮件包含会议邮件的
     * 1、判断当前登录账号的角色 2、差集处理，处理ics文件
     * @param calendarPart
     */
    private fun handleMeetingPart(
        innerMsg: GDMessage,
        calendarPart: GDBodyPart
    ): Boolean {

        // 附件未缓存，直接返回
        if (!calendarPart.isCached) return false

        // An attachment that is not cached locally, or whose file cannot be read or parsed, ends
        // with false and nothing is written.
        val calendar =  ICalendarParser.readCalendar(calendarPart.getAbsolutePath()) ?: let {
            SMLogger.getInstance().e("Meeting", "requestMeetingData: calendar == null")
            return  false
        }

        // 获取会议信息
        var iCalendarInfoByIcsFile =  ICalendarParser.parseCalendarData(calendar) ?: let {
            SMLogger.getInstance().e("Meeting", " iCalendarUtil.getICalendarData empty")
            return  false
        }

        //  处理好附件后，获取当前登录邮箱
        val sendAccount = innerMsg.sendByAccount
        // The sending account supplies the address used to find the user among the attendees and,
        // later, the SENT-BY value.
        if (sendAccount == null) {
            SMLogger.getInstance().e("Meeting", "sendAccount == null 获取账号数据异常")
            return false
        }

        // 判断当前登录账号是否在出席者列表中
        val isAttendeeHasSender = iCalendarInfoByIcsFile.attendeeList.any {
            it.email == sendAccount.getEmail()
        }


        //如果出席者列表中没有当前登录账号，自己不再受邀人列表中，直接return
        if (!isAttendeeHasSender) {
            SMLogger.getInstance().e("Meeting", "isAttendeeHasSender == false, 自己不再受邀人列表中，处理完成")
            // Returns true: the attachment counts as handled even though it is left unchanged.
            return true
        }

        val toAddressList = innerMsg.mailTo
        // An empty To list returns false.
        if (toAddressList.isEmpty()) {
            SMLogger.getInstance().e("Meeting", "mailTo == null ")
            return false
        }
        // 如果to收件人列表中有组织者，且只有一个，不需要处理ics附件
        val toInclude =  toAddressList.any {
            it.email == iCalendarInfoByIcsFile.organizerEmail
        }

        // Example: To = [organizer] gives toInclude true and size 1, so the attachment is kept as
        // is; To = [organizer, x] goes on.
        if (toInclude && toAddressList.size == 1) { // 就组织者自己，不需要建立会议
            SMLogger.getInstance().e("Meeting", "to中有组织者，且只有一个, 不需要处理附件 返回true, 处理完成")
            return true
        }

        // 二次编辑会议，需要查询差集
        val calendarInfo =  innerMsg.iCalendar
        var addressList: MutableList<GDAddress> = arrayListOf()

        //首次会议数据的存储
        if (calendarInfo == null) {
            // No stored record: the file is rewritten with every To recipient as an invite
            // candidate and nobody removed, then the parsed data is saved as a new GDICalendar
            // whatever the write result was.
            SMLogger.getInstance().e("Meeting", "直接转发会议")
            val attendeeList = iCalendarInfoByIcsFile.attendeeList.map {
                com.sina.mail.model.dao.convert.Attendee(it.displayName, it.email, it.partStat)
            }
            val attendeeListStr = arrayListOf<String>()
            var sendByEmail: String
            sendByEmail = sendAccount.getEmail()
            val result = writeInviteFile(
                innerMsg,
                calendarPart,
                calendar,
                iCalendarInfoByIcsFile,
                toAddressList,
                attendeeListStr,
                sendByEmail
            )
            // The attendeeList passed here was mapped before the write, so it holds the attendees
            // parsed from the file, not the rebuilt list. The method argument is read after the
            // write, by which time buildInviteCalendar has normally set it to REQUEST.
            saveICalendar(
                innerMsg,
                calendarPart.pkey,
                iCalendarInfoByIcsFile,
                iCalendarInfoByIcsFile.method,
                attendeeList
            )
            return result

        } else {// 二次编辑会议
            SMLogger.getInstance().e("Meeting", "二次编辑会议")

            // to3 holds the To recipients that are neither in the stored attendee list nor the
            // organizer; the LinkedHashSet drops duplicates while keeping order.
            val to3 = toAddressList.filterTo(LinkedHashSet()) { to ->
                 // 排除出席者列表的人之外，还有排除组织者自己,不是允许在发起人列表中
                (calendarInfo.attendeeList.all { to.email != it.email}) &&
                        to.email != iCalendarInfoByIcsFile.organizerEmail
            }

            // join3 holds the attendees from the file that are new relative to the stored record,
            // organizer excluded.
            val join3 = iCalendarInfoByIcsFile.attendeeList.filterTo(LinkedHashSet()) { attendee ->
                (calendarInfo.attendeeList.all {   attendee.email != it.email}) &&
                        attendee.email != iCalendarInfoByIcsFile.organizerEmail
            }

            // Example: stored attendees {a}, file attendees {a,b,c}, To {a,b,d}. to3 gives [b,d]
            // and join3 gives [b,c], so notToJoinList = {d} (to invite) and notJoinToList = {c}
            // (to remove).
            val toList = to3.map { it.email}.toList()
            val joinList = join3.map { it.email}.toList()

            // 分离 收件人中有、出席者列表中没有的邮箱
            val notToJoinList = toList.toSet() subtract joinList.toSet()
            // 分离 出席者列表中有、收件人中没有的邮箱
            val notJoinToList = joinList.toSet() subtract toList.toSet()

            //差集为空不做操作
            if (notToJoinList.isEmpty() && notJoinToList.isEmpty()) {
                SMLogger.getInstance().e("Meeting", "差集同时为空，没有差别不用改ics附件")
                return true
            }

            when {
                // Only removals: no one is added, and the addresses in notJoinToList are passed as
                // the reduce list.
                notToJoinList.isEmpty() -> {
                    addressList = ArrayList()// 清空
                    val attendeeListStr = notJoinToList.toList()
                    val sendByEmail = sendAccount.getEmail()

                    return writeInviteFile(
                        innerMsg,
                        calendarPart,
                        calendar,
                        iCalendarInfoByIcsFile,
                        addressList,
                        attendeeListStr,
                        sendByEmail
                    )
                }
                // Only additions: each To recipient in notToJoinList becomes a GDAddress to
                // invite, and the reduce list is empty.
                notJoinToList.isEmpty() -> {
                    addressList = arrayListOf()// 清空
                    // 这里需要把notTo中包含的收件人信息，加入到受邀人列表
                    to3.forEach { to ->
                        notToJoinList.forEach { notToEmail ->
                            if (notToEmail == to.email) {
                                addressList.add(GDAddress(to.email,  to.displayName, null))
                            }
                        }
                    }
                    // 空集合
                    val attendeeListStr = notJoinToList.toList()

                    val sendByEmail = sendAccount.getEmail()
                    return writeInviteFile(
                        innerMsg,
                        calendarPart,
                        calendar,
                        iCalendarInfoByIcsFile,
                        addressList,
                        attendeeListStr,
                        sendByEmail
                    )
                }
                else -> {
                    // Both sets are non-empty: the same additions as above are made and
                    // notJoinToList is dropped from the attendees. In this branch and the two
                    // above it, the stored GDICalendar is not updated.
                    addressList = arrayListOf()
                    to3.forEach { to ->
                        notToJoinList.forEach { notToEmail ->
                            if (notToEmail == to.email) {
                                addressList.add(
                                    GDAddress(
                                        to.email,
                                        to.displayName,
                                        null
                                    )
                                )
                            }
                        }
                    }
                    val keys = notJoinToList.toList()
                    val sendByEmail = sendAccount.getEmail()

                    return writeInviteFile(
                        innerMsg,
                        calendarPart,
                        calendar,
                        iCalendarInfoByIcsFile,
                        addressList,
                        keys,
                        sendByEmail
                    )
                }
            }

        }
    }

    /**
     * 写文件，生成ics附件
     */
    private fun writeInviteFile(
        innerMsg: GDMessage,
        calendarPart: GDBodyPart,
        calendar: Calendar,
        iCalendarInfoByIcsFile: ICalendarData,
        addressList: List<GDAddress>,
        notSendAddressList: List<String>,
        sendByEmail: String
    ): Boolean {
        // The name comes from the current millisecond time. If that name already exists,
        // createNewFile returns false, nothing is built and the result is false.
        val fileName= "Sina"+ System.currentTimeMillis()+ ".ics"
        // Prefers the message cache directory; otherwise the attachment path is used as the
        // parent.
        val dir = innerMsg.cacheDirPath ?: calendarPart.getAbsolutePath()
        val destfile = File(dir, fileName)
        MediaFileUtils.createParentDirs(destfile)
        if (destfile.createNewFile()){

            val meetingData = buildInviteCalendar(calendar,iCalendarInfoByIcsFile,destfile,addressList,notSendAddressList,sendByEmail)

            // 用新生成的ics文件覆盖原附件
            if ( meetingData != null) {
                // Overwrites the attachment file with the generated one, so later reads of the
                // attachment see the rewritten invite.
                MediaFileUtils.copyFileByPath(destfile!!.absolutePath,calendarPart.getAbsolutePath(),true)
            }

            // Returns true only when building succeeded. The copy over the attachment runs only in
            // that case.
            if ( meetingData != null) return true
        }
        return  false
    }

    /**
     * 构建invite的ics文件
     *
     */
    fun buildInviteCalendar(
        oldCalendar: Calendar,
        iCalendarData: ICalendarData,
        file: File,
        inviteList: List<GDAddress>,
        reduceList: List<String>,
        sendByEmail: String
    ): ICalendarData? {

        var fileOutputStream: FileOutputStream? = null

        // Any exception while building, validating or writing is logged and turns into null; the
        // stream is closed in finally either way.
        try {
            // step1
            val calendar = net.fortuna.ical4j.model.Calendar()
            calendar.properties.add(Version.VERSION_2_0)
            calendar.properties.add(ProdId("-//SINA//MAIL//ANDROID"))
            calendar.properties.add(CalScale.GREGORIAN)
            calendar.properties.add(Method.REQUEST)
            // Mutates the caller's ICalendarData: method becomes REQUEST even if a later step
            // fails.
            iCalendarData.run { method = "REQUEST" }

            // step2
            //  重建类型 invite
            // step2  重建 event
            val vEvent = VEvent()
            // Only the first VEVENT of the old calendar is used. Its SEQUENCE, DTSTART, DTEND and
            // TRIGGER are carried over, while the other fields come from iCalendarData. If it has
            // no VEVENT, the non-null declaration throws and the method returns null.
            val icsItem: net.fortuna.ical4j.model.Component = oldCalendar.getComponent(net.fortuna.ical4j.model.Component.VEVENT)

            // step3
            //  请求的主人
            val organizerList = ParameterList()

            // 发起人名字,可能没有
            organizerList.add(Cn(iCalendarData.organizerDisplayName))

            //  通过 sent-by 指定参会者发送代表该参会者收到邀请。
            organizerList.add(SentBy(sendByEmail))
            // SENT-BY carries the sending account's address, while the organizer stays the address
            // from the file.
            val organizer = Organizer(organizerList, iCalendarData.organizerEmail)
            vEvent.properties.add(organizer)
            vEvent.properties.add(Clazz.PUBLIC)

            // 受邀者
            var ipLists = arrayListOf<String>()
            val attendeeList = arrayListOf<AttendeeData>()
            // 原出席者中未被移除的人
            iCalendarData.attendeeList.forEach {
                // Attendees named in reduceList are skipped. Each kept attendee is re-added with
                // RSVP, REQ-PARTICIPANT and NEEDS-ACTION, so earlier replies are reset.
                if (reduceList.contains(it.email)) return@forEach
                ParameterList().apply {
                    this.add(Rsvp(true))
                    this.add(Role.REQ_PARTICIPANT)
                    this.add(PartStat.NEEDS_ACTION)
                    // Backslashes, double quotes and spaces are stripped from the name and the
                    // address; for example "A B" becomes AB.
                    this.add(
                        Cn(
                            it.displayName.replace("\\",
                                "").replace("\"", "").replace(" ", "")
                        )
                    )
                }.let { key ->
                    val attendee = Attendee(key, it.email.replace("\\",
                        "").replace("\"", "").replace(" ", ""))
                    vEvent.properties.add(attendee)
                }
                // ipLists keeps the address as parsed, before stripping, and is what the invite
                // loop below checks against.
                ipLists.add(it.email)
                attendeeList.add(it)
            }

            // 差集的人
            inviteList.forEach {
                // Invitees already kept from the original list are not added again; new ones are
                // recorded in attendeeList with NEEDS-ACTION.
                if (!ipLists.contains(it.email)) {
                    ParameterList().apply {
                        this.add(Rsvp(true))
                        this.add(Role.REQ_PARTICIPANT)
                        this.add(PartStat.NEEDS_ACTION)
                        this.add(
                            Cn(
                                it.displayName.replace("\\",
                                    "").replace("\"", "").replace(" ", "")
                            )
                        )
                    }.let { key ->
                        val attendee = Attendee(key, it.email.replace("\\",
                            "").replace("\"", "").replace(" ", ""))
                        vEvent.properties.add(attendee)
                    }
                    attendeeList.add(
                        AttendeeData(
                            "NEEDS-ACTION",
                            it.email,
                            it.displayName
                        )
                    )
                }
            }

            // The caller's data now lists exactly the attendees written to the event.
            iCalendarData.attendeeList =
                attendeeList

            val sequence = icsItem.getProperty<Property>(Property.SEQUENCE)
            // SEQUENCE is copied unchanged when present and non-empty; it is not incremented.
            if (!TextUtils.isEmpty(sequence?.value)) {
                vEvent.properties.add(Sequence(sequence?.value))
            }
            vEvent.properties.add(Uid(iCalendarData.uid))
            vEvent.properties.add(net.fortuna.ical4j.model.property.Status.VEVENT_CONFIRMED)
            vEvent.properties.add(Summary(iCalendarData.summary))
            vEvent.properties.add(Location(iCalendarData.location))
            vEvent.properties.add(Description(iCalendarData.description))
            val dtstart = icsItem.getProperty<Property>(Property.DTSTART)
            val dtEnd = icsItem.getProperty<Property>(Property.DTEND)
            // A missing DTSTART or DTEND throws here and the method returns null.
            vEvent.properties.add(dtstart!!)
            vEvent.properties.add(dtEnd!!)
            calendar.components.add(vEvent)

            // step3  创建闹钟
            val triggerRemind: Trigger? = icsItem.getProperty("TRIGGER")
            val valarm: net.fortuna.ical4j.model.Component = VAlarm()
            // The old TRIGGER is reused when present, otherwise a default Trigger is added; either
            // way the alarm gets ACTION DISPLAY.
            with(triggerRemind) {
                if (this != null) {
                    valarm.properties.add(this)
                } else {
                    val trigger = Trigger()
                    valarm.properties.add(trigger)
                }
            }
            valarm.properties.add(Action.DISPLAY)
            (vEvent.alarms as ArrayList<Component>).add(valarm)

            // step4
            calendar.validate()

            // 输出文件
            fileOutputStream = FileOutputStream(file.absolutePath)
            // Reached only after validate() passes, so a calendar that fails validation leaves the
            // created file empty and no copy is made.
            CalendarOutputter().output(calendar, fileOutputStream)

        } catch (e: Exception) {
            SMLogger.getInstance().e("MeetingGenerate", "generateInviteCalendar error: ${e.message}")
            return null
        } finally {
            fileOutputStream?.close()
        }

        // Returns the same object it received, now updated with the new method and attendees.
        return iCalendarData
    }

    /**
     * 会议数据存在数据库中
     */
    fun saveICalendar(
        message: GDMessage,
        bodyPartPKey: Long,
        iCalendarData: ICalendarData,
        method: String,
        attendeeList: List<com.sina.mail.model.dao.convert.Attendee?>
    ): GDICalendar {
        // Each call inserts a new row; there is no lookup for an existing record of this message.
        val calendar = GDICalendar(
            null,//主键id
            iCalendarData.uid,
            method,//会议状态
            iCalendarData.organizerDisplayName,//主持人显示名称
            iCalendarData.organizerEmail,//主持人邮箱
            iCalendarData.senderByEmail,//会议所属人
            iCalendarData.startTime,// 开始时间
            iCalendarData.endTime,// 结束时间
            iCalendarData.location,//会议地址
            iCalendarData.summary,
            iCalendarData.description,
            message.pkey,
            bodyPartPKey,// 附件关系
            attendeeList //参会人员
        )
        MailApp.getInstance2().daoSession.getGDICalendarDao().insert(calendar)
        // Linking the message to the new record means a later pass takes the stored-record path
        // for this attachment.
        message.iCalendar = calendar
        MailApp.getInstance2().daoSession.getGDMessageDao().update(message)
        return calendar
    }
}
