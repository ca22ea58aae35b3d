package app.account

/**
 * 邮箱整体检测信息实体类
 */
class EmailStats(val emailEnc: String, val currentEmailFlag: Int, val sinaEmailSize: Int, val imapEmailSize: Int)
