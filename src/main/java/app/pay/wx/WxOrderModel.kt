/*
 * Holds the fields of a WeChat payment order. Only the prepay id, nonce string, timestamp and
 * signature come from the constructor, while app id, partner id and package value are fixed to
 * empty strings. Equality, hashing and toString cover all seven fields.
 */
package app.pay.wx

class WxOrderModel(
    prepayid: String,
    noncestr: String,
    timestamp: String,
    sign: String,
) {
    val appId: String = ""
    val partnerid: String = ""
    val prepayid: String = prepayid
    val packageValue: String = ""
    val noncestr: String = noncestr
    val timestamp: String = timestamp
    val sign: String = sign

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WxOrderModel) return false
        return appId == other.appId &&
                partnerid == other.partnerid &&
                prepayid == other.prepayid &&
                packageValue == other.packageValue &&
                noncestr == other.noncestr &&
                timestamp == other.timestamp &&
                sign == other.sign
    }

    override fun hashCode(): Int {
        // Folds each field's hash in declaration order, multiplying the running result by 31
        // before adding the next field. Swapping values between fields therefore usually changes
        // the result, and the hash stays consistent with equals.
        var result = appId.hashCode()
        result = 31 * result + partnerid.hashCode()
        result = 31 * result + prepayid.hashCode()
        result = 31 * result + packageValue.hashCode()
        result = 31 * result + noncestr.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + sign.hashCode()
        return result
    }

    override fun toString(): String {
        // The output lists the signature and every other field as plain text.
        return "WxOrderModel(appId=$appId, partnerid=$partnerid, prepayid=$prepayid, packageValue=$packageValue, noncestr=$noncestr, timestamp=$timestamp, sign=$sign)"
    }
}
