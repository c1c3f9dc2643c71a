/*
 * Checks the rate-us dialog and the feedback flow. This covers how the star rating picks a face
 * image and message, and where OK leads for each rating with and without a network. It also covers
 * the FeedbackActivity web form with its query parameters, night-mode tint, file chooser and close
 * button, plus the ConstantsKoltin feedback and redirect helpers. Network state is set through the
 * ConnectivityManager shadow by net, which setUp turns on for every test. Started activities are
 * read back from the activity shadow rather than launched.
 */
package com.melrivan.healthtipsintelugu

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.*
import android.content.res.Resources
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.*
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.*
import androidx.core.content.ContextCompat
import com.melrivan.healthtipsintelugu.activities.FeedbackActivity
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.utils.ConstantsKoltin
import com.melrivan.healthtipsintelugu.utils.PreferenceManager
import com.melrivan.healthtipsintelugu.utils.Utility
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class RatingFeedbackTest {
    private lateinit var app: Application
    /**
     * Store page the app is expected to open for four and five stars.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.melrivan.healthtipsintelugu"

    @Before fun setUp() { app = TestSupport.setUp(); net(true) }
    @After fun tearDown() = TestSupport.tearDown()

    /**
     * Sets Wi-Fi and mobile to the same state, so whichever type the app checks reports connected
     * or disconnected alike.
     */
    private fun net(on: Boolean) {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        for (t in listOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE)) cm.setNetworkInfo(t,
            ShadowNetworkInfo.newInstance(if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                t, 0, true, if (on) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    private fun rate(a: MainActivity): Dialog {
        shadowOf(a).clickMenuItem(R.id.menu_rate_us)
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    /**
     * Sets the rating and presses OK, then asserts the dialog closed. It returns the next started
     * activity's intent, which tells where OK led.
     */
    private fun ok(a: MainActivity, stars: Int): Intent {
        val d = rate(a)
        d.findViewById<RatingBar>(R.id.ratingBar).rating = stars.toFloat()
        d.findViewById<View>(R.id.txtOk).performClick()
        assertFalse(d.isShowing)
        return shadowOf(a).nextStartedActivity
    }

    private fun feedback() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
    private fun web(a: Activity) = a.findViewById<WebView>(R.id.webView)
    private fun tint(a: Activity) = a.findViewById<ImageView>(R.id.close).imageTintList!!.defaultColor
    /**
     * Centre pixel of a bitmap, used to tell the five face images apart without comparing whole
     * bitmaps.
     */
    private fun Bitmap.mid() = getPixel(width / 2, height / 2)

    @Test
    fun rateDialogShowsEachStarsFaceAndMessage() {
        val d = rate(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val bar = d.findViewById<RatingBar>(R.id.ratingBar)
        val img = d.findViewById<ImageView>(R.id.imgRatingSimle)
        fun shown() = (img.drawable as BitmapDrawable).bitmap.mid()
        val faces = listOf(R.drawable.rate_one, R.drawable.rate_two, R.drawable.rate_three, R.drawable.rate_four, R.drawable.rate_five)
        val msgs = listOf(R.string.msg_one_star, R.string.msg_two_star, R.string.msg_three_star, R.string.msg_four_star, R.string.msg_five_star)
        // Each pair is the rating set and the rating expected. Setting 0 is raised to 1, and the
        // first star's face and message appear. Starting at 5 and returning to 5 at the end shows
        // that the face changes back.
        for ((set, n) in listOf(5 to 5, 0 to 1, 2 to 2, 3 to 3, 4 to 4, 5 to 5)) {
            bar.rating = set.toFloat()
            val face = BitmapFactory.decodeResource(app.resources, faces[n - 1]).mid()
            // The face may update after the rating change, so the test waits for the expected
            // centre pixel before asserting.
            TestSupport.idleUntil { shown() == face }
            assertEquals(face, shown())
            assertEquals(n.toFloat(), bar.rating)
            assertEquals(app.getString(msgs[n - 1]), d.findViewById<TextView>(R.id.txt_feedback_content).text.toString())
        }
    }

    @Test
    fun okGoesToStoreFeedbackOrMailByRatingAndNetworkAndMaybeLaterOnlyCloses() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Four and five stars open the store page with ACTION_VIEW. Three stars while online opens
        // FeedbackActivity.
        for (s in 4..5) ok(a, s).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(store, it.dataString) }
        assertEquals(FeedbackActivity::class.java.name, ok(a, 3).component!!.className)
        net(false)
        val prefs = app.getSharedPreferences("app_preferences", 0)
        // Offline, OK sends a mailto link. A stored feedback_email becomes the recipient, and
        // after it is removed, the app's mail_id string is used, checked here with one star.
        prefs.edit().putString("feedback_email", "me@example.org").commit()
        for ((s, to) in listOf(3 to "me@example.org", 1 to app.getString(R.string.mail_id))) {
            val mail = ok(a, s).also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString!!
            // The subject carries the app name and version 1.0.7, the body embeds
            // Utility.getHelpContent, and the recipient comes last as &to=.
            assertTrue(mail.startsWith("mailto:?subject=Health Notes v1.0.7&body="))
            assertTrue(mail.contains(Utility.getHelpContent(a)))
            assertTrue(mail.endsWith("&to=$to"))
            prefs.edit().remove("feedback_email").commit()
        }
        val d = rate(a)
        // Maybe later only dismisses the dialog; no activity may be started.
        d.findViewById<View>(R.id.txtMayBeLater).performClick()
        assertFalse(d.isShowing)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun feedbackFormGetsTheDeviceDetailsAndCloseFinishes() {
        // The telephony network country is set so it appears as the first country_code value.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("in")
        val a = feedback()
        val url = shadowOf(web(a)).lastLoadedUrl
        assertTrue(url.startsWith("https://feedback.example/m_feedback/API/feedback_form_dev/index.php?"))
        val u = Uri.parse(url)
        val m = Resources.getSystem().displayMetrics
        // Every query parameter except country_code is compared at once, because country_code is
        // sent twice and checked separately below.
        assertEquals(mapOf("device_id" to Utility.GetDevice_UDID(app), "device_type" to "android", "app_version" to "8",
            "os_version" to Build.VERSION.RELEASE, "app_name" to "Health Notes", "package_name" to app.packageName,
            "app_type" to "smart", "language" to "en", "theme_color" to app.getString(R.string.themColor),
            "is_develop_or_prod" to "1", "device_model" to "Phone", "device_name" to "${Build.MANUFACTURER} - ${Build.MODEL}",
            "width" to "${m.widthPixels}", "height" to "${m.heightPixels}", "theme_mode" to "0"),
            (u.queryParameterNames - "country_code").associateWith { u.getQueryParameter(it) })
        assertTrue(Utility.isPhoneDevice(a))
        // country_code comes first from the network country and then from the locale's country.
        assertEquals(listOf("in", app.resources.configuration.locales[0].country), u.getQueryParameters("country_code"))
        // In day mode the close icon is tinted colorPrimary.
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), tint(a))
        a.findViewById<View>(R.id.close).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun feedbackFormFollowsNightModeAndLoadsNothingOffline() {
        // Night mode sets theme_mode to 1 in the form URL and tints the close icon white.
        PreferenceManager.getInstance(app).setIsNightModeActivated(true)
        val night = feedback()
        assertEquals("1", Uri.parse(shadowOf(web(night)).lastLoadedUrl).getQueryParameter("theme_mode"))
        assertEquals(ContextCompat.getColor(app, R.color.colorWhite), tint(night))
        net(false)
        // A form built while offline loads no URL at all.
        assertNull(shadowOf(web(feedback())).lastLoadedUrl)
    }

    @Test
    fun fileChooserAnswersThePageWithOneManyOrNoFiles() {
        val a = feedback()
        val (u1, u2) = Uri.parse("content://files/1") to Uri.parse("content://files/2")
        // Opens the page's file chooser and checks that it starts a GET_CONTENT chooser allowing
        // several files, with request code KEY_UPLOAD_IMAGE. It then delivers the given result and
        // returns what the page's callback received.
        fun pick(code: Int, result: Intent?): Array<Uri>? {
            // Starts as an empty array, so a null return proves that the callback was called with
            // null.
            var got: Array<Uri>? = emptyArray()
            assertTrue(web(a).webChromeClient!!.onShowFileChooser(web(a), ValueCallback { got = it }, null))
            val started = shadowOf(a).nextStartedActivityForResult
            assertEquals(Utility.KEY_UPLOAD_IMAGE, started.requestCode)
            val get = started.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_GET_CONTENT, get.action)
            assertTrue(get.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
            shadowOf(a).receiveResult(started.intent, code, result)
            return got
        }
        assertEquals(listOf(u1), pick(Activity.RESULT_OK, Intent().setData(u1))!!.toList())
        // Several files arrive as ClipData items rather than as the data URI. A cancelled pick
        // answers null.
        val many = Intent().apply { clipData = ClipData.newRawUri("", u1).apply { addItem(ClipData.Item(u2)) } }
        assertEquals(listOf(u1, u2), pick(Activity.RESULT_OK, many)!!.toList())
        assertNull(pick(Activity.RESULT_CANCELED, null))
    }

    @Test
    fun feedBackAlertShowsThePageAndClosesAndRedirectOpensTheUrl() {
        val a = feedback()
        // FeedBackAlert loads the given URL in the dialog's WebView, and its close button
        // dismisses the dialog.
        ConstantsKoltin.FeedBackAlert(a, "https://example.org/form")
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("https://example.org/form", shadowOf(d.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        d.findViewById<View>(R.id.close).performClick()
        assertFalse(d.isShowing)
        // Redirectlick opens the URL with ACTION_VIEW.
        ConstantsKoltin.Redirectlick(a, "https://example.org/page")
        shadowOf(a).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://example.org/page", it.dataString) }
    }
}
