package com.oblaro.academiastasy.testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (callbacks of NetworkCalls and Retrofit) until [done] holds; fails after [timeoutMs]. */
@JvmOverloads
fun pumpUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting on the main looper" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Makes Retrofit post its callbacks to the main looper as on a device (TOOLCHAIN.md pitfall 10): Retrofit
 * picks its callback executor from java.vm.name once per class loader (one per Robolectric sandbox).
 */
object RetrofitOnMainThread {
    fun install() {
        val loader = RetrofitOnMainThread::class.java.classLoader
        Class.forName("okhttp3.internal.platform.Platform", true, loader)
        val old = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, loader)
        } finally {
            System.setProperty("java.vm.name", old)
        }
    }
}
