package meetinginfo

/**
 * What the read-mail screen shows of a meeting invite: whose answer [partStat] is (another
 * person's when [fromOthers]) and the meeting's time as [title].
 */
data class MeetingInfo(
    val fromOthers: Boolean,
    val partStat: String,
    val title: String
) {
    /** Only an invite that this account has not answered yet offers accept, tentative and decline. */
    val canRespond: Boolean get() = partStat == "NEEDS-ACTION"
}
