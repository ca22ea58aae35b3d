/*
 * Model pairing a list of body attachment files with a list of file statuses.
 */
package com.sina.mail.model.dvo.gson

import com.sina.mail.controller.netdisk.bean.BodyAttBean

data class FMBodyAttResp(
        val files:List<BodyAttBean>,
        val status:List<NetFileStatus>
)
