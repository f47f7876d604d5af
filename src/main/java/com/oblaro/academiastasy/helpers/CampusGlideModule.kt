package com.oblaro.academiastasy.helpers

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import com.oblaro.academiastasy.fastnetworking.CampusServerInterceptor
import java.io.InputStream

/**
 * Makes Glide fetch image URLs with the app's one OkHttp client, so photo and logo URLs on the
 * campus server's placeholder hosts follow the server-address setting. Glide finds it through the
 * manifest's meta-data (value "GlideModule").
 */
@Suppress("DEPRECATION")
class CampusGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(CampusServerInterceptor.client))
    }
}
