/*
 * Gson response model that holds one BodyAttInfoBean under the file field.
 */
package com.sina.mail.model.dvo.gson

import com.sina.mail.controller.netdisk.bean.BodyAttInfoBean

data class FMBodyAttByPathResp(
    val file: BodyAttInfoBean
)
