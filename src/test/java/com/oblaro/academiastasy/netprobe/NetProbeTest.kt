package com.oblaro.academiastasy.netprobe

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import android.app.Application
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.campusserver.CampusServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NetProbeTest {
    private fun pump(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun probe() {
        val server = CampusServer().start(0)
        System.setProperty("campus.server", server.address())
        val app = RuntimeEnvironment.getApplication()
        println("APP CLASS " + app.javaClass.name)
        val prefs = SharedPrefrenceManager(app)
        val calls = NetworkCalls(app)
        val results = ArrayList<Triple<Boolean, String, String?>>()
        // 1: no session → 401
        calls.getResponseWithGetMethod(app, "https://erp.example/rest/authentication/features", false, hashMapOf("isMobielApp" to "true")) { s, m, r: String? -> results.add(Triple(s, m, r)) }
        pump { results.size == 1 }
        println("R1 " + results[0]); assertEquals(false, results[0].first)
        // 2: token post without header → licence status
        calls.getResponseWithPostMethodWithoutHeader(app, "https://erp.example/oauth/token?username=a&password=b", false, null) { s, m, r -> results.add(Triple(s, m, r)) }
        pump { results.size == 2 }
        println("R2 " + results[1]); assertTrue(results[1].first)
        // 3: with session on another placeholder host, array → whatever
        prefs.setAccessTokenInSP(server.openSession("student1")); prefs.setTokenTypeInSP("Bearer")
        calls.getResponseWithGetMethod(app, "https://academia.example/rest/uITranslation/getLanguages", false, hashMapOf("page" to "1")) { s, m, r -> results.add(Triple(s, m, r)) }
        pump { results.size == 3 }
        println("R3 " + results[2].toString().take(300)); assertTrue(results[2].first)
        calls.getResponseWithGetMethod(app, "https://erp.example/rest/authentication/features", false, hashMapOf("isMobielApp" to "true")) { s, m, r -> results.add(Triple(s, m, r)) }
        pump { results.size == 4 }
        println("R4 " + results[3].toString().take(300)); assertTrue(results[3].first)
        // 5: download
        var path: String? = null; var err: String? = null
        DownloadFileFromURLTask(app, "https://portal.example/rest/documents/downloadFile/d5101m1", "My Request", "", object : DownloadListener {
            override fun onSuccess(p: String) { path = p }
            override fun onFailure(e: String) { err = e }
        }).execute()
        pump { path != null || err != null }
        println("R5 $path $err " + path?.let { File(it).length() })
        assertTrue(File(path!!).length() > 0)
        server.stop()
    }
}
