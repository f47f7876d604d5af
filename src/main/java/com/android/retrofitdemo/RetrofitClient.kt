/*
 * Holds the app's single RetrofitApi implementation, built lazily on first use from a lenient Gson
 * and an OkHttp client derived from the interceptor client.
 */
package com.android.retrofitdemo

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.oblaro.academiastasy.fastnetworking.CampusServerInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    val gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    /**
     * Naming the getter instance for Java keeps it from clashing with the explicit getInstance()
     * below, which Java callers use.
     */
    @get:JvmName("instance")
    val instance: RetrofitApi by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.campus.example/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(getSessionTimeout())
            .build()
        retrofit.create(RetrofitApi::class.java)
    }

    @JvmStatic
    fun getInstance(): RetrofitApi = instance

    internal fun getSessionTimeout(): OkHttpClient {
        // newBuilder copies the interceptor client's setup and shares its connection pool. 90 *
        // 1000 ms is 90 seconds for each of connect, write and read.
        val builder = CampusServerInterceptor.client.newBuilder()
        builder.connectTimeout(90 * 1000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(90 * 1000, TimeUnit.MILLISECONDS)
        builder.readTimeout(90 * 1000, TimeUnit.MILLISECONDS)
        return builder.build()
    }
}
