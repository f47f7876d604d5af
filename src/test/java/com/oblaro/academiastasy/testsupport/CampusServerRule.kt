package com.oblaro.academiastasy.testsupport

import androidx.core.content.FileProvider
import android.content.Context
import com.oblaro.academiastasy.fastnetworking.CampusServerInterceptor
import com.oblaro.academiastasy.fastnetworking.LoginManager
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.campusserver.CampusServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.io.IOException

/**
 * Starts the campus-server stand-in (fresh store from the seeds) on a loopback port for each test and
 * points the app at it (system property campus.server); Retrofit callbacks go to the main looper.
 * Use as `@get:Rule val campus = CampusServerRule()`; seeded users are listed in CoreRoutes.
 */
class CampusServerRule : ExternalResource() {
    lateinit var server: CampusServer
    val context: Context get() = RuntimeEnvironment.getApplication()

    override fun before() {
        RetrofitOnMainThread.install()
        // FileProvider caches the roots it read (the app's folders) statically, past the test whose
        // temporary folders they were: a later test's downloaded file would then be refused.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Same port as the previous test when free, so an address the app read once stays right.
        val port = System.getProperty(PROPERTY)?.substringAfterLast(':')?.toIntOrNull() ?: 0
        server = try {
            CampusServer().start(port)
        } catch (e: IOException) {
            CampusServer().start(0)
        }
        System.setProperty(PROPERTY, server.address())
    }

    override fun after() {
        // Calls still in flight answer now, into this test's looper (cleared after it), not failed
        // into the next test's once the server is gone.
        val dispatcher = CampusServerInterceptor.client.dispatcher
        val end = System.currentTimeMillis() + 10_000
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        server.stop()
    }

    /**
     * Signs in behind the licence check: opens a session in-process, stores the token as
     * LoginManager.handleLoginResponse does (and the user name as the login screen does), then runs the
     * rest of the real login chain, LoginManager.getFeaturesContent, and returns its result.
     */
    fun signIn(userName: String): LoginResponseType {
        val prefs = SharedPrefrenceManager(context)
        prefs.setUserNameInSP(userName)
        prefs.setAccessTokenInSP(server.openSession(userName))
        prefs.setTokenTypeInSP(ProjectUtils.capitalize("bearer"))
        var result: LoginResponseType? = null
        LoginManager(context).getFeaturesContent({ if (result == null) result = it }, false)
        pumpUntil { result != null }
        return result!!
    }

    companion object {
        const val PROPERTY = "campus.server"
    }
}
