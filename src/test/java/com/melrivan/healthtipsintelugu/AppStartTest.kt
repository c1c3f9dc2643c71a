/*
 * Starts MainActivity on a 360 by 640 dp xhdpi screen and checks the chapter list with its shipped
 * names. It then saves a screenshot and checks the production report that the start sends to the
 * test server. TestSupport prepares the environment before each test and clears it afterwards.
 */
package com.melrivan.healthtipsintelugu

import android.graphics.Bitmap
import android.graphics.Canvas
import com.melrivan.healthtipsintelugu.activities.MainActivity
import com.melrivan.healthtipsintelugu.fragments.ChapterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: MainActivity as the launcher opens it. Also the README's start command, which leaves
 * target/main-activity.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @Before
    fun setUp() {
        TestSupport.setUp()
    }

    @After
    fun tearDown() = TestSupport.tearDown()

    @Test
    fun startShowsTheShippedChaptersAndSendsTheProductionReport() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is ChapterFragment)
        val decorView = activity.window.decorView
        val texts = TestSupport.texts(decorView)
        println("Texts on screen: $texts")
        assertTrue(texts.containsAll(listOf("Chapter 1: Water and food", "Chapter 2: Sleep and rest")))

        // The bitmap takes the decor view's size in pixels, and at xhdpi one dp is two pixels.
        val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
        decorView.draw(Canvas(bitmap))
        // FileOutputStream needs the target directory to exist already; the PNG format ignores the
        // quality value of 100.
        FileOutputStream(File("target/main-activity.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Waits up to five seconds; on a timeout the result is null and the non-null assertion
        // fails the test.
        val request = TestSupport.server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)!!
        assertEquals("/app_production", request.path)
        val body = request.body.readUtf8()
        assertTrue(body.contains("com.melrivan.healthtipsintelugu"))
        // The report carries the package name and an inline base64 PNG image.
        assertTrue(body.contains("data:image/png;base64,"))
    }
}
