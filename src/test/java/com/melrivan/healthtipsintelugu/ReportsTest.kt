/*
 * Verifies the reports MainActivity sends at launch to the test web server. These are the
 * multipart app_production report, the handling of a dropped connection, and the install referrer
 * report. The referrer report only goes out when the Play Store referrer service answers with a
 * non-empty referrer. Requests are drained from TestSupport.server and keyed by path. playStore
 * registers a bindable referrer service in the package manager shadow, and the asked counter
 * records how often that service was queried.
 */
package com.melrivan.healthtipsintelugu

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.utils.Utility
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private lateinit var app: Application
    /**
     * Counts referrer queries, so a test can tell that the service was asked even when nothing is
     * sent.
     */
    private var asked = 0

    @Before fun setUp() { app = TestSupport.setUp() }
    @After fun tearDown() = TestSupport.tearDown()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestSupport.idle() }
    /**
     * Takes requests until none arrives within a second, keyed by path. If a path is sent twice,
     * only the last request is kept.
     */
    private fun requests() = generateSequence { TestSupport.server.takeRequest(1, TimeUnit.SECONDS) }.associateBy { it.path!! }

    /**
     * Installs the Play Store package and its referrer service with the bind action. It then binds
     * that component to a stub that checks the caller's package name and answers with the given
     * referrer.
     */
    private fun playStore(referrer: String) {
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = service.packageName; longVersionCode = 80837300 })
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(args: Bundle): Bundle {
                assertEquals(app.packageName, args.getString("package_name"))
                asked++
                return Bundle().apply { putString("install_referrer", referrer) }
            }
        })
    }

    @Test
    fun productionReportSendsEachPart() {
        start()
        val r = requests()["/app_production"]!!
        // The body is read again as a multipart stream using the boundary from Content-Type. Each
        // part is then keyed by the name in its Content-Disposition.
        val parts = MultipartReader(r.body.readByteArray().toResponseBody(r.getHeader("Content-Type")!!.toMediaType()))
        val got = generateSequence { parts.nextPart() }.associate {
            Regex("name=\"(.*)\"").find(it.headers["Content-Disposition"]!!)!!.groupValues[1] to it.body.readUtf8()
        }
        // The logo is sent as a base64 PNG data URI. Matching the decoded width against the
        // playstore drawable shows the right image went out without comparing bytes.
        val logo = got["app_image"]!!.removePrefix("data:image/png;base64,")
        assertEquals(BitmapFactory.decodeResource(app.resources, R.drawable.playstore).width,
            Base64.decode(logo, 0).let { BitmapFactory.decodeByteArray(it, 0, it.size).width })
        assertEquals(mapOf("package_name" to app.packageName, "device_type" to "Android", "app_name" to "Health Notes",
            "device_id" to Utility.GetDevice_UDID(app), "app_version" to "1.0.7"), got - "app_image")
    }

    @Test
    fun failedProductionReportIsOnlyPrinted() {
        // Every request is cut off after it is read, so the report fails with an IOException.
        TestSupport.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        }
        val err = ByteArrayOutputStream()
        val old = System.err
        // System.err is captured and restored in finally. The failure is expected only to be
        // printed while the activity keeps running.
        System.setErr(PrintStream(err, true))
        try {
            val a = start()
            TestSupport.idleUntil { err.toString().contains("java.io.IOException") }
            assertFalse(a.isFinishing)
        } finally { System.setErr(old) }
        assertTrue(err.toString().contains("java.io.IOException"))
    }

    @Test
    fun installReferrerReachesTheServer() {
        playStore("utm_source=news&utm_medium=email")
        start()
        // The body is form-encoded and the referrer's & and = arrive percent-encoded. Splitting on
        // & and = therefore still yields one referrer field, which URLDecoder restores.
        val fields = requests()["/referrer"]!!.body.readUtf8().split("&").associate {
            it.split("=").let { (k, v) -> k to URLDecoder.decode(v, "UTF-8") }
        }
        assertEquals(mapOf("device_type" to "Android", "device_id" to Utility.GetDevice_UDID(app), "package_name" to app.packageName,
            "referrer" to "utm_source=news&utm_medium=email", "is_dev_or_prod" to "1", "app_version" to "1.0.7"), fields)
    }

    @Test
    fun noReferrerIsSentWithoutPlayStoreOrWhenEmpty() {
        // Without the Play Store installed, only app_production is sent.
        start()
        assertEquals(setOf("/app_production"), requests().keys)
        playStore("")
        start()
        // The first start had no service, so the one query comes from the second start. Its empty
        // referrer sends nothing to /referrer.
        assertEquals(1, asked)
        assertEquals(setOf("/app_production"), requests().keys)
    }
}
