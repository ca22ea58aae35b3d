package com.sina.mail.fmcore.rest

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAuthorizer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The clients of the app's own mail API. The API address is the one setting [BASE_URL_PROPERTY]
 * (a system property), so that runs and tests can point it at a server on this machine.
 */
object FMApiManager {

    const val BASE_URL_PROPERTY = "sinamail.api.url"

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.mail.example/"

    /** Turns a robot-check answer (10525) into the request to send again; MailApp sets it. */
    var errorInterceptor: ((Int, RequestTag, Request, Response) -> Request?)? = null

    /** Turns a return code into the message shown to the user; MailApp sets it. */
    var errorMsgParser: ((Int) -> String?)? = null

    private val gson = Gson()

    @JvmField
    val clientLazy: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(RefreshTokenInterceptor(
                { email -> FMAuthorizer.instance.refreshToken(email) },
                { code, tag, request, response -> errorInterceptor?.invoke(code ?: 0, tag, request, response) }
            ))
            .build()
    }

    @JvmField
    val httpClientLazy: Lazy<OkHttpClient> = clientLazy

    @JvmField
    val uploadHttpClientLazy: Lazy<OkHttpClient> = lazy {
        okHttpClient.newBuilder().writeTimeout(5, TimeUnit.MINUTES).build()
    }

    val okHttpClient: OkHttpClient get() = clientLazy.value
    val normalOkHttpClient: OkHttpClient get() = clientLazy.value
    val uploadOkHttpClient: OkHttpClient get() = uploadHttpClientLazy.value

    val fmApiRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(ResponseConverterFactory(gson))
            .build()
    }

    internal val api: FMApi by lazy { fmApiRetrofit.create(FMApi::class.java) }

    internal val mailApi: FMApi get() = api

    internal val fmUploadApi: FMUploadApi by lazy { fmApiRetrofit.newBuilder().client(uploadOkHttpClient).build().create(FMUploadApi::class.java) }

    /** The address of the robot-check page that the sign-in which [rsaCode] stands for must pass. */
    fun fetchRobotCheckCode(rsaCode: String): String =
        api.getRobotCheckUrl(rsaCode).execute().body()?.data?.url ?: throw com.sina.mail.fmcore.ApiJsonException()

    /** Encodes "email:password" for the Authorization header of a sign-in. */
    @JvmStatic
    fun encodeAuth(plain: String): String =
        "Basic " + Base64.encodeToString(plain.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /**
     * Reads every answer as its envelope "r"/"d": a non-zero "r" is thrown as an [ApiException], with
     * the refusal's text, its "d", where it has one.
     */
    private class ResponseConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            val adapter = gson.getAdapter(TypeToken.get(type))
            return Converter<ResponseBody, Any?> { body ->
                body.use {
                    val json = JsonParser.parseString(it.string())
                    val r = json.takeIf { j -> j.isJsonObject }?.asJsonObject?.get("r")
                    if (r != null && r.isJsonPrimitive && r.asInt != 0) {
                        // The refusal's text is its "d" (empty where it has none).
                        val msg = json.asJsonObject.get("d")?.takeIf { m -> m.isJsonPrimitive }?.asString?.takeIf { m -> m.isNotEmpty() }
                        throw ApiException(r.asInt, msg)
                    }
                    adapter.fromJsonTree(json)
                }
            }
        }
    }
}
