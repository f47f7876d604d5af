package com.oblaro.academiastasy.fastnetworking

import android.content.Context
import com.oblaro.academiastasy.R
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The app's one OkHttp client, and the interceptor that applies the server-address setting to it.
 *
 * The code names its campus server under several placeholder hosts (erp.example, portal.example, ...).
 * The setting "campus.server" (system property, else the string resource campus_server; read once, on
 * the first request) gives the server's real address, e.g. http://127.0.0.1:8080. Every request to
 * one of those hosts then goes to that scheme, host and port, with its path and query kept. Unset
 * or empty, requests go out as written.
 */
object CampusServerInterceptor : Interceptor {

    const val SETTING = "campus.server"

    private val HOSTS = setOf(
        "erp.example", "portal.example", "campus.example", "school.example", "academy.example",
        "academia.example", "api.campus.example", "campus-portal.example", "stasy.example"
    )

    private var appContext: Context? = null

    private val server: HttpUrl? by lazy {
        val value = System.getProperty(SETTING) ?: appContext?.getString(R.string.campus_server)
        value?.trim()?.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull()
    }

    /** Shared by NetworkCalls, RetrofitClient, the download tasks and AndroidNetworking; 90 s timeouts. */
    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(90, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .addInterceptor(this)
            .build()
    }

    /** Lets the resource fallback be read (called by AcademiaApp). */
    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = server
        if (target == null || request.url.host !in HOSTS) return chain.proceed(request)
        val url = request.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
