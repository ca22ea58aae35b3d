/*
 * Wraps the blocking HTTP calls of a multipart upload. signParts fetches signed part URIs, putPart
 * PUTs one part body to a given URL, and completeUpload posts the hash and name to finish and
 * returns the stored file's info. Each call runs synchronously on the caller's thread. A non-2xx
 * reply becomes VUploadException with code 4, and a JsonParseException becomes code 7.
 */
package vdisk.uploader

import com.sina.mail.fmcore.rest.FMApiManager

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sina.mail.vdiskuploader.VUploadApiException
import com.sina.mail.vdiskuploader.VUploadException
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class UploadApi(private val gson: Gson) {

    /**
     * Posts the token, upload id and key, and part_range to the multipart_sign endpoint. It
     * decodes only the d object of the JSON reply into a SegGroup.
     */
    fun signParts(
        normalOkHttpClient: OkHttpClient,
        token: String,
        uploadId: String,
        uploadKey: String,
        partRange: Int,
        onCallCreated: (Call) -> Unit
    ): SegGroup {

        val formBody = FormBody.Builder()
            .add("access_token", token)
            .add("uploadid", uploadId)
            .add("uploadkey", uploadKey)
            .add("part_range", "$partRange")
            .build()

        val request = Request.Builder()
            .url(FMApiManager.baseUrl + "1/multipart_sign")
            .post(formBody)
            .build()

        val call = normalOkHttpClient.newCall(request)
        // The call is handed out before execute blocks, so the caller can hold it, for example to
        // cancel it from another thread.
        onCallCreated(call)
        val r = call.execute()
        // use closes the response on every exit, including the throws below.
        r.use {
            if (!r.isSuccessful)
                throw VUploadException(4, r.code.toString())

            val body = r.body ?: throw VUploadException(4, "body null")

            return try {
                val jResp = gson.fromJson(body.charStream(), JsonObject::class.java)
                gson.fromJson(jResp["d"].asJsonObject, SegGroup::class.java)
            } catch (e: JsonParseException) {
                throw VUploadException(7)
            }
        }
    }

    /**
     * @throws VUploadException
     */
    fun completeUpload(
        normalOkHttpClient: OkHttpClient,
        token: String,
        uploadId: String,
        uploadKey: String,
        filename: String,
        md5Params: String,
        remotePath: String
    ): Succeed {
        val builder = FormBody.Builder()
            .add("access_token", token)
            .add("uploadid", uploadId)
            .add("uploadkey", uploadKey)
            .add("name", filename)
            .add("hash", md5Params)

        // An empty remotePath leaves the path field out of the form entirely.
        if (remotePath.isNotEmpty()) {
            builder.add("path", remotePath)
        }

        val formBody = builder.build()

        val request = Request.Builder()
            .url(FMApiManager.baseUrl + "1/multipart_complete")
            .post(formBody)
            .build()

        val response = normalOkHttpClient.newCall(request).execute()
        response.use {
            if (!response.isSuccessful)
                throw VUploadException(4, response.code.toString())

            val body = response.body ?: throw VUploadException(4, "body null")

            try {
                val bodyJson = gson.fromJson(body.charStream(), JsonObject::class.java)

                val responseData = bodyJson["d"].asJsonObject

                // Success is checked twice: first the HTTP status, then the status field inside d,
                // which must be 200. Any other value is thrown as VUploadApiException.
                if (responseData["status"].asInt != 200)
                    throw VUploadApiException(responseData["status"].asInt)

                // Only the fileinfo object inside d is mapped to Succeed.
                return gson.fromJson(responseData["fileinfo"], Succeed::class.java)
            } catch (e: JsonParseException) {
                throw VUploadException(7, e)
            }
        }
    }

    /**
     * Unlike the other calls, this returns the still-open Response on success. The caller owns it
     * and must close it.
     */
    fun putPart(
        uploadOkHttpClient: OkHttpClient,
        url: String,
        requestBody: RequestBody,
        onCallCreated: (Call) -> Unit
    ): Response {

        val request = Request.Builder()
            .url(url)
            .method("PUT", requestBody)
            .build()

        val call = uploadOkHttpClient.newCall(request)
        onCallCreated(call)
        val r = call.execute()

        // No use block guards this response, so it is closed here before throwing.
        if (!r.isSuccessful) {
            r.close()
            throw VUploadException(4, r.code.toString())
        }

        return r
    }
}
