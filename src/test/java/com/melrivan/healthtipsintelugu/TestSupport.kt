/*
 * Gives each Robolectric test a clean starting state and helpers for driving the UI. setUp closes
 * and clears the cached AppDatabase instance, fixes ANDROID_ID and starts a MockWebServer whose
 * URL becomes ApiClient.baseUrl, and tearDown must follow it to stop that shared server. idle and
 * idleUntil drain the main looper, and texts reads what a view tree shows.
 */
package com.melrivan.healthtipsintelugu

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melrivan.healthtipsintelugu.database.AppDatabase
import com.melrivan.healthtipsintelugu.repository.ApiClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress

/**
 * What every test starts from: a fresh database, a device id, and the report server on 127.0.0.1.
 */
object TestSupport {
    lateinit var server: MockWebServer

    fun setUp(): Application {
        val field = AppDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as AppDatabase?)?.close()
        // Clearing the field keeps a later test from reusing the previous test's closed database.
        field.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = MockWebServer()
        // Only five requests get a queued reply, so a test that sends more must enqueue its own.
        repeat(5) { server.enqueue(MockResponse().setBody("{}")) }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        ApiClient.baseUrl = server.url("/").toString()
        return app
    }

    fun tearDown() {
        server.shutdown()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (Room's LiveData loads on a background thread). */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        idle()
        // Gives up after five seconds without failing, so callers must still assert the condition
        // themselves.
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
    }

    fun texts(view: View): List<String> = when {
        // Hidden views and their whole subtrees add nothing, and the rest are read depth-first.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
