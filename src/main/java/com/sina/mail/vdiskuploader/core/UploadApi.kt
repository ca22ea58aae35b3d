/*
 * Wraps the blocking HTTP calls of a multipart upload: PUT one segment body to a URL, ask for
 * signed segment addresses, then complete the upload. Each call runs synchronously with execute,
 * so callers must be off the main thread. A non-2xx status becomes VUploadException HTTP_ERROR
 * with the status code, and malformed JSON becomes API_JSON_ERROR. The result is read from the "d"
 * member of each JSON reply.
 */
package com.sina.mail.vdiskuploader.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sina.mail.vdiskuploader.VUploadApiException
import com.sina.mail.vdiskuploader.VUploadException
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class UploadApi(private val gson: Gson) {

    companion object {
        /**
         * Static, so no Gson is needed. On success the open Response is returned and the caller
         * must close it.
         */
        fun putFile(
            uploadOkHttpClient: OkHttpClient,
            url: String,
            body: UploadEngine.SegmentRequestBody,
            callback:(call: Call) -> Unit
        ): Response {
            val req = Request.Builder().url(url).method("PUT", body).build()
            val call = uploadOkHttpClient.newCall(req)
            // Hands the Call to the caller before execute blocks, so the caller holds it while the
            // request is running.
            callback(call)
            val r = call.execute()
            if (!r.isSuccessful) {
                // Closes the failed response here, because the caller never receives it.
                r.close()
                throw VUploadException(VUploadException.HTTP_ERROR, "${r.code}")
            }
            return r
        }

    }

    /**
     * Posts the form, reads the whole body as JSON and decodes only its "d" object into a
     * SegmentGroup.
     */
    fun requestMultipartSign(
        normalOkHttpClient: OkHttpClient,
        token:String,
        uploadId:String, uploadKey: String,
        partRange: Int,
        callback:(call: Call) -> Unit
    ): SegmentGroup {
        //multipart_sign
        val formBody = FormBody.Builder().run {
            add("access_token", token)
            add("uploadid", uploadId)
            add("uploadkey", uploadKey)
            // Sent as decimal text, so a value of 5 is sent as "5".
            add("part_range", partRange.toString())
            this
        }.build()
        val req = Request.Builder()
            .url("https://api.mailhost.example/1/multipart_sign")
            .post(formBody)
            .build()
        val call = normalOkHttpClient.newCall(req)
        callback(call)
        val r = call.execute()
        // use closes the response on every path: the return, the HTTP error and the parse error.
        r.use {
        if (!r.isSuccessful) throw VUploadException(VUploadException.HTTP_ERROR, "${r.code}")
        else {
            @Suppress("NAME_SHADOWING")
            val r = r.body?.charStream() ?: throw VUploadException(VUploadException.HTTP_ERROR, "body null")
            try {
                val json: JsonObject = gson.fromJson(r, JsonObject::class.java).get("d").asJsonObject
                return gson.fromJson(json, SegmentGroup::class.java)
            } catch (ex: JsonParseException) {
                throw VUploadException(VUploadException.API_JSON_ERROR)
            }
        }
        }
    }

    /**
     * Unlike requestMultipartSign, this takes no callback, so the caller never sees this Call.
     */
    fun completeMultipart(
        normalOkHttpClient: OkHttpClient,
        token: String,
        uploadId: String,
        uploadKey: String,
        filename:String,
        hash:String,
        remotePath:String
    ): UploadedFile {
//        API: multipart_complete
//        Params:
//          access_token   接入码
//          uploadid       upload api返回的id
//          uploadkey       upload api返回的key
//          name            上传文件的名称
//          hash            上传文件的sha1
//          path            要上传文件夹的路径(为空时不传)
//
//        Return:
//          d.status 200成功
//          d.fileinfo 文件的信息
        val formBody = FormBody.Builder().run {
            add("access_token", token)
            add("uploadid", uploadId)
            add("uploadkey", uploadKey)
            add("name", filename)
            add("hash", hash)
            // An empty remotePath leaves out the path field completely.
            if (remotePath.isNotEmpty())
                add("path", remotePath)
            this
        }.build()
        val req = Request.Builder()
            .url("https://api.mailhost.example/1/multipart_complete")
            .post(formBody)
            .build()
        val r = normalOkHttpClient.newCall(req).execute()
        r.use {
        if (!r.isSuccessful) {
            throw VUploadException(VUploadException.HTTP_ERROR, "${r.code}")
        } else {
            val bodyStream = r.body?.charStream() ?: throw VUploadException(VUploadException.HTTP_ERROR, "body null")
            try {
                val jo = gson.fromJson(bodyStream, JsonObject::class.java).get("d").asJsonObject
                val status = jo.get("status").asInt
                // An HTTP 200 can still report failure in the body; for example, d.status 403
                // raises VUploadApiException with status 403.
                if (status != 200)
                    throw VUploadApiException(status = status)
                val fileinfo = jo.get("fileinfo")
                // Only d.fileinfo is decoded; the other members of d are ignored.
                return gson.fromJson<UploadedFile>(fileinfo, UploadedFile::class.java)
            } catch (ex: JsonParseException) {
                // Passes the Gson exception as the cause.
                throw VUploadException(VUploadException.API_JSON_ERROR, ex)
            }
        }
        }
    }
}
